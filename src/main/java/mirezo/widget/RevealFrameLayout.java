package mirezo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import d.a.a;

/**
 * Clips one child to a circle of radius g while f is set.
 */
public class RevealFrameLayout extends FrameLayout implements a {
    public final Rect d_4 = new Rect();
    public Path c = new Path();
    public boolean f;
    public float g;
    public a.d_2 e;

    public RevealFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override // d.a.a
    public float getRevealRadius() {
        return this.g;
    }

    @Override // d.a.a
    public void setRevealRadius(float radius) {
        // Only the target's hit rect is redrawn.
        this.g = radius;
        invalidate(this.d_4);
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // a(target) must have been called before a(), since this dereferences e whenever f is
        // true.
        if (!this.f || child != this.e.c.get()) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // Save and restore keep the circular clip off the other children. The path is reset so
        // circles from earlier frames don't add up.
        int save = canvas.save();
        this.c.reset();
        this.c.addCircle(this.e.a, this.e.b, this.g, Path.Direction.CW);
        canvas.clipPath(this.c);
        boolean drawChild = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
        return drawChild;
    }

    @Override // d.a.a
    public void a() {
        // Does not invalidate, so the clip shows on the next redraw, such as one from
        // setRevealRadius.
        this.f = true;
    }

    @Override // d.a.a
    public void b() {
        this.f = false;
        invalidate(this.d_4);
    }

    @Override // d.a.a
    public void a(a.d_2 revealTarget) {
        // The redraw rect is taken once, when the target is set.
        revealTarget.c.get().getHitRect(this.d_4);
        this.e = revealTarget;
    }
}
