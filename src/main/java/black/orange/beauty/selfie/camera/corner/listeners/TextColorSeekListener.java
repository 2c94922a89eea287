/*
 * Slider listener that rebuilds the text colour on each change. It keeps the red, green and blue
 * of activity.textColor and takes the alpha from the slider.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import android.graphics.Color;
import android.widget.SeekBar;

import black.orange.beauty.selfie.camera.corner.activity.Text_ImageActivity;

/**
 * The opacity slider (0 to 255) becomes the alpha of the last applied text colour.
 */
public class TextColorSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final Text_ImageActivity activity;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The stored colour's own alpha is dropped: with textColor 0xFFFF0000 and progress 128,
        // the result is 0x80FF0000.
        int color = activity.textColor;
        // Only the view's colour changes; activity.textColor keeps its full alpha, so later slider
        // moves start from the same base.
        activity.textEditText.setTextColor(Color.argb(progress, Color.red(color), Color.green(color), Color.blue(color)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public TextColorSeekListener(Text_ImageActivity textImageActivity) {
        this.activity = textImageActivity;
    }
}
