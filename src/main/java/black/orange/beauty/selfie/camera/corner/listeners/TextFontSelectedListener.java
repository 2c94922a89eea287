/*
 * Spinner listener that records the chosen position on the activity and sets the matching typeface
 * on the text field. Spinner entries and activity.fonts must be in the same order.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import android.view.View;
import android.widget.AdapterView;

import black.orange.beauty.selfie.camera.corner.activity.Text_ImageActivity;

/**
 * Applies the spinner's font to the text field. The position indexes activity.fonts.
 */
public class TextFontSelectedListener implements AdapterView.OnItemSelectedListener {

    public final Text_ImageActivity activity;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Kept on the activity so other code can reuse the current font choice.
        activity.selectedIndex = position;
        // fonts.get throws when the spinner has more entries than the fonts list.
        activity.textEditText.setTypeface(activity.fonts.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public TextFontSelectedListener(Text_ImageActivity textImageActivity) {
        this.activity = textImageActivity;
    }
}
