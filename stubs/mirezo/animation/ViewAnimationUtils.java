/* Stand-in for the circular reveal library (not served): creates a reveal on a view whose parent is a RevealAnimator. */
package mirezo.animation;

import android.view.View;

public class ViewAnimationUtils {
    /** A reveal of view around (centerX, centerY) from startRadius to endRadius. */
    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        RevealAnimator parent = (RevealAnimator) view.getParent();
        parent.attachRevealInfo(new RevealAnimator.RevealInfo(centerX, centerY, view));
        return new SupportAnimator(parent, startRadius, endRadius);
    }
}
