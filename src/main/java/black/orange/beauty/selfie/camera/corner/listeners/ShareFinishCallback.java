package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.ShareActivity;

import com.google.android.gms.ads.AdListener;

/**
 * The share screen's interstitial listener: closing the ad finishes the screen.
 */
public class ShareFinishCallback extends AdListener {

    public final ShareActivity activity;

    public ShareFinishCallback(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
    }
}
