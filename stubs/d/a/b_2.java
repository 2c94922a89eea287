/* Stand-in for the circular reveal library (not served): animates the parent's reveal radius. */
package d.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public class b_2 extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    /** Told when the reveal has ended. */
    public interface a {
        default void b() {
        }
    }

    public final d.a.a c;
    public final ValueAnimator d;
    public a e = new a() {
    };

    public b_2(d.a.a parent, float startRadius, float endRadius) {
        c = parent;
        d = ValueAnimator.ofFloat(startRadius, endRadius);
        d.addUpdateListener(this);
        d.addListener(this);
    }

    public void a(int duration) {
        d.setDuration(duration);
    }

    public void a(a listener) {
        e = listener;
    }

    /** Starts the animation. */
    public void a() {
        d.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        c.setRevealRadius((Float) animation.getAnimatedValue());
    }

    @Override
    public void onAnimationStart(Animator animation) {
        c.a();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        c.b();
        e.b();
    }
}
