/*
 * RecyclerView adapter that draws each colour as a plain View with a GradientDrawable background.
 * Each view is sized in code, with no layout file. It has one item per entry of colors, in order.
 */
package editor.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** A row of colour swatches, one per colour: round ones, or squares when round is false. */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.SwatchHolder> {
    public int[] colors;
    /**
     * Chooses OVAL or RECTANGLE for every swatch at bind time.
     */
    public boolean round;

    public ColorAdapter(int[] colors, boolean round) {
        this.colors = colors;
        this.round = round;
    }

    public static class SwatchHolder extends RecyclerView.ViewHolder {
        public SwatchHolder(View view) {
            super(view);
        }
    }

    @Override
    public SwatchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A 40dp swatch with a 4dp gap on each side
        int size = (int) (40 * parent.getResources().getDisplayMetrics().density);
        // The density cast truncates: at density 3 the size is 120 px, and at 1.5 it is 60 px.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        // A margin of size/10 gives 12 px at density 3 (120/10), which is the 4dp gap.
        params.setMargins(size / 10, size / 10, size / 10, size / 10);
        View view = new View(parent.getContext());
        view.setLayoutParams(params);
        return new SwatchHolder(view);
    }

    @Override
    public void onBindViewHolder(SwatchHolder holder, int position) {
        // A new drawable for each bind keeps recycled views from sharing one background's colour.
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(round ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        swatch.setColor(colors[position]);
        holder.itemView.setBackground(swatch);
    }

    @Override
    public int getItemCount() {
        // The array is read at call time, so a replaced colors array needs notifyDataSetChanged.
        return colors.length;
    }
}
