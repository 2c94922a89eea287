/* Stand-in for the semi-radial menu's parts (not served): opens the menu, revealing it from its centre. */
package com.talbetor.semiradialmenu;

import android.view.View;

import mirezo.animation.SupportAnimator;
import mirezo.animation.ViewAnimationUtils;

public class MenuOpener implements Runnable {
    public final RadialMenuView menu;

    public MenuOpener(RadialMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.menuLayout.setVisibility(View.VISIBLE);
        SupportAnimator animator = ViewAnimationUtils.createCircularReveal(menu.menuLayout, menu.screen.getScreenWidth() / 2, menu.screen.getMenuCenterY(), 0f, menu.radius);
        animator.setDuration(200);
        animator.start();
    }
}
