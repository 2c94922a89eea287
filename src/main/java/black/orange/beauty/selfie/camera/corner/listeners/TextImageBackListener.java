package black.orange.beauty.selfie.camera.corner.listeners;

import android.view.View;

import black.orange.beauty.selfie.camera.corner.activity.Text_ImageActivity;

/**
 * The back arrow closes the text screen without setting a result.
 */
public class TextImageBackListener implements View.OnClickListener {

    public final Text_ImageActivity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    public TextImageBackListener(Text_ImageActivity textImageActivity) {
        this.activity = textImageActivity;
    }
}
