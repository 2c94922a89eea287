/* Stand-in for the circular reveal library (not served): a parent that clips one child to a circle. */
package d.a;

import android.view.View;

import java.lang.ref.WeakReference;

public interface a {
    float getRevealRadius();

    void setRevealRadius(float radius);

    /** The reveal starts: clipping on. */
    void a();

    /** The reveal ends: clipping off. */
    void b();

    /** Takes the circle's centre and the child it clips. */
    void a(d_2 revealTarget);

    /** Centre (a, b) in the parent's coordinates, and the revealed child c. */
    class d_2 {
        public final int a, b;
        public final WeakReference<View> c;

        public d_2(int centerX, int centerY, View target) {
            a = centerX;
            b = centerY;
            c = new WeakReference<>(target);
        }
    }
}
