package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.Lip_ImageActivity;

/**
 * All overridden callbacks are empty, and the stored activity is not read here.
 */
public class LipCallbacks extends e.c.b.a.a.c_2 {

    public final Lip_ImageActivity activity;

    @Override
    public void a() {
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void d() {
    }

    public LipCallbacks(Lip_ImageActivity lipImageActivity) {
        super();
        this.activity = lipImageActivity;
    }
}
