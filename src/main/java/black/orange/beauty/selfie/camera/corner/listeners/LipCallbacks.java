/*
 * Ad listener for a Lip_ImageActivity whose close, load-failure and load callbacks are empty. It
 * keeps the activity reference, which these callbacks do not use.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.Lip_ImageActivity;

import com.google.android.gms.ads.AdListener;

public class LipCallbacks extends AdListener {

    public final Lip_ImageActivity activity;

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLoaded() {
    }

    public LipCallbacks(Lip_ImageActivity lipImageActivity) {
        super();
        this.activity = lipImageActivity;
    }
}
