/*
 * Click handler that asks its Effect_ImageActivity to save the view held in the activity's
 * memeLayout field.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import android.view.View;

import black.orange.beauty.selfie.camera.corner.activity.Effect_ImageActivity;

public class EffectSaveMemesClick implements View.OnClickListener {

    public final Effect_ImageActivity activity;

    @Override
    public void onClick(View view) {
        // memeLayout is read at click time, not at construction, so it may be assigned after this
        // listener is built.
        activity.saveMemes(activity.memeLayout);
    }

    public EffectSaveMemesClick(Effect_ImageActivity effectImageActivity) {
        this.activity = effectImageActivity;
    }
}
