/* Stand-in for the semi-radial menu's parts (not served): one slice of the half circle, filled in its colour, with its item's icon. */
package com.talbetor.semiradialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

public class SliceView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int startAngle, sweepAngle;
    /** The inner disc: half the radius of the item slices. */
    public final boolean inner;

    public SliceView(Context context, int color, int startAngle, int sweepAngle) {
        this(context, color, startAngle, sweepAngle, false);
    }

    public SliceView(Context context, int color, int startAngle, int sweepAngle, boolean inner) {
        super(context);
        paint.setColor(ContextCompat.getColor(context, color));
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        this.inner = inner;
    }

    @Override
    public void onDraw(Canvas canvas) {
        ScreenMetrics screen = ScreenMetrics.getInstance(getContext());
        float radius = (screen.getScreenWidth() - screen.dpToPx(50)) / (inner ? 4 : 2), x = screen.getScreenWidth() / 2f, y = screen.getMenuCenterY();
        canvas.drawArc(x - radius, y - radius, x + radius, y + radius, startAngle, sweepAngle, true, paint);
        if (!inner) {
            // Item n (from 1) starts at n * sweep - 180; its icon sits mid-slice, between the
            // inner disc and the rim.
            Drawable icon = ((RadialMenuView) getParent().getParent()).items.get((startAngle + 180) / -sweepAngle - 1).icon;
            double mid = Math.toRadians(startAngle + sweepAngle / 2.0);
            int half = screen.dpToPx(16), ix = (int) (x + radius * 0.75 * Math.cos(mid)), iy = (int) (y + radius * 0.75 * Math.sin(mid));
            icon.setBounds(ix - half, iy - half, ix + half, iy + half);
            icon.draw(canvas);
        }
    }
}
