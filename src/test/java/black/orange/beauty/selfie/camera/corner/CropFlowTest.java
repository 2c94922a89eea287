/*
 * Drives the path from the home screen's Gallery button through the crop screen to the beauty
 * editor. pressGallery runs before each test: it grants storage permissions, builds the home
 * screen, clicks the view labelled Gallery and keeps the pick intent. deliver plays the gallery's
 * answer by registering a file's bytes under a content Uri and returning it as the pick result. It
 * then waits for the home screen's progress dialog to close and returns whichever activity was
 * started. The tests build Crop_ImageActivity from that intent, pick a frame shape, drag, rotate
 * or press Done, and check the saved file and the editor opened on it.
 */
package black.orange.beauty.selfie.camera.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import black.orange.beauty.selfie.camera.corner.activity.Beauty_Activity;
import black.orange.beauty.selfie.camera.corner.activity.Crop_ImageActivity;
import black.orange.beauty.selfie.camera.corner.activity.EditBeauty_ImageActivity;
import black.orange.beauty.selfie.camera.corner.utils.ImageHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The Gallery button, the image chooser and the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class CropFlowTest {
    /**
     * The controller is kept so a test can recreate the home screen; home is then replaced with
     * the new instance.
     */
    ActivityController<Beauty_Activity> homeScreen;
    Beauty_Activity home;
    /**
     * This is the intent the Gallery click started; receiveResult uses it to match the answer to
     * the request.
     */
    Intent pick;

    /** Opens the home screen and presses Gallery, which starts the image pick. */
    @Before
    public void pressGallery() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        homeScreen = Robolectric.buildActivity(Beauty_Activity.class).setup();
        home = homeScreen.get();
        ArrayList<View> gallery = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(gallery, "Gallery", View.FIND_VIEWS_WITH_TEXT);
        gallery.get(0).performClick();
        // The click must start the pick with request code 291.
        assertEquals(291, shadowOf(home).getNextStartedActivityForResult().requestCode);
        pick = shadowOf(home).getNextStartedActivity();
    }

    /** The gallery's answer: the file behind a content: Uri. Returns the screen it opens. */
    Intent deliver(File file) throws Exception {
        // The Uri is only a key for the shadow content resolver; the bytes behind it come from the
        // given file.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(home.getContentResolver()).registerInputStream(uri, new FileInputStream(file));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Waits at most 200 × 20 ms, about four seconds, for the home screen's progress dialog to
        // close while it reads the picked image. One more idle then lets the start of the next
        // screen run.
        for (int i = 0; i < 200 && home.progressDialog.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.progressDialog.isShowing());
        // Returns null when the home screen started nothing, as fileThatIsNoImageIsRefused
        // expects.
        return shadowOf(home).getNextStartedActivity();
    }

    /** A 400x300 picture: red left half, blue right half. */
    File picture() throws Exception {
        return halves(400, 300, new File(home.getCacheDir(), "gallery.png"));
    }

    /** Writes a width x height PNG to file: red left half, blue right half. */
    static File halves(int width, int height, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        // Clipping to the left half before drawColor paints only x < width/2 red. For 400×300, x
        // 0–199 is red and x 200–399 stays blue.
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    Crop_ImageActivity openCrop() throws Exception {
        Intent crop = deliver(picture());
        assertEquals(Crop_ImageActivity.class.getName(), crop.getComponent().getClassName());
        return Robolectric.buildActivity(Crop_ImageActivity.class, crop).setup().get();
    }

    @Test
    public void squareCropIsSavedAndOpensTheEditor() throws Exception {
        Crop_ImageActivity crop = openCrop();
        Bitmap shown = crop.cropView.image;
        // The crop view keeps the picture's 4:3 shape: 300 × width equals 400 × height, for
        // example 400×300 or 320×240.
        assertEquals(300 * shown.getWidth(), 400 * shown.getHeight());
        // A 1:1 frame then Done must save a square JPEG in the Beauty Camera folder and broadcast
        // an intent carrying its file Uri.
        crop.findViewById(R.id.button1_1).performClick();
        crop.findViewById(R.id.buttonDone).performClick();

        assertTrue(ImageHolder.imagePath.contains("/Beauty Camera/"));
        Uri file = Uri.fromFile(new File(ImageHolder.imagePath));
        assertTrue(shadowOf(crop).getBroadcastIntents().stream().anyMatch(scan -> file.equals(scan.getData())));
        BitmapFactory.Options saved = new BitmapFactory.Options();
        // inJustDecodeBounds fills in only the MIME type and size without decoding pixels.
        saved.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(ImageHolder.imagePath, saved);
        assertEquals("image/jpeg", saved.outMimeType);
        assertEquals(saved.outWidth, saved.outHeight);
        Intent next = shadowOf(crop).getNextStartedActivity();
        EditBeauty_ImageActivity editor = Robolectric.buildActivity(EditBeauty_ImageActivity.class, next).setup().get();
        assertEquals(ImageHolder.imagePath, editor.imagePath);
        Bitmap editing = ((BitmapDrawable) editor.mainBitmap.getDrawable()).getBitmap();
        assertEquals(editing.getWidth(), editing.getHeight());
        // Three pixels in from each side at mid height: red from the left half and blue from the
        // right, so a centred square keeps both colours.
        assertTrue(Color.red(editing.getPixel(3, editing.getHeight() / 2)) > 200);
        assertTrue(Color.blue(editing.getPixel(editing.getWidth() - 3, editing.getHeight() / 2)) > 200);
    }

    @Test
    public void cameraCropIsSavedAndOpensTheEditor() throws Exception {
        Crop_ImageActivity crop = openCrop();
        // The flags are switched to the camera path and imagePath is cleared, so Done must set a
        // new path itself.
        Beauty_Activity.galleryPicked = false;
        Beauty_Activity.cameraPicked = true;
        ImageHolder.imagePath = null;
        crop.findViewById(R.id.buttonDone).performClick();
        assertTrue(new File(ImageHolder.imagePath).exists());
        assertEquals(EditBeauty_ImageActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickAfterTheHomeScreenWasRecreatedOpensTheCrop() throws Exception {
        // recreate gives a new home instance; the pick intent recorded before must still bring its
        // result to the new one.
        home = homeScreen.recreate().get();
        assertEquals(Crop_ImageActivity.class.getName(), deliver(picture()).getComponent().getClassName());
    }

    /** Drags on the view from (x0, y0) to (x1, y1), in its pixels. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        // The drag is a down, one move to the end point and an up, each 10 ms apart; the single
        // move event carries the whole drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void squareFrameDraggedToTheLeftCropsTheLeft() throws Exception {
        Crop_ImageActivity crop = openCrop();
        crop.findViewById(R.id.button1_1).performClick();
        int middle = crop.cropView.getHeight() / 2;
        // The drag runs from the view's centre to its left edge at the same height, pushing the
        // frame as far left as it goes.
        drag(crop.cropView, crop.cropView.getWidth() / 2, middle, 0, middle);
        Bitmap cropped = crop.cropView.getCroppedBitmap();
        // At the left, a square 300 wide covers picture x 0–299 of 400. Red ends at x 200, two
        // thirds in, so 3/5 of the crop (picture x 180) is red.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        // The square is 3/4 of the picture wide: at its left edge, its left two thirds are red
        assertEquals(Color.RED, cropped.getPixel(cropped.getWidth() * 3 / 5, middle / 2));
    }

    @Test
    public void freeCornerDragResizesTheCropThatDoneSaves() throws Exception {
        Crop_ImageActivity crop = openCrop();
        crop.findViewById(R.id.buttonFree).performClick();
        Bitmap shown = crop.cropView.image;
        // The picture's bottom right corner, dragged to the view's middle: the red top left quarter
        float[] corner = {shown.getWidth(), shown.getHeight()};
        // mapPoints turns the bitmap's corner into coordinates inside the view's padding; adding
        // the padding gives the touch point.
        crop.cropView.getImageMatrix().mapPoints(corner);
        int padding = crop.cropView.getPaddingLeft();
        drag(crop.cropView, corner[0] + padding, corner[1] + padding, crop.cropView.getWidth() / 2, crop.cropView.getHeight() / 2);
        crop.findViewById(R.id.buttonDone).performClick();

        Bitmap saved = BitmapFactory.decodeFile(ImageHolder.imagePath);
        // The saved crop must be half the shown picture's width and height, to within one pixel:
        // the top-left quarter.
        assertEquals(shown.getWidth() / 2, saved.getWidth(), 1);
        assertEquals(shown.getHeight() / 2, saved.getHeight(), 1);
        Intent next = shadowOf(crop).getNextStartedActivity();
        EditBeauty_ImageActivity editor = Robolectric.buildActivity(EditBeauty_ImageActivity.class, next).setup().get();
        assertEquals(ImageHolder.imagePath, editor.imagePath);
        Bitmap editing = ((BitmapDrawable) editor.mainBitmap.getDrawable()).getBitmap();
        // The bottom right of that quarter still lies in the red left half.
        assertTrue(Color.red(editing.getPixel(editing.getWidth() - 3, editing.getHeight() - 3)) > 200);
    }

    @Test
    public void rotationSwapsTheCropsSides() throws Exception {
        Crop_ImageActivity crop = openCrop();
        Bitmap before = crop.cropView.getCroppedBitmap();
        // One clockwise turn: a w×h crop must become h×w.
        crop.findViewById(R.id.buttonRotateRight).performClick();
        Bitmap after = crop.cropView.getCroppedBitmap();
        assertEquals(before.getWidth(), after.getHeight());
        assertEquals(before.getHeight(), after.getWidth());
        // Turned clockwise: the red left half is now on top
        assertEquals(Color.RED, after.getPixel(after.getWidth() / 2, 3));
    }

    @Test
    public void cancelledPickDoesNothing() {
        // A cancelled pick carries null data; the home screen must start nothing, create no
        // progress dialog and show no toast.
        shadowOf(home).receiveResult(pick, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(home.progressDialog);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void fileThatIsNoImageIsRefused() throws Exception {
        File text = new File(home.getCacheDir(), "note.txt");
        Files.writeString(text.toPath(), "not a picture");
        // deliver returns null because nothing opens. The toast may read "Image not supported" or
        // "Image format not supported", with any text after.
        assertNull(deliver(text));
        assertTrue(ShadowToast.getTextOfLatestToast().matches("Image (format )?not supported.*"));
    }
}
