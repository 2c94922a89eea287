package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.Whitten_ImageActivity;

import e.c.b.a.a.w.b_2;

/**
 * Its only callback ignores the status it receives, and the stored activity is never read here.
 */
public class WhittenLoadListener implements e.c.b.a.a.w.c_2 {

    public final Whitten_ImageActivity activity;

    public WhittenLoadListener(Whitten_ImageActivity whittenImageActivity) {
        this.activity = whittenImageActivity;
    }

    @Override
    public void a(b_2 status) {
    }
}
