package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.EditBeauty_ImageActivity;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps AdListener's empty callbacks, and the stored activity is not read here.
 */
public class EditBeautyAdCallback extends AdListener {

    public final EditBeauty_ImageActivity activity;

    public EditBeautyAdCallback(EditBeauty_ImageActivity editBeautyActivity) {
        this.activity = editBeautyActivity;
    }
}
