/*
 * Holds only the Effect_ImageActivity given to its constructor and overrides none of the
 * EditorDialog.Listener methods.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.Effect_ImageActivity;

import photoeditor.EditorDialog;

public class EffectDialogListener implements EditorDialog.Listener {


    public final Effect_ImageActivity activity;

    public EffectDialogListener(Effect_ImageActivity effectImageActivity) {
        this.activity = effectImageActivity;
    }
}
