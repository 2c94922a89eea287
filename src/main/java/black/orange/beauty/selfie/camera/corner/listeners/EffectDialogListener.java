package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.Effect_ImageActivity;

import e.f.a.a.f.b_2;

/**
 * Declares no methods of its own, and the stored activity is not read here.
 */
public class EffectDialogListener implements b_2.b_3 {


    public final Effect_ImageActivity activity;

    public EffectDialogListener(Effect_ImageActivity effectImageActivity) {
        this.activity = effectImageActivity;
    }
}
