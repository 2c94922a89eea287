/* Stand-in for the circular reveal library (not served): creates a reveal on a view whose parent is a d.a.a. */
package d.a;

import android.view.View;

public class e_2 {
    /** A reveal of view around (centerX, centerY) from startRadius to endRadius. */
    public static b_2 a(View view, int centerX, int centerY, float startRadius, float endRadius) {
        a parent = (a) view.getParent();
        parent.a(new a.d_2(centerX, centerY, view));
        return new b_2(parent, startRadius, endRadius);
    }
}
