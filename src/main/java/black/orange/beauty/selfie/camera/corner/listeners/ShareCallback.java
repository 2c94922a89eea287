/*
 * An ads start-up listener for the share screen whose single callback does nothing, so finishing
 * start-up has no effect here.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.ShareActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The share screen's ads start-up callback: it ignores the status it receives.
 */
public class ShareCallback implements OnInitializationCompleteListener {

    /**
     * Stored from the constructor but not read anywhere in this class.
     */
    public final ShareActivity activity;

    public ShareCallback(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
