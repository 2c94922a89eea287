/*
 * Exercises the home screen, the privacy page and the exit screen against an app list served by
 * StandInServer. The list is a temporary JSON file served on the port given by the standin.port
 * system property, and the @After hook closes the server. Each entry carries AppName, PkgName and
 * AppIcon. waitFor polls the main looper until the list shows up, because it arrives
 * asynchronously. The tests check that the app's own package is left out of the lists and that
 * picking an entry opens a store address after a confirmation dialog. They also cover the offline
 * cases, the parse stopping on a bad entry and the storage-permission refusal dialog.
 */
package black.orange.beauty.selfie.camera.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import black.orange.beauty.selfie.camera.corner.activity.Beauty_Activity;
import black.orange.beauty.selfie.camera.corner.activity.ExitActivity;
import black.orange.beauty.selfie.camera.corner.activity.TermsAndCondition;
import black.orange.beauty.selfie.camera.corner.model.AppEntry;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Home grid, privacy page and exit list, with the app list served by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndExitTest {
    /**
     * The app's own package. An entry with this package must not appear in either list, and the
     * settings URI must name it.
     */
    static final String OWN = "black.orange.beauty.selfie.camera.corner";
    StandInServer server;

    static String app(String name, String pkg) {
        // Builds one JSON entry. Its icon URL points at port 1 on 127.0.0.1.
        return "{\"AppName\":\"" + name + "\",\"PkgName\":\"" + pkg + "\",\"AppIcon\":\"http://127.0.0.1:1/" + name + ".png\"}";
    }

    void serve(String... apps) throws Exception {
        File list = File.createTempFile("apps", ".json");
        // Wraps the entries as {"data":[...]}, the shape the screens parse.
        Files.writeString(list.toPath(), "{\"data\":[" + String.join(",", apps) + "]}");
        server = StandInServer.start(Integer.getInteger("standin.port"), list);
    }

    void serveFour() throws Exception {
        serve(app("One", "a.one"), app("Own", OWN), app("Two", "a.two"), app("Three", "a.three"));
    }

    @After
    public void stop() {
        // server is null in tests that never call serve.
        if (server != null) server.close();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about 5 s in all. If the condition never holds it returns
        // quietly, and the assertions that follow fail instead.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Set<String> names(Adapter adapter) {
        Set<String> names = new HashSet<>();
        // Collects names into a set, so the checks ignore order and require every item to be an
        // AppEntry.
        for (int i = 0; i < adapter.getCount(); i++) names.add(((AppEntry) adapter.getItem(i)).name);
        return names;
    }

    static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first view showing the text, and throws if there is none.
        return found.get(0);
    }

    @Test
    public void homeGridShowsThreeOtherAppsAndOpensMarketAndPrivacy() throws Exception {
        serveFour();
        Beauty_Activity home = Robolectric.buildActivity(Beauty_Activity.class).setup().get();
        // The grid is found only once the list has loaded.
        waitFor(() -> home.findViewById(R.id.bottom_gridview) != null);
        GridView grid = home.findViewById(R.id.bottom_gridview);
        // Four apps are served, and the app's own entry is dropped, which leaves three.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(Set.of("One", "Two", "Three"), names(grid.getAdapter()));

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        clickPositive();
        String pkg = ((AppEntry) grid.getAdapter().getItem(1)).packageName;
        assertEquals("market://details?id=" + pkg, shadowOf(home).getNextStartedActivity().getDataString());

        home.findViewById(R.id.ad_txt).performClick();
        // The ad_txt view opens the privacy page activity.
        assertEquals(TermsAndCondition.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeShowsOneGridAfterReturningTwice() throws Exception {
        serveFour();
        ActivityController<Beauty_Activity> home = Robolectric.buildActivity(Beauty_Activity.class).setup();
        ViewGroup links = home.get().findViewById(R.id.orange_link_layout);
        // Waits until the first load has added a child to the link layout.
        waitFor(() -> links.getChildCount() > 0);
        for (int i = 0; i < 2; i++) {
            View last = links.getChildAt(links.getChildCount() - 1);
            // One full pause-to-resume cycle triggers a fresh load. The wait below watches for the
            // last child to be replaced.
            home.pause().stop().restart().start().resume();
            waitFor(() -> links.getChildAt(links.getChildCount() - 1) != last);
        }
        // After two returns the layout holds one grid, so a fresh load replaces the old grid
        // instead of adding another.
        assertEquals(1, links.getChildCount());
        assertEquals(3, ((GridView) links.findViewById(R.id.bottom_gridview)).getAdapter().getCount());
    }

    @Test
    public void exitListShowsAllOtherAppsAndFallsBackToWebAddress() throws Exception {
        serveFour();
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, starting an intent that nothing resolves throws. Only the web
        // address below is made resolvable, by the fake browser entry.
        shadowOf(app).checkActivities(true);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        ListView list = exit.findViewById(R.id.listView_exit);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(Set.of("One", "Two", "Three"), names(list.getAdapter()));

        String pkg = ((AppEntry) list.getAdapter().getItem(0)).packageName;
        String web = "http://play.google.com/store/apps/details?id=" + pkg;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // Clicks the card of the first entry. After confirmation, the started intent must carry
        // the web store address.
        list.getAdapter().getView(0, null, list).findViewById(R.id.exit_card_view).performClick();
        clickPositive();
        assertEquals(web, shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void entryLackingKeyStopsParsingAndKeepsEarlierEntries() throws Exception {
        // The third entry has no AppIcon. Parsing stops there, so One and Two are shown and Three,
        // which comes after it, is lost.
        serve(app("One", "a.one"), app("Two", "a.two"), "{\"AppName\":\"Bad\",\"PkgName\":\"a.bad\"}", app("Three", "a.three"));
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        ListView list = exit.findViewById(R.id.listView_exit);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(Set.of("One", "Two"), names(list.getAdapter()));
    }

    @Test
    public void exitOfflineShowsAlertThatOkCloses() {
        // A null active network makes the app treat the device as offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alert !", shadowOf(alert).getTitle());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        // Offline, the exit screen never sets an adapter on its list.
        assertNull(((ListView) exit.findViewById(R.id.listView_exit)).getAdapter());
    }

    @Test
    public void privacyPageLoadsOnlineAndToastsOffline() throws Exception {
        TermsAndCondition terms = Robolectric.buildActivity(TermsAndCondition.class).setup().get();
        // Online, the web view loads the /privacy page from the local server on the same port.
        assertEquals("http://127.0.0.1:" + Integer.getInteger("standin.port") + "/privacy", shadowOf(terms.webView).getLastLoadedUrl());

        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(TermsAndCondition.class).setup();
        assertEquals("Please Check Your Network Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedStoragePermissionDialogOpensSettings() throws Exception {
        Beauty_Activity home = Robolectric.buildActivity(Beauty_Activity.class).setup().get();
        withText(home.getWindow().getDecorView(), "Gallery").performClick();
        String[] asked = shadowOf(home).getLastRequestedPermission().requestedPermissions;
        // An empty result array, as when the request is interrupted, must not show the settings
        // dialog.
        home.onRequestPermissionsResult(555, asked, new int[0]);
        assertNull(ShadowDialog.getLatestDialog());
        // Both storage permissions denied: the dialog appears. Its button opens this app's details
        // page in system settings and closes the dialog.
        home.onRequestPermissionsResult(555, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnDone).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + OWN, settings.getDataString());
        assertFalse(dialog.isShowing());
    }
}
