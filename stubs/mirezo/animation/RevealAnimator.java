/* Stand-in for the circular reveal library (not served): a parent that clips one child to a circle. */
package mirezo.animation;

import android.view.View;

import java.lang.ref.WeakReference;

public interface RevealAnimator {
    float getRevealRadius();

    void setRevealRadius(float radius);

    /** The reveal starts: clipping on. */
    void onRevealAnimationStart();

    /** The reveal ends: clipping off. */
    void onRevealAnimationEnd();

    /** Takes the circle's centre and the child it clips. */
    void attachRevealInfo(RevealInfo revealInfo);

    /** Centre (centerX, centerY) in the parent's coordinates, and the revealed child target. */
    class RevealInfo {
        public final int centerX, centerY;
        public final WeakReference<View> target;

        public RevealInfo(int centerX, int centerY, View target) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.target = new WeakReference<>(target);
        }
    }
}
