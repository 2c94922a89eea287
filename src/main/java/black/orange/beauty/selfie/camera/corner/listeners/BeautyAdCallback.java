package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.Beauty_Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * The home interstitial's listener: a closed ad is requested again for the next time.
 */
public class BeautyAdCallback extends AdListener {
    public final Beauty_Activity activity;

    public BeautyAdCallback(Beauty_Activity beautyActivity) {
        this.activity = beautyActivity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
