package black.orange.beauty.selfie.camera.corner.listeners;

import com.google.android.gms.ads.AdListener;

import black.orange.beauty.selfie.camera.corner.activity.Text_ImageActivity;

/**
 * Interstitial listener of the text screen. It keeps AdListener's callbacks, and the stored
 * activity is not read here.
 */
public class TextImageCallback extends AdListener {

    public final Text_ImageActivity activity;

    public TextImageCallback(Text_ImageActivity textImageActivity) {
        this.activity = textImageActivity;
    }
}
