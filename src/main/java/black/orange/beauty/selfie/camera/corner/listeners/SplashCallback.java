package black.orange.beauty.selfie.camera.corner.listeners;

import android.content.Intent;

import black.orange.beauty.selfie.camera.corner.activity.Beauty_Activity;
import black.orange.beauty.selfie.camera.corner.activity.SplashActivity;

import com.google.android.gms.ads.AdListener;

/**
 * The splash interstitial's listener: once the ad is closed, the home screen opens and the splash
 * ends.
 */
public class SplashCallback extends AdListener {
    public final SplashActivity activity;

    public SplashCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity, Beauty_Activity.class));
        activity.finish();
    }
}
