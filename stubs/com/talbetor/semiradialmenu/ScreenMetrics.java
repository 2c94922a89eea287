/* Stand-in for the semi-radial menu's parts (not served): screen sizes and the menu's centre, one per context. */
package com.talbetor.semiradialmenu;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public class ScreenMetrics {
    public static ScreenMetrics instance;
    public final Context context;
    /** The view at the menu's centre, and the offset from its top to its centre. */
    public View centerView;
    public int centerOffset;

    public ScreenMetrics(Context context) {
        this.context = context;
    }

    public static ScreenMetrics getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new ScreenMetrics(context);
        }
        return instance;
    }

    public int dpToPx(int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public int getStatusBarHeight() {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The menu centre's y: the centre view's middle, else the screen's bottom. */
    public int getMenuCenterY() {
        return centerView == null ? getScreenHeight() - getStatusBarHeight() : (int) centerView.getY() + centerOffset;
    }
}
