/*
 * Receives the ads SDK's start-up report for the beauty editor and does nothing with it, so this
 * callback triggers no work in the editor.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.EditBeauty_ImageActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class EditBeautyCallback implements OnInitializationCompleteListener {

    public final EditBeauty_ImageActivity activity;

    public EditBeautyCallback(EditBeauty_ImageActivity editBeautyActivity) {
        this.activity = editBeautyActivity;
    }

    /**
     * Empty: neither the status nor the stored activity is read.
     */
    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
