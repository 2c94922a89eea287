/*
 * Feeds a list of typefaces to a list widget, one row per typeface. Each row is a TextView that
 * repeats the same label in that row's typeface, so the fonts can be compared.
 */
package black.orange.beauty.selfie.camera.corner.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter over the loaded fonts: each row shows the label in that row's font.
 */
public class FontAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<Typeface> fonts;
    public String label;

    public FontAdapter(Context context, ArrayList<Typeface> fonts, String label) {
        this.context = context;
        this.fonts = fonts;
        this.label = label;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast to TextView, which holds because every row this adapter makes is
        // one.
        TextView textView = convertView != null ? (TextView) convertView : new TextView(context);
        // The padding is in pixels and the text size in scaled pixels.
        textView.setPadding(16, 16, 16, 16);
        textView.setTextSize(18);
        textView.setText(label);
        textView.setTypeface(fonts.get(position));
        return textView;
    }
}
