/*
 * Drives the share screen under Robolectric and checks what each control starts or shows. open
 * writes a red PNG into the cache directory and starts ShareActivity on it. openMenu toggles the
 * radial menu, tapSlice hits one slice through the window's touch dispatch, and shared unwraps the
 * chooser that follows. Each step that posts work is followed by idle, so the checks read settled
 * state.
 */
package black.orange.beauty.selfie.camera.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import black.orange.beauty.selfie.camera.corner.activity.Beauty_Activity;
import black.orange.beauty.selfie.camera.corner.activity.ShareActivity;

import com.talbetor.semiradialmenu.RadialMenuView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The share screen: the radial menu's slices, delete from the creations, home and back. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * shared expects the Uri to end in /cache/beauty.png, and the delete test checks this same
     * file, so its directory and name must stay as they are.
     */
    File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "beauty.png");

    /** FileProvider keeps its roots in a static map: each test has a new cache directory. */
    @Before
    public void forgetProviderRoots() throws Exception {
        // The map is cleared in place before open builds any activity, so no root from an earlier
        // test's directory is reused.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    ShareActivity open(boolean creation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("image_path", image.getPath()).putExtra("creation", creation);
        // setup() runs create, start and resume; idle then runs what the screen posted, so its
        // menu is laid out before any tap.
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Under Robolectric the main looper is paused: idleFor moves its clock one second ahead
        // and runs every task due by then, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the middle of slice index (0 = leftmost) through the window's touch path. */
    static void tapSlice(ShareActivity activity, int index) {
        RadialMenuView menu = activity.radialMenuView;
        // Each slice is 36 degrees wide, so slice i's middle lies at 36i + 18 degrees, e.g. slice
        // 3 at 126. A radius halfway between the inner and outer radius keeps the point inside the
        // ring.
        double angle = Math.toRadians(36 * index + 18), radius = (menu.innerRadius + menu.radius) / 2.0;
        int[] at = new int[2];
        menu.getLocationInWindow(at);
        // Subtracting r cos goes left for angles under 90 degrees: slice 0 at 18 degrees sits
        // about 0.95r left of the middle, and slice 4 at 162 degrees about 0.95r right.
        float x = (float) (at[0] + menu.getWidth() / 2.0 - radius * Math.cos(angle));
        float y = (float) (at[1] + menu.screen.getMenuCenterY() - radius * Math.sin(angle));
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and then up at one point, sent through the decor view, so the tap follows the
            // window's own routing to whatever lies there.
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        idle();
    }

    static ShareActivity openMenu(ShareActivity activity) {
        // The button toggles the menu; closedMenuTakesNoTap clicks it twice to open and then close
        // it.
        activity.shareButton.performClick();
        idle();
        return activity;
    }

    /** The chooser's ACTION_SEND, checked to carry the image's content Uri. */
    static Intent shared(ShareActivity activity) {
        // getNextStartedActivity removes what it returns, so each started intent can be read only
        // once.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND in EXTRA_INTENT; its package names the targeted app,
        // or is null for the plain chooser.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://black.orange.beauty.selfie.camera.corner.provider/cache/beauty.png", uri.toString());
        return send;
    }

    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void installedAppsSliceSendsTheImageToIt() throws Exception {
        ShareActivity activity = open(false);
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // The package is installed in the shadow package manager before the menu opens; slice 3
        // then sends to this package.
        shadowOf(activity.getPackageManager()).installPackage(whatsapp);
        tapSlice(openMenu(activity), 3);
        assertEquals("com.whatsapp", shared(activity).getPackage());
    }

    @Test
    public void missingAppsSliceShowsTheDialog() throws Exception {
        ShareActivity activity = open(false);
        tapSlice(openMenu(activity), 0);
        assertEquals("Application not found!", dialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreOffersAChooserWithoutAPackage() throws Exception {
        ShareActivity activity = open(false);
        tapSlice(openMenu(activity), 4);
        assertNull(shared(activity).getPackage());
    }

    @Test
    public void closedMenuTakesNoTap() throws Exception {
        ShareActivity activity = open(false);
        // Two clicks open and then close the menu, so the tap at slice 4 must start nothing.
        openMenu(openMenu(activity));
        tapSlice(activity, 4);
        assertFalse(activity.radialMenuView.menuLayout.isShown());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deleteFromCreationsRemovesTheFileAndCloses() throws Exception {
        // With creation true, home asks to delete the file instead of going home.
        ShareActivity activity = open(true);
        activity.homeButton.performClick();
        assertEquals("Do you want to delete this beauty photo?", dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(image.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeOpensTheHomeScreen() throws Exception {
        ShareActivity activity = open(false);
        activity.homeButton.performClick();
        assertEquals(Beauty_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromCreationsClosesTheScreen() throws Exception {
        ShareActivity activity = open(true);
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
