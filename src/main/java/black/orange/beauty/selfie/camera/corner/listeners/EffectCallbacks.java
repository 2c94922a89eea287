package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.Effect_ImageActivity;

/**
 * All overridden callbacks are empty, and the stored activity is not read here.
 */
public class EffectCallbacks extends e.c.b.a.a.c_2 {

    public final Effect_ImageActivity activity;

    @Override
    public void a() {
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void d() {
    }

    public EffectCallbacks(Effect_ImageActivity effectImageActivity) {
        super();
        this.activity = effectImageActivity;
    }
}
