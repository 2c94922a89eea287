/*
 * Receives the ads SDK initialization-complete callback for an Effect_ImageActivity. The callback
 * body is empty, so the status is ignored and the stored activity is not read here.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.Effect_ImageActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class EffectListener implements OnInitializationCompleteListener {

    public final Effect_ImageActivity activity;

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }

    public EffectListener(Effect_ImageActivity effectImageActivity) {
        this.activity = effectImageActivity;
    }
}
