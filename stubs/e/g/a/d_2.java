/* Stand-in for the semi-radial menu's parts (not served): closes the menu once it has been laid out. */
package e.g.a;

import com.talbetor.semiradialmenu.RadialMenuView;

public class d_2 implements Runnable {
    public final RadialMenuView a;

    public d_2(RadialMenuView menu) {
        a = menu;
    }

    @Override
    public void run() {
        a.c();
    }
}
