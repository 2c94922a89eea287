/*
 * Checks the lip colour, blush and foundation modes of Lip_ImageActivity, each opened from the
 * beauty editor that BeautyEditorTest builds on its test-made face. tool taps an editor button and
 * starts the activity from the intent the editor fired. paint then clicks the first swatch in
 * lipColors. Probe points are midpoints of landmarks from EditBeauty_ImageActivity.landmarkPoints.
 * change pairs the source pixel with the shown pixel, so each test can assert where colour changed
 * and where it stayed. returned delivers the result to the editor and checks that the editor took
 * up the saved file.
 */
package black.orange.beauty.selfie.camera.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import black.orange.beauty.selfie.camera.corner.activity.EditBeauty_ImageActivity;
import black.orange.beauty.selfie.camera.corner.activity.Lip_ImageActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Lip colour, blush and foundation on the landmarks found in a test-made face. */
@RunWith(RobolectricTestRunner.class)
public class LipToolsTest {

    /** Taps the editor's tool button and starts the screen it asks for, with its intent. */
    static <T extends Activity> T tool(EditBeauty_ImageActivity editor, int button, Class<T> type) {
        editor.findViewById(button).performClick();
        // getNextStartedActivity takes the intent off the queue, so each button click must be
        // followed by exactly one such call.
        T tool = Robolectric.buildActivity(type, shadowOf(editor).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return tool;
    }

    /** The tool's result, delivered to the editor: the file it saved, which the editor takes up and shows. */
    static void returned(EditBeauty_ImageActivity editor, Activity tool, int code) {
        ShadowActivity result = shadowOf(tool);
        assertEquals(code, result.getResultCode());
        String path = result.getResultIntent().getData().getPath();
        // The old shown bitmap is kept before the result is delivered, because the editor recycles
        // it when it takes the new file.
        Bitmap saved = BitmapFactory.decodeFile(path), before = BeautyEditorTest.shown(editor);
        shadowOf(editor).receiveResult(tool.getIntent(), code, result.getResultIntent());
        assertEquals(path, editor.imagePath);
        // The editor must recycle its old bitmap and show a bitmap with the same pixels as the
        // saved file.
        assertTrue(before.isRecycled() && BeautyEditorTest.shown(editor).sameAs(saved));
    }

    static PointF between(int a, int b) {
        PointF p = EditBeauty_ImageActivity.landmarkPoints.get(a).point, q = EditBeauty_ImageActivity.landmarkPoints.get(b).point;
        // Midpoint of two landmarks, for example the outer and inner upper-lip points 51 and 62
        // give a point on the upper lip.
        return new PointF((p.x + q.x) / 2, (p.y + q.y) / 2);
    }

    /** Opens the tool on a test-made face and taps its first swatch. */
    static Lip_ImageActivity paint(EditBeauty_ImageActivity editor, int button) {
        Lip_ImageActivity lip = tool(editor, button, Lip_ImageActivity.class);
        ((ViewGroup) lip.findViewById(R.id.lipColors)).getChildAt(0).performClick();
        return lip;
    }

    /** The pixel at p before and as shown after. */
    static int[] change(Lip_ImageActivity lip, PointF p) {
        Bitmap shown = ((BitmapDrawable) lip.imageView.getDrawable()).getBitmap();
        // Index 0 is the source pixel and index 1 is the shown pixel at the same point, truncated
        // to whole pixels.
        return new int[]{lip.imageEditor.source.getPixel((int) p.x, (int) p.y), shown.getPixel((int) p.x, (int) p.y)};
    }

    @Test
    public void redLipColourColoursTheLipsOnlyAndDoneReturnsIt() throws Exception {
        EditBeauty_ImageActivity editor = BeautyEditorTest.open(BeautyEditorTest.face());
        Lip_ImageActivity lip = paint(editor, R.id.linMainColor);
        // The upper lip, between the outer and the inner outline, and an eye's middle
        int[] upperLip = change(lip, between(51, 62)), eye = change(lip, between(36, 39));
        // The red-minus-green margin at the upper lip must grow by more than 40, which means the
        // lip turned redder.
        assertTrue(Color.red(upperLip[1]) - Color.green(upperLip[1]) > Color.red(upperLip[0]) - Color.green(upperLip[0]) + 40);
        assertEquals(eye[0], eye[1]);

        lip.findViewById(R.id.lipDone).performClick();
        // Advances the clock 2 s so the delayed save and finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(lip.isFinishing());
        // Lip Done answers with result code 200 and the saved file's path.
        returned(editor, lip, 200);
    }

    @Test
    public void blushChangesTheCheeksButNotTheLips() throws Exception {
        Lip_ImageActivity lip = paint(BeautyEditorTest.open(BeautyEditorTest.face()), R.id.linMainBlush);
        // The midpoint of jaw point 1 and nose point 31 falls on the cheek.
        int[] cheek = change(lip, between(1, 31)), upperLip = change(lip, between(51, 62));
        assertNotEquals(cheek[0], cheek[1]);
        assertEquals(upperLip[0], upperLip[1]);
    }

    @Test
    public void foundationChangesTheSkinButNotTheBackground() throws Exception {
        Lip_ImageActivity lip = paint(BeautyEditorTest.open(BeautyEditorTest.face()), R.id.linMainFoundation);
        // The pixel at (2, 2) is background, outside the face, so foundation must leave it
        // unchanged.
        int[] cheek = change(lip, between(1, 31)), background = change(lip, new PointF(2, 2));
        assertNotEquals(cheek[0], cheek[1]);
        assertEquals(background[0], background[1]);
    }
}
