/*
 * Walks My Creation end to end. Images are written to the Beauty Selfie Camera folder on external
 * storage, and the home screen's My Creation button opens the grid. A grid tap opens ShareActivity
 * on that file, and confirming there deletes it. The grid activity is paused and stopped while the
 * share screen runs and is then restarted, so a count that drops from two to one shows the grid
 * reloads its list on return.
 */
package black.orange.beauty.selfie.camera.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;

import black.orange.beauty.selfie.camera.corner.activity.Beauty_Activity;
import black.orange.beauty.selfie.camera.corner.activity.MyCreationActivity;
import black.orange.beauty.selfie.camera.corner.activity.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** My Creation: the saved images' grid, opening one in ShareActivity and deleting it there. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    /**
     * Draws a yellow square with twenty overlapping coloured circles so the encoded file has real
     * content; quality 90 affects JPEG and is ignored for PNG.
     */
    static void save(File file, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.YELLOW);
        Paint paint = new Paint();
        for (int i = 0; i < 200; i += 10) {
            paint.setColor(Color.rgb(i, 255 - i, i * 7 % 255));
            canvas.drawCircle(i, 200 - i, 15 + i % 30, paint);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
    }

    @Test
    public void gridListsImagesOpensShareAndShrinksAfterDelete() throws Exception {
        new ShareTest().forgetProviderRoots();
        File dir = new File(Environment.getExternalStorageDirectory(), "Beauty Selfie Camera");
        dir.mkdirs();
        save(new File(dir, "one.jpg"), Bitmap.CompressFormat.JPEG);
        save(new File(dir, "two.png"), Bitmap.CompressFormat.PNG);
        // A 100-byte file of zeros with a .jpg name: the grid must leave it out, so only the two
        // real images are counted.
        Files.write(new File(dir, "tiny.jpg").toPath(), new byte[100]);
        // Both storage permissions are granted up front so the home button and the grid can read
        // the folder without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Beauty_Activity home = Robolectric.buildActivity(Beauty_Activity.class).setup().get();
        HomeAndExitTest.withText(home.getWindow().getDecorView(), "My Creation").performClick();
        // 1.5 s of looper time lets a delayed start of MyCreationActivity happen before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent opened = shadowOf(home).getNextStartedActivity();
        ActivityController<MyCreationActivity> creations = Robolectric.buildActivity(MyCreationActivity.class, opened).setup();
        GridView grid = creations.get().findViewById(R.id.lv_my_creation);
        assertEquals(2, grid.getAdapter().getCount());

        // getView builds a row only to pass it as the clicked view; position 0 is what selects the
        // image.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent share = shadowOf(creations.get()).getNextStartedActivity();
        // Item 0 is the file's path as a String, the same value that must be sent as image_path.
        String path = (String) grid.getAdapter().getItem(0);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(path, share.getStringExtra("image_path"));
        assertTrue(share.getBooleanExtra("creation", false));

        // The grid is paused and stopped before the share screen is built, so the later restart
        // and resume form a real return to it.
        creations.pause().stop();
        ShareActivity shareActivity = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        shareActivity.findViewById(R.id.btnhome).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(path).exists());
        assertTrue(shareActivity.isFinishing());
        creations.restart().resume();
        // The same grid and adapter are asked again; the count must now be 1.
        assertEquals(1, grid.getAdapter().getCount());
    }
}
