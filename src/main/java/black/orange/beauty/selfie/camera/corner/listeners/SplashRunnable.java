package black.orange.beauty.selfie.camera.corner.listeners;

import android.content.Intent;

import black.orange.beauty.selfie.camera.corner.activity.Beauty_Activity;
import black.orange.beauty.selfie.camera.corner.activity.SplashActivity;

/**
 * Runs when the splash time is up: shows the interstitial if it has loaded (SplashCallback moves
 * on when it closes), otherwise opens the home screen and ends the splash.
 */
public class SplashRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashRunnable(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
            return;
        }
        activity.startActivity(new Intent(activity, Beauty_Activity.class));
        activity.finish();
    }
}
