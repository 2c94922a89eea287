package black.orange.beauty.selfie.camera.corner.listeners;

import android.widget.SeekBar;

import black.orange.beauty.selfie.camera.corner.activity.Text_ImageActivity;

/**
 * The shadow slider sets the shadow's blur radius and offset, in the last picked shadow colour.
 * At 0 the shadow is removed.
 */
public class TextShadowSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final Text_ImageActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.textEditText.setShadowLayer(progress, progress / 2f, progress / 2f, activity.shadowColor);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public TextShadowSeekListener(Text_ImageActivity textImageActivity) {
        this.activity = textImageActivity;
    }
}
