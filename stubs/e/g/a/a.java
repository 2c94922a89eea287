/* Stand-in for the semi-radial menu's parts (not served): one menu item, its app name, icon and colour. */
package e.g.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class a {
    public final String b;
    public final int c;
    /** The icon drawn on the item's slice. */
    public final Drawable d;

    public a(Context context, String name, int icon, int color) {
        b = name;
        c = color;
        d = ContextCompat.getDrawable(context, icon);
    }

    /** The colour resource of the item's slice. */
    public int getColor() {
        return c;
    }
}
