/* Stand-in for the semi-radial menu's parts (not served): one slice of the half circle, filled in its colour, with its item's icon. */
package e.g.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.talbetor.semiradialmenu.RadialMenuView;

public class h_2 extends View {
    public final Paint a = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int b, c;
    /** The inner disc: half the radius of the item slices. */
    public final boolean d;

    public h_2(Context context, int color, int startAngle, int sweepAngle) {
        this(context, color, startAngle, sweepAngle, false);
    }

    public h_2(Context context, int color, int startAngle, int sweepAngle, boolean inner) {
        super(context);
        a.setColor(ContextCompat.getColor(context, color));
        b = startAngle;
        c = sweepAngle;
        d = inner;
    }

    @Override
    public void onDraw(Canvas canvas) {
        i_2 screen = i_2.a(getContext());
        float radius = (screen.c() - screen.a(50)) / (d ? 4 : 2), x = screen.c() / 2f, y = screen.d();
        canvas.drawArc(x - radius, y - radius, x + radius, y + radius, b, c, true, a);
        if (!d) {
            // Item n (from 1) starts at n * sweep - 180; its icon sits mid-slice, between the
            // inner disc and the rim.
            Drawable icon = ((RadialMenuView) getParent().getParent()).l.get((b + 180) / -c - 1).d;
            double mid = Math.toRadians(b + c / 2.0);
            int half = screen.a(16), ix = (int) (x + radius * 0.75 * Math.cos(mid)), iy = (int) (y + radius * 0.75 * Math.sin(mid));
            icon.setBounds(ix - half, iy - half, ix + half, iy + half);
            icon.draw(canvas);
        }
    }
}
