/* Stand-in for the semi-radial menu's parts (not served): a touch on an open menu's slice, found by its angle, shares to the slice's app. */
package com.talbetor.semiradialmenu;

import android.view.MotionEvent;
import android.view.View;

public class SliceTouchListener implements View.OnTouchListener {
    public final RadialMenuView menu;
    public final int sweepAngle;

    public SliceTouchListener(RadialMenuView menu, int sweepAngle) {
        this.menu = menu;
        this.sweepAngle = sweepAngle;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float dx = event.getX() - menu.screen.getScreenWidth() / 2f, dy = menu.screen.getMenuCenterY() - event.getY();
        double distance = Math.hypot(dx, dy);
        // Only the open half circle's ring of slices takes the touch; elsewhere it passes on.
        if (!menu.open || dy < 0 || distance > menu.radius || (menu.showCenter && distance < menu.innerRadius)) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Degrees from the left end, where the first slice starts.
            int slice = Math.min((int) Math.toDegrees(Math.atan2(dy, -dx)) / sweepAngle, menu.items.size() - 1);
            menu.listener.onMenuItemClick(switch (menu.items.get(slice).name) {
                case "Instagram" -> "com.instagram.android";
                case "Gmail" -> "com.google.android.gm";
                case "Facebook" -> "com.facebook.katana";
                case "Whatsapp" -> "com.whatsapp";
                default -> null;
            });
        }
        return true;
    }
}
