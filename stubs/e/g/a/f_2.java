/* Stand-in for the semi-radial menu's parts (not served): closes the menu. */
package e.g.a;

import com.talbetor.semiradialmenu.RadialMenuView;

public class f_2 extends d_2 {
    public f_2(RadialMenuView menu) {
        super(menu);
    }
}
