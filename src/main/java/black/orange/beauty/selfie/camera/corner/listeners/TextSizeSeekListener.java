package black.orange.beauty.selfie.camera.corner.listeners;

import android.widget.SeekBar;

import black.orange.beauty.selfie.camera.corner.activity.Text_ImageActivity;

/**
 * The size slider sets the text size in sp, the same unit as the layout's starting size.
 */
public class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final Text_ImageActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.textSize = progress;
        activity.textEditText.setTextSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public TextSizeSeekListener(Text_ImageActivity textImageActivity) {
        this.activity = textImageActivity;
    }
}
