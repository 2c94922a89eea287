package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.Edit_ImageActivity;

import com.google.android.gms.ads.AdListener;

/** The photo editor's interstitial listener; it keeps the ad's default callbacks. */
public class EditImageCallback extends AdListener {

    public final Edit_ImageActivity activity;

    public EditImageCallback(Edit_ImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }
}
