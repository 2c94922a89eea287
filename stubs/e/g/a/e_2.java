/* Stand-in for the semi-radial menu's parts (not served): a touch on an open menu's slice, found by its angle, shares to the slice's app. */
package e.g.a;

import android.view.MotionEvent;
import android.view.View;

import com.talbetor.semiradialmenu.RadialMenuView;

public class e_2 implements View.OnTouchListener {
    public final RadialMenuView a;
    public final int b;

    public e_2(RadialMenuView menu, int sweepAngle) {
        a = menu;
        b = sweepAngle;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float dx = event.getX() - a.h.c() / 2f, dy = a.h.d() - event.getY();
        double distance = Math.hypot(dx, dy);
        // Only the open half circle's ring of slices takes the touch; elsewhere it passes on.
        if (!a.k || dy < 0 || distance > a.j || (a.m && distance < a.p)) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Degrees from the left end, where the first slice starts.
            int slice = Math.min((int) Math.toDegrees(Math.atan2(dy, -dx)) / b, a.l.size() - 1);
            a.i.a(switch (a.l.get(slice).b) {
                case "Instagram" -> "com.instagram.android";
                case "Gmail" -> "com.google.android.gm";
                case "Facebook" -> "com.facebook.katana";
                case "Whatsapp" -> "com.whatsapp";
                default -> null;
            });
        }
        return true;
    }
}
