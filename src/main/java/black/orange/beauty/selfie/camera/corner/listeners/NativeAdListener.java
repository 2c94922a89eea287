package black.orange.beauty.selfie.camera.corner.listeners;

import android.util.Log;

import black.orange.beauty.selfie.camera.corner.activity.MyCreationActivity;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Receives the creations screen's native ad. An ad that arrives after the screen has gone is freed.
 */
public class NativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MyCreationActivity activity;

    public NativeAdListener(MyCreationActivity myCreationActivity) {
        this.activity = myCreationActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        if (activity.isDestroyed()) {
            ad.destroy();
            return;
        }
        Log.d("NativeAd", "Loaded: " + ad.getHeadline());
    }
}
