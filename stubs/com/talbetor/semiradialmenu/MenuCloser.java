/* Stand-in for the semi-radial menu's parts (not served): closes the menu once it has been laid out. */
package com.talbetor.semiradialmenu;

public class MenuCloser implements Runnable {
    public final RadialMenuView menu;

    public MenuCloser(RadialMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.close();
    }
}
