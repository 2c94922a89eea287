package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.Effect_ImageActivity;

import e.c.b.a.a.w.b_2;

/**
 * Its only callback has an empty body: the status is ignored and the stored activity is not read
 * here.
 */
public class EffectListener implements e.c.b.a.a.w.c_2 {

    public final Effect_ImageActivity activity;

    @Override
    public void a(b_2 status) {
    }

    public EffectListener(Effect_ImageActivity effectImageActivity) {
        this.activity = effectImageActivity;
    }
}
