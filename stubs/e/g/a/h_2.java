/* Stand-in for the semi-radial menu's parts (not served): one slice of the half circle, filled in its colour. */
package e.g.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;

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
    }
}
