/*
 * Drives Text_ImageActivity under Robolectric and checks the bitmap it hands back through its
 * static resultBitmap field, both on its own and as a sticker in the photo editor. open sets the
 * text and a colour. save clears the static field, presses Save and waits out the delayed work,
 * and notRed measures the colour of the result. addHi runs the whole editor round trip: the
 * editor's request intent starts the text screen, and the editor then receives the saved bitmap.
 */
package black.orange.beauty.selfie.camera.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import black.orange.beauty.selfie.camera.corner.activity.Edit_ImageActivity;
import black.orange.beauty.selfie.camera.corner.activity.Text_ImageActivity;
import black.orange.beauty.selfie.camera.corner.utils.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The text screen returns the styled text as a trimmed bitmap. */
@RunWith(RobolectricTestRunner.class)
public class TextToolTest {

    static Text_ImageActivity open(String text) {
        Text_ImageActivity a = Robolectric.buildActivity(Text_ImageActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.texteffect_tabtxt_demo)).setText(text);
        // This clicks c1. redHi and pickedColourReplacesAGradient expect no non-red pixel, so this
        // choice must leave the text plain red.
        a.findViewById(R.id.c1).performClick();
        return a;
    }

    static Bitmap save(Text_ImageActivity a) {
        // The field is cleared first because it is static and keeps the last test's bitmap; a Save
        // that set nothing then returns null instead of passing.
        Text_ImageActivity.resultBitmap = null;
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.ivSave).performClick();
        // Save's work finishes in delayed posts, so the looper clock is moved 1.5 seconds ahead
        // before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return Text_ImageActivity.resultBitmap;
    }

    static Bitmap redHi(int size) {
        Text_ImageActivity a = open("Hi");
        ((Spinner) a.findViewById(R.id.spinnerFont)).setSelection(3);
        ((SeekBar) a.findViewById(R.id.size_seek)).setProgress(size);
        shadowOf(Looper.getMainLooper()).idle();
        // Identity with the list's fourth Typeface shows that the spinner change reached the edit
        // text.
        assertTrue(a.textEditText.getTypeface() == a.fonts.get(3));
        return save(a);
    }

    /** Counts visible pixels that are not plain red. */
    static int notRed(Bitmap b) {
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                int p = b.getPixel(x, y);
                // Transparent pixels, such as any around the text, are skipped. A visible pixel
                // counts unless red is at least 200 and green and blue are at most 40, so 255,0,0
                // is skipped while 180,0,0 or 255,60,0 counts.
                if (Color.alpha(p) > 0 && (Color.red(p) < 200 || Color.green(p) > 40 || Color.blue(p) > 40)) {
                    n++;
                }
            }
        }
        return n;
    }

    /** From the editor's Text button, a default-size "Hi", returned to the editor as a sticker. */
    static Bitmap addHi(Edit_ImageActivity edit) {
        edit.findViewById(R.id.text).performClick();
        // The very intent the editor started for a result is given to the text screen and then
        // handed back with its result.
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        Text_ImageActivity a = Robolectric.buildActivity(Text_ImageActivity.class, request).setup().get();
        ((EditText) a.findViewById(R.id.texteffect_tabtxt_demo)).setText("Hi");
        Bitmap text = save(a);
        // The result carries no data, yet editorAddsTextAsSticker finds this same bitmap in the
        // new sticker, so it reaches the editor outside the intent.
        shadowOf(edit).receiveResult(request, Activity.RESULT_OK, null);
        return text;
    }

    @Test
    public void redHiGrowsWithSize() {
        Bitmap small = redHi(20);
        Bitmap big = redHi(60);
        assertEquals(0, notRed(small));
        assertEquals(0, notRed(big));
        // Growing in both directions shows the bitmap is trimmed to the text rather than drawn on
        // a fixed canvas.
        assertTrue(big.getWidth() > small.getWidth() && big.getHeight() > small.getHeight());
    }

    @Test
    public void editorAddsTextAsSticker() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
        Edit_ImageActivity edit = Robolectric.buildActivity(Edit_ImageActivity.class,
                new Intent().putExtra("imagePath", photo.getPath())).setup().get();
        // The count is taken first, so the new sticker's index equals it whatever the editor
        // starts with.
        int stickers = edit.addedStickerViews.size();
        Bitmap text = addHi(edit);
        assertEquals(stickers + 1, edit.addedStickerViews.size());
        assertSame(text, ((StickerView) edit.addedStickerViews.get(stickers)).bitmap);
        assertTrue(edit.currentStickerView.inEdit);
    }

    @Test
    public void defaultTextStickerIsDraggedSavedAndDeleted() throws Exception {
        Edit_ImageActivity edit = PhotoEditorTest.open();
        Bitmap text = addHi(edit);
        shadowOf(Looper.getMainLooper()).idle();
        float[] c = edit.currentStickerView.corners();
        // The middle of corner points 0 and 2, taken as opposite corners, gives the sticker's
        // centre for the press.
        float x = (c[0] + c[4]) / 2, y = (c[1] + c[5]) / 2;
        PhotoEditorTest.touch(edit, MotionEvent.ACTION_DOWN, x, y);
        PhotoEditorTest.touch(edit, MotionEvent.ACTION_MOVE, x - 50, y - 40);
        PhotoEditorTest.touch(edit, MotionEvent.ACTION_UP, x - 50, y - 40);
        Bitmap saved = BitmapFactory.decodeFile(PhotoEditorTest.save(edit));
        // The text is expected where the drag left it: the saved image's middle, moved 50 left and
        // 40 up, less half the text's size. A 400 by 400 save with a 60 by 30 text gives left 120
        // and top 145. This assumes screen pixels and saved pixels match one to one.
        int left = saved.getWidth() / 2 - 50 - text.getWidth() / 2, top = saved.getHeight() / 2 - 40 - text.getHeight() / 2;
        assertTrue(notRed(Bitmap.createBitmap(saved, left, top, text.getWidth(), text.getHeight())) > 20);
        // Selected again, it is deleted through its handle, outside its body.
        PhotoEditorTest.touch(edit, MotionEvent.ACTION_DOWN, x - 50, y - 40);
        PhotoEditorTest.touch(edit, MotionEvent.ACTION_UP, x - 50, y - 40);
        // Corners are read again after the drag, so the handle press follows the moved sticker.
        c = edit.currentStickerView.corners();
        PhotoEditorTest.touch(edit, MotionEvent.ACTION_DOWN, c[0] - 10, c[1] - 10);
        assertTrue(edit.addedStickerViews.isEmpty());
    }

    @Test
    public void opacityKeepsFreshTextColour() {
        Text_ImageActivity a = Robolectric.buildActivity(Text_ImageActivity.class).setup().get();
        a.textEditText.setText("Hi");
        int colour = a.textEditText.getCurrentTextColor();
        a.findViewById(R.id.la_size).performClick();
        ((SeekBar) a.findViewById(R.id.opacity_seek)).setProgress(128);
        // & binds tighter than |, so this is alpha 0x80 over the colour's own RGB. Progress 128
        // sets alpha 128, e.g. 0xFF112233 becomes 0x80112233.
        assertEquals(0x80000000 | colour & 0xFFFFFF, a.textEditText.getCurrentTextColor());
    }

    @Test
    public void patternAndGradientRecolourText() {
        // Each id gets a fresh screen, so the two shader choices never stack.
        for (int id : new int[] {R.id.sh1, R.id.gradiend_color}) {
            Text_ImageActivity a = open("Hi");
            a.findViewById(R.id.la_shader).performClick();
            a.findViewById(id).performClick();
            assertTrue(notRed(save(a)) > 20);
        }
    }

    @Test
    public void colourOnPartOfATaggedOrUntaggedTextColoursIt() {
        // Whether tagged with text_tv or untagged, a selection of two letters must still change
        // the field's current text colour.
        for (Object tag : new Object[] {"text_tv", null}) {
            Text_ImageActivity a = open("Hello");
            a.textEditText.setTag(tag);
            a.textEditText.requestFocus();
            a.textEditText.setSelection(1, 3);
            a.findViewById(R.id.c14).performClick();
            assertEquals(-16238219, a.textEditText.getCurrentTextColor());
        }
    }

    @Test
    public void pickedColourReplacesAGradient() {
        Text_ImageActivity a = open("Hi");
        a.findViewById(R.id.la_shader).performClick();
        a.findViewById(R.id.gradiend_color).performClick();
        a.findViewById(R.id.colorpicker).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the picker without changing it drops the gradient, so the saved text has no
        // non-red pixel.
        assertEquals(0, notRed(save(a)));
    }

    @Test
    public void emptyTextSetsErrorAndReturnsNothing() {
        Text_ImageActivity a = open("");
        Text_ImageActivity.resultBitmap = null;
        a.findViewById(R.id.ivSave).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Please Enter Text", a.textEditText.getError().toString());
        assertTrue(!a.isFinishing());
        assertNull(Text_ImageActivity.resultBitmap);
    }

    @Test
    public void backClosesWithoutResult() {
        Text_ImageActivity a = open("Hi");
        a.findViewById(R.id.ivBack).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
