package black.orange.beauty.selfie.camera.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import black.orange.beauty.selfie.camera.corner.activity.Blur_ImageActivity;
import black.orange.beauty.selfie.camera.corner.activity.EditBeauty_ImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Blur painted with a finger, its strength, and Done. */
@RunWith(RobolectricTestRunner.class)
public class BlurTest {

    /** Opens Blur at this strength and strokes across the face's left edge (y 160, x 10 to 70). */
    static Blur_ImageActivity stroke(EditBeauty_ImageActivity editor, int strength) {
        Blur_ImageActivity blur = LipToolsTest.tool(editor, R.id.linMainBlur1, Blur_ImageActivity.class);
        blur.seekBar.setProgress(strength);
        WhitenTest.drag(blur.imageView, 10, 160, 40, 160, 70, 160);
        return blur;
    }

    /** How much the shown row differs from the source. */
    static long change(Blur_ImageActivity blur, int row) {
        long sum = 0;
        for (int x = 0; x < blur.sourceBitmap.getWidth(); x++) {
            int a = blur.sourceBitmap.getPixel(x, row), b = blur.resultBitmap.getPixel(x, row);
            sum += Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.blue(a) - Color.blue(b));
        }
        return sum;
    }

    /** The largest step between neighbouring red values on the row, across the face's left edge. */
    static int edge(Bitmap bitmap, int row) {
        int step = 0;
        for (int x = 10; x < 70; x++) {
            step = Math.max(step, Math.abs(Color.red(bitmap.getPixel(x, row)) - Color.red(bitmap.getPixel(x + 1, row))));
        }
        return step;
    }

    @Test
    public void strokeSoftensTheEdgeUnderItOnlyAndDoneReturnsIt() throws Exception {
        EditBeauty_ImageActivity editor = BeautyEditorTest.open(BeautyEditorTest.face());
        Blur_ImageActivity blur = stroke(editor, 30);
        assertTrue(edge(blur.resultBitmap, 160) < edge(blur.sourceBitmap, 160) / 2);
        assertEquals(0, change(blur, 100));
        blur.findViewById(R.id.blurDone).performClick();
        LipToolsTest.returned(editor, blur, 400);
    }

    @Test
    public void strongerSettingSoftensMore() throws Exception {
        EditBeauty_ImageActivity editor = BeautyEditorTest.open(BeautyEditorTest.face());
        assertTrue(edge(stroke(editor, 100).resultBitmap, 160) < edge(stroke(editor, 0).resultBitmap, 160));
    }
}
