/* Stand-in for the semi-radial menu's parts (not served): opens the menu, revealing it from its centre. */
package e.g.a;

import android.view.View;

import com.talbetor.semiradialmenu.RadialMenuView;

public class g_2 implements Runnable {
    public final RadialMenuView a;

    public g_2(RadialMenuView menu) {
        a = menu;
    }

    @Override
    public void run() {
        a.r.setVisibility(View.VISIBLE);
        d.a.b_2 animator = d.a.e_2.a(a.r, a.h.c() / 2, a.h.d(), 0f, a.j);
        animator.a(200);
        animator.a();
    }
}
