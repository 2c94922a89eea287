/* Stand-in for the semi-radial menu's parts (not served): one menu item, its app name and colour. */
package e.g.a;

import android.content.Context;

public class a {
    public final String b;
    public final int c;

    public a(Context context, String name, int icon, int color) {
        b = name;
        c = color;
    }

    /** The colour resource of the item's slice. */
    public int getColor() {
        return c;
    }
}
