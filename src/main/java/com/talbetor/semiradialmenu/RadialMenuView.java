package com.talbetor.semiradialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import mirezo.widget.RevealFrameLayout;

import e.g.a.a;
import e.g.a.h_2;
import e.g.a.i_2;

import java.util.ArrayList;

public class RadialMenuView extends RevealFrameLayout {
    public i_2 h;
    public RadialMenuView.b_2 i;
    public int j;
    public ArrayList<a> l;
    public int n;
    public int p;
    public h_2 q;
    public FrameLayout r;
    public boolean k = false;
    public boolean m = true;
    public boolean o = true;
    public int s = 0;

    public interface b_2 {
        /** A slice was tapped: the package of its app, null for any app. */
        void a(String packageName);
    }

    public RadialMenuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Runs the closing reveal on r, shrinking from radius to 0, and clears k first;
     * r is hidden when it ends.
     */
    public void c() {
        try {
            this.k = false;
            // Integer division, so an odd difference drops its half pixel.
            int radius = (h.c() - h.a(50)) / 2;
            d.a.b_2 animator;
            // Reveal shrinks from the menu radius down to zero
            if (h.a == null) {
                animator = d.a.e_2.a(this.r, h.c() / 2, h.b() - h.a(), radius, 0.0f);
            } else {
                animator = d.a.e_2.a(this.r, h.c() / 2, ((int) h.a.getY()) + this.s, radius, 0.0f);
            }
            animator.a(200);
            animator.a(new d.a.b_2.a() {
                @Override
                public void b() {
                    r.setVisibility(INVISIBLE);
                }
            });
            animator.a();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override // android.view.View, android.view.ViewGroup
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
