/*
 * Tests the face editor EditBeauty_ImageActivity on a drawn face. open saves the picture as
 * crop.png in StoragePaths.folderPath, points ImageHolder.imagePath at it and calls detect. detect
 * builds the editor and polls until the latest dialog closes, which the tests take as the end of
 * detection. The tests then read the editor's static faceRect and landmarkPoints, the bitmap it
 * shows and the intents its buttons start. Because open and detect share ImageHolder.imagePath, a
 * test can rewrite that file and call detect again to rerun detection on new content.
 */
package black.orange.beauty.selfie.camera.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import black.orange.beauty.selfie.camera.corner.activity.Beauty_Activity;
import black.orange.beauty.selfie.camera.corner.activity.EditBeauty_ImageActivity;
import black.orange.beauty.selfie.camera.corner.activity.Edit_ImageActivity;
import black.orange.beauty.selfie.camera.corner.activity.Eye_ImageActivity;
import black.orange.beauty.selfie.camera.corner.utils.ImageHolder;
import black.orange.beauty.selfie.camera.corner.utils.StoragePaths;
import editor.drawing.LandmarkPoint;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The beauty editor's face detection, its tools' results, Done and back. */
@RunWith(RobolectricTestRunner.class)
public class BeautyEditorTest {

    /**
     * Writes into the editor's working folder, creating it first; the back test shows the editor
     * deletes that folder, so each save must be ready to recreate it.
     */
    static File save(Bitmap bitmap, String name) throws Exception {
        new File(StoragePaths.folderPath).mkdirs();
        File file = new File(StoragePaths.folderPath, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A 300x400 face: a skin-toned oval on blue-grey, darker eyes, red lips. */
    static Bitmap face() {
        // The oval spans x 50–250 and y 60–340, the eyes y 150–165 and the lips y 270–290; the
        // landmark test scales these numbers.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(90, 130, 200));
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(225, 172, 140));
        canvas.drawOval(50, 60, 250, 340, paint);
        paint.setColor(Color.rgb(60, 40, 30));
        canvas.drawOval(95, 150, 135, 165, paint);
        canvas.drawOval(165, 150, 205, 165, paint);
        paint.setColor(Color.rgb(200, 30, 40));
        canvas.drawOval(115, 270, 185, 290, paint);
        return bitmap;
    }

    /** Opens the editor on the picture, as the crop screen does, and waits for the detection. */
    static EditBeauty_ImageActivity open(Bitmap picture) throws Exception {
        ImageHolder.imagePath = save(picture, "crop.png").getPath();
        return detect();
    }

    /** Opens the editor on ImageHolder.imagePath and waits for the detection. */
    static EditBeauty_ImageActivity detect() throws Exception {
        EditBeauty_ImageActivity editor = Robolectric.buildActivity(EditBeauty_ImageActivity.class).setup().get();
        // Polls at most 200 times at 20 ms, about four seconds, while the latest dialog is
        // showing; the assert that follows fails if detection is still running.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return editor;
    }

    static Bitmap shown(EditBeauty_ImageActivity editor) {
        // The editor's main ImageView must hold a BitmapDrawable; this returns the bitmap it
        // draws.
        return ((BitmapDrawable) editor.mainBitmap.getDrawable()).getBitmap();
    }

    @Test
    public void landmarksLieInsideTheFace() throws Exception {
        open(face());
        // The editor loads the picture at the screen's size: 300x400 becomes 240x320 (x 0.8)
        Rect oval = new Rect(40, 48, 200, 272);
        Rect found = EditBeauty_ImageActivity.faceRect;
        // The two-pixel margin allows for rounding after scaling. The size check requires a width
        // over 150 of 160 and a height over 215 of 224, so a small box inside the oval fails.
        assertTrue(found.left >= oval.left - 2 && found.top >= oval.top - 2 && found.right <= oval.right + 2 && found.bottom <= oval.bottom + 2);
        assertTrue(found.width() > 150 && found.height() > 215);
        assertEquals(68, EditBeauty_ImageActivity.landmarkPoints.size());
        // Coordinates are truncated to int before contains, so a point on a fractional edge still
        // counts.
        for (LandmarkPoint landmark : EditBeauty_ImageActivity.landmarkPoints) {
            assertTrue(found.contains((int) landmark.point.x, (int) landmark.point.y));
        }
    }

    @Test
    public void eyeResultIsShownAndTheNextToolStartsFromIt() throws Exception {
        EditBeauty_ImageActivity editor = open(face());
        editor.findViewById(R.id.linMainEye).performClick();
        // The eye tool must be started for a result with request code 100. Later, receiveResult
        // finds the request from this recorded intent and hands the editor result code 100, with
        // the saved file's Uri as data.
        ShadowActivity.IntentForResult eye = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(100, eye.requestCode);
        assertEquals(Eye_ImageActivity.class.getName(), eye.intent.getComponent().getClassName());
        assertEquals(ImageHolder.imagePath, eye.intent.getStringExtra("imagePath"));

        // before is kept to check that the editor recycles its old bitmap when it swaps in the
        // returned one.
        Bitmap before = shown(editor);
        Bitmap edited = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        edited.eraseColor(Color.rgb(10, 200, 90));
        File result = save(edited, "eye.png");
        shadowOf(editor).receiveResult(eye.intent, 100, new Intent().setData(Uri.fromFile(result)));
        Bitmap shown = shown(editor);
        assertTrue(before.isRecycled() && shown.sameAs(edited));

        editor.findViewById(R.id.linMainColor).performClick();
        ShadowActivity.IntentForResult lip = shadowOf(editor).getNextStartedActivityForResult();
        // The next tool must be given the eye result's path, so the tools chain on the latest edit
        // rather than the original crop.
        assertEquals(result.getPath(), lip.intent.getStringExtra("imagePath"));
        // The LipType value travels under the extra key isBlushChecked; LIPCOLOR is what the Color
        // button sends.
        assertEquals(EditBeauty_ImageActivity.LipType.LIPCOLOR, lip.intent.getSerializableExtra("isBlushChecked"));
        // A cancelled result carries no data and must leave the very same bitmap object shown.
        shadowOf(editor).receiveResult(lip.intent, Activity.RESULT_CANCELED, null);
        assertSame(shown, shown(editor));
    }

    @Test
    public void doneOpensThePhotoEditorWithTheImage() throws Exception {
        EditBeauty_ImageActivity editor = open(face());
        editor.findViewById(R.id.linMainDone).performClick();
        // Two seconds of looper time let a posted or delayed start of the photo editor run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Edit_ImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ImageHolder.imagePath, next.getStringExtra("imagePath"));
    }

    @Test
    public void backDeletesTheWorkingFolderAndGoesHome() throws Exception {
        EditBeauty_ImageActivity editor = open(face());
        // Back must release the bitmap, delete the working folder and start the home screen.
        editor.onBackPressed();
        assertNull(editor.bitmap);
        assertFalse(new File(StoragePaths.folderPath).exists());
        assertEquals(Beauty_Activity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void plainBlueImageOrAFileThatIsNoImageHasNoFace() throws Exception {
        Bitmap blue = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.rgb(40, 80, 200));
        open(blue);
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
        // Toasts are cleared so the next check sees only the toast from the second detection.
        ShadowToast.reset();
        // This overwrites crop.png with text, so the second detect runs on a file that fails to
        // decode; the editor must leave bitmap null and show the same toast.
        Files.writeString(new File(ImageHolder.imagePath).toPath(), "not a picture");
        assertNull(detect().bitmap);
        assertEquals("Could not find face...", ShadowToast.getTextOfLatestToast());
    }
}
