/* Stand-in for the semi-radial menu's parts (not served): screen sizes and the menu's centre, one per context. */
package e.g.a;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public class i_2 {
    public static i_2 e;
    public final Context f;
    /** The view at the menu's centre, and the offset from its top to its centre. */
    public View a;
    public int b;

    public i_2(Context context) {
        f = context;
    }

    public static i_2 a(Context context) {
        if (e == null || e.f != context) {
            e = new i_2(context);
        }
        return e;
    }

    /** dp to pixels. */
    public int a(int dp) {
        return Math.round(dp * f.getResources().getDisplayMetrics().density);
    }

    /** The status bar's height. */
    public int a() {
        Resources res = f.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Screen height. */
    public int b() {
        return f.getResources().getDisplayMetrics().heightPixels;
    }

    /** Screen width. */
    public int c() {
        return f.getResources().getDisplayMetrics().widthPixels;
    }

    /** The menu centre's y: the centre view's middle, else the screen's bottom. */
    public int d() {
        return a == null ? b() - a() : (int) a.getY() + b;
    }
}
