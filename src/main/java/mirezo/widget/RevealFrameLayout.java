/*
 * Provides the clipping side of a circular reveal. An animator sets the radius through
 * setRevealRadius. Between onRevealAnimationStart and onRevealAnimationEnd, the target child is
 * drawn clipped to a circle of that radius around the stored centre. attachRevealInfo records the
 * target and its hit rectangle, which bounds each redraw.
 */
package mirezo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import mirezo.animation.RevealAnimator;

/**
 * Clips one child to a circle of the reveal radius while a reveal is running.
 */
public class RevealFrameLayout extends FrameLayout implements RevealAnimator {
    public final Rect targetBounds = new Rect();
    public Path revealPath = new Path();
    public boolean running;
    public float revealRadius;
    public RevealInfo revealInfo;

    public RevealFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public float getRevealRadius() {
        return this.revealRadius;
    }

    @Override
    public void setRevealRadius(float radius) {
        this.revealRadius = radius;
        // Redraws only the target's area; until attachRevealInfo runs, targetBounds is empty.
        invalidate(this.targetBounds);
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // attachRevealInfo must have been called before onRevealAnimationStart, since this
        // dereferences revealInfo whenever running is true.
        if (!this.running || child != this.revealInfo.target.get()) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // The clip is undone by restoreToCount, so it never reaches other children.
        int save = canvas.save();
        this.revealPath.reset();
        this.revealPath.addCircle(this.revealInfo.centerX, this.revealInfo.centerY, this.revealRadius, Path.Direction.CW);
        canvas.clipPath(this.revealPath);
        boolean drawChild = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
        return drawChild;
    }

    @Override
    public void onRevealAnimationStart() {
        this.running = true;
    }

    @Override
    public void onRevealAnimationEnd() {
        this.running = false;
        // One more redraw paints the target unclipped after the reveal.
        invalidate(this.targetBounds);
    }

    @Override
    public void attachRevealInfo(RevealInfo revealTarget) {
        // getHitRect gives the child's bounds in this layout's coordinates, the same space the
        // clip circle is drawn in.
        revealTarget.target.get().getHitRect(this.targetBounds);
        this.revealInfo = revealTarget;
    }
}
