/* Stand-in for the semi-radial menu's parts (not served): closes the menu. */
package com.talbetor.semiradialmenu;

public class TapMenuCloser extends MenuCloser {
    public TapMenuCloser(RadialMenuView menu) {
        super(menu);
    }
}
