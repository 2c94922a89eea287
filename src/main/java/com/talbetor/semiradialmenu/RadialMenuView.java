/*
 * Holds a menu's settings in public fields (screen metrics, items, colours, radii and a click
 * listener) and closes the menu by shrinking a circular reveal over menuLayout. The circle is
 * centred on the screen's horizontal middle. Its y is the screen height less the status bar, or,
 * when a centre view is set, that view's y plus centerOffset. menuLayout is hidden once the shrink
 * ends.
 */
package com.talbetor.semiradialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import mirezo.widget.RevealFrameLayout;

import mirezo.animation.SupportAnimator;
import mirezo.animation.ViewAnimationUtils;

import java.util.ArrayList;

public class RadialMenuView extends RevealFrameLayout {
    public ScreenMetrics screen;
    public OnMenuItemClickListener listener;
    public int radius;
    public ArrayList<RadialMenuItem> items;
    public int centerColor;
    public int innerRadius;
    public SliceView firstSlice;
    public FrameLayout menuLayout;
    public boolean open = false;
    public boolean showCenter = true;
    public boolean fewItems = true;
    public int centerOffset = 0;

    public interface OnMenuItemClickListener {
        /** A slice was tapped: the package of its app, null for any app. */
        void onMenuItemClick(String packageName);
    }

    public RadialMenuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Runs the closing reveal on menuLayout, shrinking from radius to 0, and clears open first;
     * menuLayout is hidden when it ends.
     */
    public void close() {
        try {
            // open is cleared before anything that can throw, so it reads false even if the
            // animation never starts.
            this.open = false;
            // Half the screen width less 50 dp; for example, with a 1080 px wide screen and
            // dpToPx(50) giving 150, the radius is (1080 - 150) / 2 = 465 px.
            int radius = (screen.getScreenWidth() - screen.dpToPx(50)) / 2;
            SupportAnimator animator;
            // Reveal shrinks from the menu radius down to zero
            if (screen.centerView == null) {
                animator = ViewAnimationUtils.createCircularReveal(this.menuLayout, screen.getScreenWidth() / 2, screen.getScreenHeight() - screen.getStatusBarHeight(), radius, 0.0f);
            } else {
                // The centre's y follows the centre view's current position, so moving that view
                // moves the point the circle shrinks toward.
                animator = ViewAnimationUtils.createCircularReveal(this.menuLayout, screen.getScreenWidth() / 2, ((int) screen.centerView.getY()) + this.centerOffset, radius, 0.0f);
            }
            animator.setDuration(200);
            animator.addListener(new SupportAnimator.AnimatorListener() {
                @Override
                public void onAnimationEnd() {
                    menuLayout.setVisibility(INVISIBLE);
                }
            });
            animator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
