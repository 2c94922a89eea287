/*
 * Receives the ads SDK's start-up report for the crop screen and ignores it, so this callback
 * starts no work on that screen.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.Crop_ImageActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class CropImageCallback implements OnInitializationCompleteListener {

    public final Crop_ImageActivity activity;

    public CropImageCallback(Crop_ImageActivity cropImageActivity) {
        this.activity = cropImageActivity;
    }

    /**
     * The status goes unread, and the stored activity is kept but never used.
     */
    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
