/*
 * Opens the whitening tool from the beauty editor on the face image from BeautyEditorTest and
 * checks the saved PNG pixel by pixel. drag turns bitmap coordinates into touches on the mask
 * view, and whitened paints one horizontal stroke with it. save presses Save and reads back
 * temp.png from StoragePaths.folderPath.
 */
package black.orange.beauty.selfie.camera.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.ImageView;

import black.orange.beauty.selfie.camera.corner.activity.EditBeauty_ImageActivity;
import black.orange.beauty.selfie.camera.corner.activity.Whitten_ImageActivity;
import black.orange.beauty.selfie.camera.corner.utils.ImageHolder;
import black.orange.beauty.selfie.camera.corner.utils.StoragePaths;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Whitening painted with a finger, erasing it, and Save. */
@RunWith(RobolectricTestRunner.class)
public class WhitenTest {

    /** Drags a finger along bitmap points (x, y pairs), given to the view as screen touches. */
    static void drag(ImageView view, float... points) {
        // The array length must be even. The first pair is a down and the last an up, with moves
        // between; a single pair gives only a down. Event times are 20 ms apart because i steps by
        // 2.
        for (int i = 0; i < points.length; i += 2) {
            float[] p = {points[i], points[i + 1]};
            // The image matrix maps bitmap pixels to view coordinates, so the stroke lands on the
            // same pixels at any display scale.
            view.getImageMatrix().mapPoints(p);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, action, p[0], p[1], 0));
        }
    }

    static int brightness(int color) {
        // The sum of the three channels runs from 0 to 765.
        return Color.red(color) + Color.green(color) + Color.blue(color);
    }

    /** Whitens a stroke across the test face's cheeks (y 200, x 60 to 180). */
    static Whitten_ImageActivity whitened(EditBeauty_ImageActivity editor) {
        Whitten_ImageActivity whiten = LipToolsTest.tool(editor, R.id.linMainWhiten, Whitten_ImageActivity.class);
        drag(whiten.maskView, 60, 200, 120, 200, 180, 200);
        return whiten;
    }

    static Bitmap save(Whitten_ImageActivity whiten) {
        whiten.findViewById(R.id.whittenSave).performClick();
        return BitmapFactory.decodeFile(new File(StoragePaths.folderPath, "temp.png").getPath());
    }

    @Test
    public void strokeLightensOnlyUnderItAndSaveReturnsTempPng() throws Exception {
        EditBeauty_ImageActivity editor = BeautyEditorTest.open(BeautyEditorTest.face());
        Whitten_ImageActivity whiten = whitened(editor);
        Bitmap source = whiten.sourceBitmap, saved = save(whiten);
        // The stroke must raise the summed channels by more than 40, while rows 100 and 240, away
        // from the stroke, must match the source exactly.
        assertTrue(brightness(saved.getPixel(120, 200)) > brightness(source.getPixel(120, 200)) + 40);
        assertEquals(source.getPixel(120, 100), saved.getPixel(120, 100));
        assertEquals(source.getPixel(120, 240), saved.getPixel(120, 240));
        LipToolsTest.returned(editor, whiten, 500);
    }

    @Test
    public void erasingRestoresThePartErased() throws Exception {
        Whitten_ImageActivity whiten = whitened(BeautyEditorTest.open(BeautyEditorTest.face()));
        // This switches the mask tool to erasing before the second drag.
        whiten.findViewById(R.id.whittenTab2).performClick();
        drag(whiten.maskView, 60, 200, 80, 200, 100, 200);
        Bitmap source = whiten.sourceBitmap, saved = save(whiten);
        // x 70 lies in the erased span from 60 to 100 and matches the source; x 160 lies only
        // under the first stroke and stays lighter.
        assertEquals(source.getPixel(70, 200), saved.getPixel(70, 200));
        assertTrue(brightness(saved.getPixel(160, 200)) > brightness(source.getPixel(160, 200)) + 40);
    }

    @Test
    public void saveWithNothingTouchedHandsBackTheGivenFileAsCancelled() throws Exception {
        EditBeauty_ImageActivity editor = BeautyEditorTest.open(BeautyEditorTest.face());
        Whitten_ImageActivity whiten = LipToolsTest.tool(editor, R.id.linMainWhiten, Whitten_ImageActivity.class);
        // No stroke was drawn, so Save hands back the path it was given, as data with
        // RESULT_CANCELED.
        whiten.findViewById(R.id.whittenSave).performClick();
        assertTrue(whiten.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(whiten).getResultCode());
        assertEquals(ImageHolder.imagePath, shadowOf(whiten).getResultIntent().getData().getPath());
    }
}
