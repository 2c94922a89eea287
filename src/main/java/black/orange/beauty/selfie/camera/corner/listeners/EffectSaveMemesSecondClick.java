/*
 * Second click handler with the same action as EffectSaveMemesClick: each click passes the
 * activity's memeLayout to saveMemes.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import android.view.View;

import black.orange.beauty.selfie.camera.corner.activity.Effect_ImageActivity;

public class EffectSaveMemesSecondClick implements View.OnClickListener {

    public final Effect_ImageActivity activity;

    @Override
    public void onClick(View view) {
        // The layout is looked up when clicked, so a later reassignment of memeLayout is honored.
        activity.saveMemes(activity.memeLayout);
    }

    public EffectSaveMemesSecondClick(Effect_ImageActivity effectImageActivity) {
        this.activity = effectImageActivity;
    }
}
