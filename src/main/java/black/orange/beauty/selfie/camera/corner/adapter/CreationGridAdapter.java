package black.orange.beauty.selfie.camera.corner.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * Square thumbnails of the saved images, three to a row. It holds the caller's list itself, so
 * a refilled list shows on the next layout.
 */
public class CreationGridAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<String> paths;

    public CreationGridAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().widthPixels / 3));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Glide decodes a thumbnail sized to the view, off the main thread.
        Glide.with(context).load(new File(paths.get(position))).into(imageView);
        return imageView;
    }
}
