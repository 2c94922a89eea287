/* Stand-in for the semi-radial menu's parts (not served): one menu item, its app name, icon and colour. */
package com.talbetor.semiradialmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class RadialMenuItem {
    public final String name;
    public final int color;
    /** The icon drawn on the item's slice. */
    public final Drawable icon;

    public RadialMenuItem(Context context, String name, int icon, int color) {
        this.name = name;
        this.color = color;
        this.icon = ContextCompat.getDrawable(context, icon);
    }

    /** The colour resource of the item's slice. */
    public int getColor() {
        return color;
    }
}
