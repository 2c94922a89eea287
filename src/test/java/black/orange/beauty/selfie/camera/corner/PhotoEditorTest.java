/*
 * Opens Edit_ImageActivity on a 200x200 picture written by CropFlowTest.halves, red on the left
 * and blue on the right, after granting the storage permissions. Tests act on the editor's
 * mainFrame with raw touch events. They then press Save, which after a delay starts ShareActivity
 * with the saved file's path. Saved pixels are compared with near, which allows each channel to
 * differ by less than 40. open is also used by EffectTest.
 */
package black.orange.beauty.selfie.camera.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import black.orange.beauty.selfie.camera.corner.activity.Edit_ImageActivity;
import black.orange.beauty.selfie.camera.corner.activity.MyCreationActivity;
import black.orange.beauty.selfie.camera.corner.activity.ShareActivity;
import black.orange.beauty.selfie.camera.corner.utils.StickerView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo editor's stickers, flips and Save. */
@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {

    /** Opens the editor on a 200x200 picture: red left half, blue right half. */
    static Edit_ImageActivity open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = CropFlowTest.halves(200, 200, new File(app.getCacheDir(), "photo.png"));
        Intent intent = new Intent(app, Edit_ImageActivity.class).putExtra("imagePath", file.getPath());
        Edit_ImageActivity edit = Robolectric.buildActivity(Edit_ImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    /** Presses Save and returns the saved picture's path, checking the share screen it opens. */
    static String save(Edit_ImageActivity edit) {
        edit.findViewById(R.id.save).performClick();
        // Save's work runs after a delay, so the clock is moved 1.6 s forward before the share
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(share.getBooleanExtra("creation", true));
        String path = share.getStringExtra("image_path");
        assertTrue(new File(path).isFile());
        return path;
    }

    static void touch(Edit_ImageActivity edit, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        edit.mainFrame.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    @Test
    public void stickersAddedDraggedDeletedAndSaved() throws Exception {
        Edit_ImageActivity edit = open();
        edit.findViewById(R.id.stricker).performClick();
        GridView grid = edit.stickerGrid;
        assertEquals(View.VISIBLE, edit.stickerListLayout.getVisibility());
        // The sticker grid offers 31 stickers.
        assertEquals(31, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Two item clicks add two stickers, each placed at the centre of the frame.
        assertEquals(2, edit.addedStickerViews.size());
        float cx = edit.mainFrame.getWidth() / 2f, cy = edit.mainFrame.getHeight() / 2f;
        // The second sticker (64 px) is in edit: its delete handle sits on its top-left corner.
        touch(edit, MotionEvent.ACTION_DOWN, cx - 32, cy - 32);
        assertEquals(1, edit.addedStickerViews.size());
        // After the delete, the frame's child count drops to two.
        assertEquals(2, edit.mainFrame.getChildCount());
        // Drags the first sticker 60 px left and 50 px up.
        touch(edit, MotionEvent.ACTION_DOWN, cx, cy);
        touch(edit, MotionEvent.ACTION_MOVE, cx - 60, cy - 50);
        touch(edit, MotionEvent.ACTION_UP, cx - 60, cy - 50);
        String path = save(edit);

        Bitmap saved = BitmapFactory.decodeFile(path);
        // The sticker drawable's pixel at (32, 40) is 8 px below its centre. After the drag that
        // pixel lies at (ox - 60, oy - 50 + 8) = (ox - 60, oy - 42) in the saved image.
        int sticker = BitmapFactory.decodeResource(edit.getResources(), R.drawable.sticker_31).getPixel(32, 40);
        int ox = saved.getWidth() / 2, oy = saved.getHeight() / 2;
        assertTrue(near(sticker, saved.getPixel(ox - 60, oy - 42)));
        // The point (ox + 8, oy + 8) was covered by the stickers before the delete and the drag.
        // It must now show the blue right half.
        assertTrue(near(Color.BLUE, saved.getPixel(ox + 8, oy + 8)));
        // After saving, the remaining sticker is no longer in edit mode.
        assertFalse(((StickerView) edit.addedStickerViews.get(0)).inEdit);
        Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // Building the creations screen refreshes its static path list, which must now include the
        // saved file.
        assertTrue(MyCreationActivity.imagePaths.contains(path));
    }

    @Test
    public void horizontalFlipIsSavedOnline() throws Exception {
        Edit_ImageActivity edit = open();
        edit.findViewById(R.id.image_flip).performClick();
        Bitmap saved = BitmapFactory.decodeFile(save(edit));
        // After the horizontal flip, the left edge is blue and the right edge is red.
        assertTrue(near(Color.BLUE, saved.getPixel(5, saved.getHeight() / 2)));
        assertTrue(near(Color.RED, saved.getPixel(saved.getWidth() - 5, saved.getHeight() / 2)));
    }
}
