/*
 * Backs a grid of sticker images. Each cell is an ImageView showing the drawable resource id at
 * its position, and getItem returns that id.
 */
package black.orange.beauty.selfie.camera.corner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** The sticker grid: one image per drawable id, in the list's order. */
public class StickerGridAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The caller's list is kept as given, so later changes to it show after the grid refreshes.
     */
    public final ArrayList<Integer> stickers;

    public StickerGridAdapter(Context context, ArrayList<Integer> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Object getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // 56 dp in pixels, e.g. 112 px at density 2.0; the cast drops any fraction.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        // Set on every call, so recycled cells get the same fixed square size.
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setImageResource(stickers.get(position));
        return imageView;
    }
}
