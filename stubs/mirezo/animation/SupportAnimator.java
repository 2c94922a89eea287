/* Stand-in for the circular reveal library (not served): animates the parent's reveal radius. */
package mirezo.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Animates the radius between the two values into the parent, telling the parent at start and end,
 * and then its one listener at the end.
 */
public class SupportAnimator extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    /** Told when the reveal has ended. */
    public interface AnimatorListener {
        default void onAnimationEnd() {
        }
    }

    public final RevealAnimator parent;
    public final ValueAnimator animator;
    public AnimatorListener listener = new AnimatorListener() {
    };

    public SupportAnimator(RevealAnimator parent, float startRadius, float endRadius) {
        this.parent = parent;
        animator = ValueAnimator.ofFloat(startRadius, endRadius);
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    public void addListener(AnimatorListener listener) {
        this.listener = listener;
    }

    public void start() {
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        parent.setRevealRadius((Float) animation.getAnimatedValue());
    }

    @Override
    public void onAnimationStart(Animator animation) {
        parent.onRevealAnimationStart();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.onRevealAnimationEnd();
        listener.onAnimationEnd();
    }
}
