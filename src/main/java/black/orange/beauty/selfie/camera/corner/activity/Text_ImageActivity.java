/*
 * Runs a text editing screen where the user styles one EditText (font, bold, italic, underline,
 * strike-through, alignment, solid colour, random gradient, bitmap pattern, shadow colour and
 * size) and then saves it as a cropped bitmap. onCreate binds the views, loads the font faces and
 * registers this activity as click listener for the buttons, so most actions go through the id
 * switch in onClick. The seek bars, the font spinner, the back button and the ad use separate
 * listener classes that are given this activity. Most style state lives on the EditText itself
 * (typeface, paint flags, paint shader, shadow layer), while textColor, shadowColor and the mode
 * strings are kept in fields. Saving draws the text frame, crops it to its non-transparent pixels
 * with captureTextBitmap, stores it in the static resultBitmap, sets RESULT_OK and finishes,
 * waiting 1500 ms behind a progress dialog and offering the interstitial when a network is
 * available.
 */
package black.orange.beauty.selfie.camera.corner.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import black.orange.beauty.selfie.camera.corner.R;
import black.orange.beauty.selfie.camera.corner.adapter.FontAdapter;
import black.orange.beauty.selfie.camera.corner.listeners.TextImageBackListener;
import black.orange.beauty.selfie.camera.corner.listeners.TextImageCallback;
import black.orange.beauty.selfie.camera.corner.listeners.TextColorSeekListener;
import black.orange.beauty.selfie.camera.corner.listeners.TextFontSelectedListener;
import black.orange.beauty.selfie.camera.corner.listeners.TextShadowSeekListener;
import black.orange.beauty.selfie.camera.corner.listeners.TextSizeSeekListener;
import black.orange.beauty.selfie.camera.corner.utils.GradientHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import yuku.ambilwarna.AmbilWarnaDialog;

import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as the click listener for every button and option row wired in onCreate, so onClick tells
 * them apart by view id. The fields are public, and the listener objects are constructed with this
 * activity.
 */
public class Text_ImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the cropped capture from the save action. It is written just before
     * setResult(RESULT_OK) and finish(), and no result Intent is attached, so the bitmap leaves
     * this screen only through this static field. It is null when the frame had no visible pixel.
     */
    public static Bitmap resultBitmap = null;
    public int selectedIndex;
    public Button boldButton;
    public EditText textEditText;
    public LinearLayout colorOptionLayout;
    public RelativeLayout colorLayout;
    public FrameLayout textFrame;
    public Button gradientButton;
    /**
     * Most recent random gradient built by the gradient button. It is also installed on the
     * field's paint, and it stays stored here after a colour button clears the paint's shader.
     */
    public Shader textShader;
    public LinearLayout shaderLayout;
    /**
     * Rebuilt on every gradient click from the field's size at that moment. Its random source,
     * colour set and tile mode feed the gradient constructors in onClick.
     */
    public GradientHelper gradientHelper;
    public Button shaderButton15;
    public ImageView backImageView;
    public Button shaderButton14;
    public Button shaderButton13;
    public Button shaderButton12;
    public Button shaderButton11;
    public Button shaderButton10;
    public Button shaderButton1;
    public Button shaderButton2;
    public Button shaderButton3;
    public Button shaderButton4;
    public Button shaderButton5;
    public Button shaderButton6;
    public Button shaderButton7;
    public Button shaderButton8;
    public Button shaderButton9;
    public Button shaderButton;
    public Button shadowColorButton;
    public RelativeLayout opacityLayout;
    public SeekBar opacitySeekBar;
    public LinearLayout shaderOptionLayout;
    /**
     * Starting shadow colour. In textshadow mode the shadow button first replaces it with the
     * field's live shadow colour, and a confirmed pick writes the chosen colour back.
     */
    public int shadowColor = Color.BLACK;
    public SeekBar shadowSeekBar;
    public ImageView saveImageView;
    public RelativeLayout shadowLayout;
    public LinearLayout shadowOptionLayout;
    /**
     * Last applied text colour. Each fixed colour button and a confirmed picker choice store their
     * colour here after applying it, and in textclr mode the picker first reloads it from the
     * field's current colour.
     */
    public int textColor = Color.WHITE;
    public Spinner fontSpinner;
    public FontAdapter fontAdapter;
    /**
     * Typefaces in load order. The same list object is passed to FontAdapter in onCreate, so this
     * order is the order the adapter receives.
     */
    public ArrayList<Typeface> fonts;
    public RelativeLayout topOptionLayout;
    public SeekBar sizeSeekBar;
    public LinearLayout sizeOptionLayout;
    public Button italicButton;
    public Button underlineButton;
    public Button strikeButton;
    public Button gravityRightButton;
    public Button gravityCenterButton;
    public Button gravityLeftButton;
    public String pendingFontName = "null";
    public boolean isTextEdited;
    public String pendingShaderName = "null";
    /**
     * Start of the range hideKeyboardKeepSelection last settled on. Within this class only that
     * method writes it, and it keeps start <= end with both at least 0.
     */
    public int selectionStart = 0;
    public String pendingOverlayName = "null";
    public String pendingTextureName = "null";
    public String pendingColorName = "null";
    public int selectionEnd = 0;
    /**
     * Default text size, matching the initial progress of 30 that onCreate gives the size seek
     * bar, whose max is 70.
     */
    public int textSize = 30;
    /**
     * Shared random source; the gradient button draws from it to pick one of three gradient kinds.
     */
    public Random random = new Random();
    /**
     * Mode string tested by the colour picker and every fixed colour button. When it equals
     * textclr, a colour is applied to the whole field by clearing the paint shader and calling
     * setTextColor. Any other value sends the text through applyShaderDrawable and
     * refreshTextColor.
     */
    public String colorMode = "textclr";
    /**
     * When equal to textshader, the pattern buttons put a BitmapShader on the field's paint. Any
     * other value passes the button's name to applyShaderDrawable instead.
     */
    public String shaderMode = "textshader";
    /**
     * When equal to textshadow, the shadow colour button reads the live shadow colour, and a
     * confirmed pick updates the shadow layer. Otherwise the picker opens with the stored
     * shadowColor, and a pick only hides the keyboard.
     */
    public String shadowMode = "textshadow";
    public boolean isFirstSelection = true;
    public String savedFont = "";
    public String savedColor = "";
    public String savedShader = "";
    public String savedShadow = "";
    public String savedSize = "";
    /**
     * Field width taken on each gradient click and passed to GradientHelper in its Point. It stays
     * 0 until the first gradient click.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Interstitial from Google Mobile Ads. onCreate starts one load, and the online save path
     * shows it only if isLoaded() is true when the delayed task runs.
     */
    public InterstitialAd adManager;
    /**
     * Shown during the 1500 ms wait before the capture on the online save path, and dismissed as
     * the last step of that delayed task.
     */
    public ProgressDialog progressDialog;

    // Draws the view and crops the result to the bounds of its non-transparent pixels.
    public final Bitmap captureTextBitmap(View view) {
        // ARGB_8888 keeps a per-pixel alpha channel, which the crop test below needs. The view
        // must already have a nonzero width and height, because Bitmap.createBitmap rejects a size
        // of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int xMin = bitmap.getWidth();
        int yMin = bitmap.getHeight();
        // The running minimum x and y start at the far edge.
        // The maximum trackers start at -1 so that finding nothing can still be detected.
        int xMax = -1;
        int yMax = -1;
        // Scans every pixel row by row with getPixel, so the cost grows with width times height: a
        // 1080 by 400 frame means 432,000 reads.
        for (int y = 0; y < bitmap.getHeight(); ++y) {
            for (int x = 0; x < bitmap.getWidth(); ++x) {
                // Shifting the ARGB int right by 24 leaves alpha in the low byte, and the mask
                // drops the copied sign bits. For example 0x80FFFFFF shifts to 0xFFFFFF80 and
                // masks to 0x80 = 128, so a half-transparent pixel counts as content and only
                // alpha 0 is skipped.
                if ((bitmap.getPixel(x, y) >> 24 & 0xFF) > 0) {
                    if (x < xMin) {
                        xMin = x;
                    }
                    if (x > xMax) {
                        xMax = x;
                    }
                    if (y < yMin) {
                        yMin = y;
                    }
                    if (y > yMax) {
                        yMax = y;
                    }
                }
            }
        }
        // When no pixel had alpha above 0, xMax is still -1 and therefore below xMin, so the
        // method returns null rather than building a zero-sized bitmap.
        if ((xMax < xMin || yMax < yMin)) {
            return null;
        }
        // The bounds are inclusive, hence the +1. Content found from x 10 to 19 and y 5 to 14
        // gives a 10 by 10 bitmap cut from (10, 5) of the full capture.
        return Bitmap.createBitmap(bitmap, xMin, yMin, xMax + 1 - xMin, yMax + 1 - yMin);
    }

    // Reads the current selection and hides the soft keyboard unless the whole text is selected.
    public void hideKeyboardKeepSelection() {
        // The default range is the whole text; it stands when the field has no focus.
        this.selectionStart = 0;
        this.selectionEnd = this.textEditText.getText().length();
        // The cursor is hidden on every call, whatever the selection turns out to be.
        this.textEditText.setCursorVisible(false);
        // When the field is focused, its real selection replaces the default. The two ends can
        // come back in either order, so min and max sort them, and Math.max(0, ...) raises a -1 to
        // 0. A selection dragged from 7 back to 3 becomes start 3, end 7.
        if (this.textEditText.isFocused()) {
            final int start = this.textEditText.getSelectionStart();
            final int end = this.textEditText.getSelectionEnd();
            this.selectionStart = Math.max(0, Math.min(start, end));
            this.selectionEnd = Math.max(0, Math.max(start, end));
        }
        // Without focus the range still equals the whole text, so this branch and the keyboard
        // hiding inside it run only for a focused field whose selection does not cover all of the
        // text. A cursor at 4 in a 10-character text enters it. An empty field with its cursor at
        // 0 counts as fully selected and does not.
        if (this.selectionStart != 0 || this.selectionEnd != this.textEditText.length()) {
            // The range is worked out again with the same rules, which leaves the normalised
            // selection in the two fields.
            this.selectionStart = 0;
            this.selectionEnd = this.textEditText.getText().length();
            if (this.textEditText.isFocused()) {
                this.textEditText.getSelectionStart();
                this.textEditText.getSelectionEnd();
                final int start = this.textEditText.getSelectionStart();
                final int end = this.textEditText.getSelectionEnd();
                this.selectionStart = Math.max(0, Math.min(start, end));
                this.selectionEnd = Math.max(0, Math.max(start, end));
                if (this.selectionStart != this.selectionEnd) {
                    this.textEditText.getTextSize();
                    float density = this.getResources().getDisplayMetrics().density;
                    this.textEditText.getCurrentTextColor();
                    if (!"text_tv".equals(this.textEditText.getTag()) && !"text_tv1".equals(this.textEditText.getTag()) && !"text_tv2".equals(this.textEditText.getTag()) && !"text_tv3".equals(this.textEditText.getTag())) {
                        "text_tv4".equals(this.textEditText.getTag());
                    }
                    if (!"text_tv".equals(this.textEditText.getTag()) && !"text_tv1".equals(this.textEditText.getTag()) && !"text_tv2".equals(this.textEditText.getTag()) && !"text_tv3".equals(this.textEditText.getTag())) {
                        "text_tv4".equals(this.textEditText.getTag());
                    }
                    this.textEditText.getShadowDx();
                    this.textEditText.getShadowDy();
                    this.textEditText.getShadowRadius();
                    this.textEditText.getShadowColor();
                }
            }
            // The keyboard is closed through the window token of whichever view holds focus. When
            // no view is focused, nothing is hidden.
            final View currentFocus = this.getCurrentFocus();
            if (currentFocus != null) {
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }

    /**
     * Builds a fresh list of 24 typefaces from the app's assets, replacing any earlier list. The
     * names mix .ttf and .TTF endings, and asset lookups match names exactly, so each ending must
     * match the stored file. If one asset fails, the exception leaves the method with the earlier
     * faces already in the list, and onCreate catches it and keeps that partial list.
     */
    public final void loadFonts() {
        this.fonts = new ArrayList<Typeface>();
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f1.ttf"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f3.ttf"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f4.ttf"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f5.ttf"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f6.TTF"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f8.ttf"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f9.ttf"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f10.ttf"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f11.ttf"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f12.ttf"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f13.ttf"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f14.TTF"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f15.TTF"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f16.TTF"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f17.TTF"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f18.TTF"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f19.TTF"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f20.TTF"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f21.ttf"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f22.ttf"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f23.ttf"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f24.TTF"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f25.TTF"));
        this.fonts.add(Typeface.createFromAsset(this.getApplicationContext().getAssets(), "font/f26.ttf"));
    }

    /**
     * Only defers to the default back handling, which finishes without setResult being called
     * here, so resultBitmap is not written on this path.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        // Every click handled here goes through this switch on the view id. Cases that end in
        // break reach the invalidate and requestLayout at the bottom, cases that return skip them,
        // and unknown ids return at once.
        switch (view.getId()) {
            case R.id.bold:
                // The bold button toggles the bold bit and keeps italic as it is.
                if (this.textEditText.getTypeface().getStyle() == Typeface.BOLD) {
                    // Typeface.create with NORMAL gives the plain face of the current family, so
                    // this call clears bold.
                    this.textEditText.setTypeface(Typeface.create(this.textEditText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    break;
                }
                // From bold italic, the style is reset to normal and then italic alone is put
                // back, so the result is italic.
                if (this.textEditText.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                    this.textEditText.setTypeface(Typeface.create(this.textEditText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                    this.textEditText.setTypeface(this.textEditText.getTypeface(), this.textEditText.getTypeface().getStyle() | Typeface.ITALIC);
                    break;
                }
                // Any other style gains the bold bit: normal to bold, italic to bold italic.
                this.textEditText.setTypeface(this.textEditText.getTypeface(), this.textEditText.getTypeface().getStyle() | Typeface.BOLD);
                break;
            case R.id.italic:
                // Italic mirrors bold: italic clears to normal, bold italic drops to bold only, and
                // any other style gains the italic bit.
                if (this.textEditText.getTypeface().getStyle() != Typeface.ITALIC) {

                    if (this.textEditText.getTypeface().getStyle() == Typeface.BOLD_ITALIC) {
                        this.textEditText.setTypeface(Typeface.create(this.textEditText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);

                        this.textEditText.setTypeface(this.textEditText.getTypeface(), this.textEditText.getTypeface().getStyle() | Typeface.BOLD);
                        // The italic cases end with return, so unlike bold they skip the shared
                        // invalidate and requestLayout at the end of onClick.
                        return;
                    } else {
                        // Style bits combine by OR: NORMAL 0 | ITALIC 2 gives 2, and BOLD 1 |
                        // ITALIC 2 gives BOLD_ITALIC 3.
                        this.textEditText.setTypeface(this.textEditText.getTypeface(), this.textEditText.getTypeface().getStyle() | Typeface.ITALIC);
                    }
                } else {
                    this.textEditText.setTypeface(Typeface.create(this.textEditText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                }

                return;
            case R.id.underline:
                // Underline toggles only its own paint flag and leaves the other flags alone. It
                // applies to the whole field, not to a selection.
                if ((textEditText.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) == Paint.UNDERLINE_TEXT_FLAG) {
                    textEditText.setPaintFlags(textEditText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
                } else {
                    textEditText.setPaintFlags(textEditText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                }

                return;
            case R.id.strike:
                // The same toggle for the strike-through flag. It does not depend on underline, so
                // both can be on at once.
                if ((textEditText.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) == Paint.STRIKE_THRU_TEXT_FLAG) {
                    textEditText.setPaintFlags(textEditText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    textEditText.setPaintFlags(textEditText.getPaintFlags() |
                            Paint.STRIKE_THRU_TEXT_FLAG);
                }
                return;
            case R.id.gradiend_color:

                // The field's current size bounds every gradient coordinate, so the field has to
                // be laid out first. With a width or height of 0, Random.nextInt in the radial and
                // sweep branches rejects the bound.
                viewWidth = textEditText.getWidth();
                viewHeight = textEditText.getHeight();
                gradientHelper = new GradientHelper(this, new Point(this.viewWidth,
                        this.viewHeight));
                // nextInt(3) yields 0, 1 or 2 with equal chance, choosing a linear, radial or
                // sweep gradient.
                int gradientKind = this.random.nextInt(3);
                if (gradientKind == 0) {
                    // The linear gradient runs along the diagonal from the top-left corner to
                    // (width, height). A null positions array spreads the colours evenly along it.
                    textShader = new LinearGradient(0.0F, 0.0F, gradientHelper.size.x, gradientHelper.size.y,
                            gradientHelper.randomColors(), null, gradientHelper.randomTileMode());
                } else if (gradientKind == 1) {
                    // The centre is a random point inside the field. Adding 1 puts the radius
                    // between 1 and the width, for example 1 to 400 for a 400-pixel-wide field.
                    textShader = new RadialGradient(gradientHelper.random.nextInt(gradientHelper.size.x),
                            gradientHelper.random.nextInt(gradientHelper.size.y),
                            gradientHelper.random.nextInt(gradientHelper.size.x) + 1, // the radius must be above 0
                            gradientHelper.randomColors(), null, gradientHelper.randomTileMode());
                } else {
                    // A sweep gradient takes no tile mode, so only its centre and colours are
                    // random.
                    textShader = new SweepGradient(gradientHelper.random.nextInt(gradientHelper.size.x),
                            gradientHelper.random.nextInt(gradientHelper.size.y),
                            gradientHelper.randomColors(), null);
                }
                // While a shader is set on the paint, it supplies the glyph colours in place of
                // the text colour. That is why every solid-colour action clears it before setting
                // a colour.
                textEditText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                textEditText.getPaint().setShader(textShader);
                return;
            case R.id.colorpicker:
                // Hiding the keyboard first also settles the selection fields before the dialog
                // opens.
                hideKeyboardKeepSelection();
                if (this.colorMode.equals("textclr")) {
                    // The dialog starts from the colour currently on screen rather than the stored
                    // one.
                    this.textColor = this.textEditText.getCurrentTextColor();
                    new AmbilWarnaDialog(this, this.textColor,
                            new AmbilWarnaDialog.OnAmbilWarnaListener() {
                                @Override
                                public void onCancel(AmbilWarnaDialog dialog) {
                                }

                                @Override
                                public void onOk(AmbilWarnaDialog dialog, int color) {
                                    // The mode is tested again when the user confirms, so its
                                    // value at that moment decides which path the chosen colour
                                    // takes.
                                    if (Text_ImageActivity.this.colorMode.equals("textclr")) {
                                        // As with the fixed colour buttons, a gradient or pattern
                                        // would hide the picked colour.
                                        Text_ImageActivity.this.textEditText.getPaint().setShader(null);
                                        // Changing the paint directly does not notify the view, so
                                        // a redraw and a layout pass are requested before the new
                                        // colour is set.
                                        Text_ImageActivity.this.textEditText.postInvalidate();
                                        Text_ImageActivity.this.textEditText.requestLayout();
                                        Text_ImageActivity.this.textEditText.setTextColor(color);
                                    } else {
                                        Text_ImageActivity.this.applyShaderDrawable("null");
                                        Text_ImageActivity.this.refreshTextColor(color);
                                    }
                                    Text_ImageActivity.this.textColor = color;
                                    // The opacity bar is reset to 255, full alpha, to match a
                                    // freshly chosen solid colour.
                                    Text_ImageActivity.this.opacitySeekBar.setProgress(255);
                                }
                            }).show();
                    return;
                } else if (!this.textEditText.getTag().equals("text_tv")
                        && !this.textEditText.getTag().equals("text_tv1")
                        && !this.textEditText.getTag().equals("text_tv2")
                        && !this.textEditText.getTag().equals("text_tv3")) {
                    this.textEditText.getTag().equals("text_tv4");
                }
                throw null;
            case R.id.sd_color:

                if (this.shadowMode.equals("textshadow")) {
                    // Outside textshadow mode the picker opens with the stored shadowColor instead
                    // of the live one.
                    this.shadowColor = this.textEditText.getShadowColor();
                }
                new AmbilWarnaDialog(this, this.shadowColor,
                        new AmbilWarnaDialog.OnAmbilWarnaListener() {
                            @Override
                            public void onCancel(AmbilWarnaDialog dialog) {
                            }

                            @Override
                            public void onOk(AmbilWarnaDialog dialog, int color) {
                                // This picker hides the keyboard only after the user confirms,
                                // whereas the text colour picker hides it before opening.
                                Text_ImageActivity.this.hideKeyboardKeepSelection();
                                if (Text_ImageActivity.this.shadowMode.equals("textshadow")) {
                                    // Only the colour changes: radius and offsets are read back
                                    // from the field, so the current shadow geometry stays. A
                                    // radius of 0 removes a paint's shadow layer, so a pick shows
                                    // nothing until the shadow bar has set a radius.
                                    Text_ImageActivity.this.textEditText.setShadowLayer(Text_ImageActivity.this.textEditText.getShadowRadius(), Text_ImageActivity.this.textEditText.getShadowDx(), Text_ImageActivity.this.textEditText.getShadowDy(), color);
                                    Text_ImageActivity.this.shadowColor = color;
                                }
                            }
                        }).show();
                return;
            // Each fixed colour button repeats one pattern. It hides the keyboard and sets the
            // opacity bar to 255. In textclr mode it then clears the paint shader, redraws and
            // sets the colour on the whole field; otherwise it goes through
            // applyShaderDrawable("null") and refreshTextColor. Finally it stores the colour in
            // textColor. The buttons differ only in their constant.
            case R.id.c14:
                hideKeyboardKeepSelection();
                this.opacitySeekBar.setProgress(255);
                if (this.colorMode.equals("textclr")) {
                    this.textEditText.getPaint().setShader(null);
                    this.textEditText.postInvalidate();
                    this.textEditText.requestLayout();
                    this.textEditText.setTextColor(-16238219);
                } else {
                    applyShaderDrawable("null");
                    refreshTextColor(-16238219);
                }
                this.textColor = -16238219;
                return;
            case R.id.c13:
                hideKeyboardKeepSelection();
                this.opacitySeekBar.setProgress(255);
                if (this.colorMode.equals("textclr")) {
                    this.textEditText.getPaint().setShader(null);
                    this.textEditText.postInvalidate();
                    this.textEditText.requestLayout();
                    this.textEditText.setTextColor(-5366888);
                } else {
                    applyShaderDrawable("null");
                    refreshTextColor(-5366888);
                }
                this.textColor = -5366888;
                return;
            case R.id.c12:
                hideKeyboardKeepSelection();
                this.opacitySeekBar.setProgress(255);
                if (this.colorMode.equals("textclr")) {
                    this.textEditText.getPaint().setShader(null);
                    this.textEditText.postInvalidate();
                    this.textEditText.requestLayout();
                    this.textEditText.setTextColor(-223198);
                } else {
                    applyShaderDrawable("null");
                    refreshTextColor(-223198);
                }
                this.textColor = -223198;
                return;
            case R.id.c11:
                hideKeyboardKeepSelection();
                this.opacitySeekBar.setProgress(255);
                if (this.colorMode.equals("textclr")) {
                    this.textEditText.getPaint().setShader(null);
                    this.textEditText.postInvalidate();
                    this.textEditText.requestLayout();
                    this.textEditText.setTextColor(-1702802);
                } else {
                    applyShaderDrawable("null");
                    refreshTextColor(-1702802);
                }
                this.textColor = -1702802;
                return;
            case R.id.c6:
                hideKeyboardKeepSelection();
                this.opacitySeekBar.setProgress(255);
                if (this.colorMode.equals("textclr")) {
                    this.textEditText.getPaint().setShader(null);
                    this.textEditText.postInvalidate();
                    this.textEditText.requestLayout();
                    this.textEditText.setTextColor(Color.BLACK);
                } else {
                    applyShaderDrawable("null");
                    refreshTextColor(Color.BLACK);
                }
                this.textColor = Color.BLACK;
                return;
            case R.id.c5:
                hideKeyboardKeepSelection();
                this.opacitySeekBar.setProgress(255);
                if (this.colorMode.equals("textclr")) {
                    this.textEditText.getPaint().setShader(null);
                    this.textEditText.postInvalidate();
                    this.textEditText.requestLayout();
                    this.textEditText.setTextColor(Color.WHITE);
                } else {
                    applyShaderDrawable("null");
                    refreshTextColor(Color.WHITE);
                }
                this.textColor = Color.WHITE;
                return;
            case R.id.c4:
                hideKeyboardKeepSelection();
                this.opacitySeekBar.setProgress(255);
                if (this.colorMode.equals("textclr")) {
                    this.textEditText.getPaint().setShader(null);
                    this.textEditText.postInvalidate();
                    this.textEditText.requestLayout();
                    this.textEditText.setTextColor(Color.YELLOW);
                } else {
                    applyShaderDrawable("null");
                    refreshTextColor(Color.YELLOW);
                }
                this.textColor = Color.YELLOW;
                return;
            case R.id.c3:
                hideKeyboardKeepSelection();
                this.opacitySeekBar.setProgress(255);
                if (this.colorMode.equals("textclr")) {
                    this.textEditText.getPaint().setShader(null);
                    this.textEditText.postInvalidate();
                    this.textEditText.requestLayout();
                    this.textEditText.setTextColor(Color.BLUE);
                } else {
                    applyShaderDrawable("null");
                    refreshTextColor(Color.BLUE);
                }
                this.textColor = Color.BLUE;
                return;
            case R.id.c2:
                hideKeyboardKeepSelection();
                this.opacitySeekBar.setProgress(255);
                if (this.colorMode.equals("textclr")) {
                    this.textEditText.getPaint().setShader(null);
                    this.textEditText.postInvalidate();
                    this.textEditText.requestLayout();
                    this.textEditText.setTextColor(Color.GREEN);
                } else {
                    applyShaderDrawable("null");
                    refreshTextColor(Color.GREEN);
                }
                this.textColor = Color.GREEN;
                return;
            case R.id.c1:
                hideKeyboardKeepSelection();
                this.opacitySeekBar.setProgress(255);
                if (this.colorMode.equals("textclr")) {
                    this.textEditText.getPaint().setShader(null);
                    this.textEditText.postInvalidate();
                    this.textEditText.requestLayout();
                    this.textEditText.setTextColor(Color.RED);
                } else {
                    applyShaderDrawable("null");
                    refreshTextColor(Color.RED);
                }
                this.textColor = Color.RED;

                return;
            // Size toggles two layouts together, top options and opacity, after hiding the colour,
            // shader and shadow panels. Opacity is first made visible and then set by the toggle,
            // so a second tap leaves both hidden.
            case R.id.la_size:
                this.colorLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.VISIBLE);
                shaderLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.GONE);
                if (topOptionLayout.getVisibility() == View.VISIBLE) {
                    topOptionLayout.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                    return;
                } else {
                    topOptionLayout.setVisibility(View.VISIBLE);
                    opacityLayout.setVisibility(View.VISIBLE);
                    return;
                }
            // The shadow, shader and colour rows each hide every other panel, including both size
            // layouts, and then flip their own layout, so tapping the row of an open panel closes
            // it.
            case R.id.la_shadow:
                opacityLayout.setVisibility(View.GONE);
                topOptionLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                shaderLayout.setVisibility(View.GONE);
                if (shadowLayout.getVisibility() == View.VISIBLE) {
                    shadowLayout.setVisibility(View.GONE);
                    return;
                } else {
                    shadowLayout.setVisibility(View.VISIBLE);
                    return;
                }
            case R.id.la_shader:
                opacityLayout.setVisibility(View.GONE);
                topOptionLayout.setVisibility(View.GONE);
                colorLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.GONE);
                if (shaderLayout.getVisibility() == View.VISIBLE) {
                    shaderLayout.setVisibility(View.GONE);
                    return;
                } else {
                    shaderLayout.setVisibility(View.VISIBLE);
                    return;
                }
            case R.id.la_color:
                topOptionLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                shaderLayout.setVisibility(View.GONE);
                shadowLayout.setVisibility(View.GONE);
                if (colorLayout.getVisibility() == View.VISIBLE) {
                    colorLayout.setVisibility(View.GONE);
                    return;
                } else {
                    colorLayout.setVisibility(View.VISIBLE);
                    return;
                }
            // setGravity replaces the whole gravity value, so a vertical gravity set in the layout
            // is not kept by any of the three alignment buttons.
            case R.id.g1:
                this.textEditText.setGravity(Gravity.LEFT);
                return;
            case R.id.g2:
                this.textEditText.setGravity(Gravity.CENTER_HORIZONTAL);
                return;
            case R.id.g3:
                this.textEditText.setGravity(Gravity.RIGHT);
                return;
            case R.id.ivSave:
                // Focus and any composing text are cleared before the capture, so the frame is
                // drawn without an active input composition.
                textEditText.clearFocus();
                textEditText.clearComposingText();
                // Empty text stops the save and shows an error on the field; nothing is captured
                // and the activity stays open. Text made only of spaces is not empty and goes
                // through.
                if (textEditText.getText().toString().isEmpty()) {
                    textEditText.setError("Please Enter Text");
                    return;
                }
                ConnectivityManager conMgr = (ConnectivityManager)
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active. The first test
                // handles that case before the later checks call the method again.
                NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
                boolean isNetworkConnected =
                        networkInfo != null && networkInfo.isConnectedOrConnecting()
                                && conMgr.getActiveNetworkInfo().isAvailable()
                                && conMgr.getActiveNetworkInfo().isConnected();
                // Online, the progress dialog shows for 1500 ms. The frame is then captured, the
                // result set and the activity finished, the interstitial is shown only if already
                // loaded, and the dialog is dismissed last.
                if (isNetworkConnected) {
                    progressDialog.show();
                    // A Handler made with no argument uses the current thread's looper, here the
                    // main thread, so the delayed capture runs on the UI thread where the view can
                    // be drawn.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The whole text frame is captured, not just the EditText, and the
                            // result is cropped to whatever visible pixels the frame draws.
                            resultBitmap = captureTextBitmap(textFrame);
                            setResult(RESULT_OK);
                            finish();

                            if (adManager.isLoaded()) {
                                adManager.show();
                            }

                            progressDialog.dismiss();
                        }
                    }, 1500);
                } else {
                    // Offline, the same capture, result and finish happen at once, with no dialog
                    // and no ad.
                    resultBitmap = captureTextBitmap(textFrame);
                    setResult(RESULT_OK);
                    finish();
                }
                return;
            // The plain pattern button removes any shader in textshader mode and then breaks to
            // the shared redraw. In other modes it rebuilds the text with the "null" sentinel and
            // returns.
            case R.id.sh:
                this.hideKeyboardKeepSelection();
                if (this.shaderMode.equals("textshader")) {
                    this.textEditText.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                    this.textEditText.getPaint().setShader(null);
                } else {
                    this.applyShaderDrawable("null");
                    return;
                }
                break;
            case R.id.sh1:
                // Patterns bg_1 to bg_15 become BitmapShaders with MIRROR tiling on both axes, so
                // text larger than the bitmap sees it repeated as reflected copies.
                Shader shader1 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_1), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                this.hideKeyboardKeepSelection();
                if (!this.shaderMode.equals("textshader")) {
                    this.applyShaderDrawable("sh1");
                    return;
                }
                // The shader is set straight on the field's paint, and the break then reaches the
                // shared invalidate and requestLayout at the end of onClick.
                this.textEditText.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                this.textEditText.getPaint().setShader(shader1);
                break;
            case R.id.sh2:
                Shader shader2 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_2), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                this.hideKeyboardKeepSelection();
                if (!this.shaderMode.equals("textshader")) {
                    this.applyShaderDrawable("sh2");
                    return;
                }
                this.textEditText.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                this.textEditText.getPaint().setShader(shader2);
                break;
            case R.id.sh3:
                Shader shader3 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_3), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                this.hideKeyboardKeepSelection();
                if (!this.shaderMode.equals("textshader")) {
                    this.applyShaderDrawable("sh3");
                    return;
                }
                this.textEditText.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                this.textEditText.getPaint().setShader(shader3);
                break;
            case R.id.sh4:
                Shader shader4 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_4), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                this.hideKeyboardKeepSelection();
                if (!this.shaderMode.equals("textshader")) {
                    this.applyShaderDrawable("sh4");
                    return;
                }
                this.textEditText.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                this.textEditText.getPaint().setShader(shader4);
                break;
            case R.id.sh5:
                Shader shader5 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_5), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                this.hideKeyboardKeepSelection();
                if (!this.shaderMode.equals("textshader")) {
                    this.applyShaderDrawable("sh5");
                    return;
                }
                this.textEditText.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                this.textEditText.getPaint().setShader(shader5);
                break;
            case R.id.sh6:
                Shader shader6 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_6), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                this.hideKeyboardKeepSelection();
                if (!this.shaderMode.equals("textshader")) {
                    this.applyShaderDrawable("sh6");
                    return;
                }
                this.textEditText.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                this.textEditText.getPaint().setShader(shader6);
                break;
            case R.id.sh7:
                Shader shader7 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_7), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                this.hideKeyboardKeepSelection();
                if (!this.shaderMode.equals("textshader")) {
                    this.applyShaderDrawable("sh7");
                    return;
                }
                this.textEditText.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                this.textEditText.getPaint().setShader(shader7);
                break;
            case R.id.sh8:
                Shader shader8 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_8), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                this.hideKeyboardKeepSelection();
                if (!this.shaderMode.equals("textshader")) {
                    this.applyShaderDrawable("sh8");
                    return;
                }
                this.textEditText.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                this.textEditText.getPaint().setShader(shader8);
                break;
            case R.id.sh9:
                Shader shader9 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_9), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                this.hideKeyboardKeepSelection();
                if (!this.shaderMode.equals("textshader")) {
                    this.applyShaderDrawable("sh9");
                    return;
                }
                this.textEditText.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                this.textEditText.getPaint().setShader(shader9);
                break;
            case R.id.sh10:
                Shader shader10 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_10), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                this.hideKeyboardKeepSelection();
                if (!this.shaderMode.equals("textshader")) {
                    this.applyShaderDrawable("sh10");
                    return;
                }
                this.textEditText.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                this.textEditText.getPaint().setShader(shader10);
                break;
            case R.id.sh11:
                Shader shader11 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_11), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                this.hideKeyboardKeepSelection();
                if (!this.shaderMode.equals("textshader")) {
                    this.applyShaderDrawable("sh11");
                    return;
                }
                this.textEditText.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                this.textEditText.getPaint().setShader(shader11);
                break;
            case R.id.sh12:
                Shader shader12 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_12), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                this.hideKeyboardKeepSelection();
                if (!this.shaderMode.equals("textshader")) {
                    this.applyShaderDrawable("sh12");
                    return;
                }
                this.textEditText.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                this.textEditText.getPaint().setShader(shader12);
                break;
            case R.id.sh13:
                Shader shader13 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_13), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                this.hideKeyboardKeepSelection();
                if (!this.shaderMode.equals("textshader")) {
                    this.applyShaderDrawable("sh13");
                    return;
                }
                this.textEditText.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                this.textEditText.getPaint().setShader(shader13);
                break;
            case R.id.sh14:
                Shader shader14 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_14), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                this.hideKeyboardKeepSelection();
                if (!this.shaderMode.equals("textshader")) {
                    this.applyShaderDrawable("sh14");
                    return;
                }
                this.textEditText.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                this.textEditText.getPaint().setShader(shader14);
                break;
            case R.id.sh15:
                Shader shader15 = new BitmapShader(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_15), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                this.hideKeyboardKeepSelection();
                if (!this.shaderMode.equals("textshader")) {
                    this.applyShaderDrawable("sh15");
                    return;
                }
                this.textEditText.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
                this.textEditText.getPaint().setShader(shader15);
                break;
            default:
                return;
        }
        // Shared redraw for the cases that break, which are bold and the pattern buttons. A direct
        // paint change does not notify the view, hence the explicit invalidate and layout request.
        this.textEditText.invalidate();
        this.textEditText.requestLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.add_textactivity);

        // The dialog is only created and given its message here; the online save path shows and
        // dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Show Ads...");

        // Each lookup must follow setContentView. findViewById returns null for an id that is not
        // in add_textactivity, so the setOnClickListener call right after it would fail.
        this.textEditText = (EditText) this.findViewById(R.id.texteffect_tabtxt_demo);
        this.gravityLeftButton = (Button) this.findViewById(R.id.g1);
        this.gravityLeftButton.setOnClickListener(this);
        this.gravityCenterButton = (Button) this.findViewById(R.id.g2);
        this.gravityCenterButton.setOnClickListener(this);
        this.gravityRightButton = (Button) this.findViewById(R.id.g3);
        this.gravityRightButton.setOnClickListener(this);
        this.boldButton = (Button) this.findViewById(R.id.bold);
        this.boldButton.setOnClickListener(this);
        this.italicButton = (Button) this.findViewById(R.id.italic);
        this.italicButton.setOnClickListener(this);
        this.underlineButton = (Button) this.findViewById(R.id.underline);
        this.underlineButton.setOnClickListener(this);
        this.strikeButton = (Button) this.findViewById(R.id.strike);
        this.strikeButton.setOnClickListener(this);
        this.opacitySeekBar = (SeekBar) this.findViewById(R.id.opacity_seek);
        this.backImageView = (ImageView) this.findViewById(R.id.ivBack);
        // The back arrow gets its own listener object instead of the onClick switch.
        this.backImageView.setOnClickListener(new TextImageBackListener(this));
        this.opacitySeekBar.setOnSeekBarChangeListener(new TextColorSeekListener(this));
        this.sizeOptionLayout = (LinearLayout) this.findViewById(R.id.la_size);
        this.sizeOptionLayout.setOnClickListener(this);
        this.colorOptionLayout = (LinearLayout) this.findViewById(R.id.la_color);
        this.colorOptionLayout.setOnClickListener(this);
        this.shaderOptionLayout = (LinearLayout) this.findViewById(R.id.la_shader);
        this.shaderOptionLayout.setOnClickListener(this);
        this.shadowOptionLayout = (LinearLayout) this.findViewById(R.id.la_shadow);
        this.shadowOptionLayout.setOnClickListener(this);
        this.topOptionLayout = (RelativeLayout) this.findViewById(R.id.top_option);
        this.shadowLayout = (RelativeLayout) this.findViewById(R.id.shadow_rel);
        this.colorLayout = (RelativeLayout) this.findViewById(R.id.color_rel);
        this.opacityLayout = (RelativeLayout) this.findViewById(R.id.opacity_rel);
        this.shaderLayout = (LinearLayout) this.findViewById(R.id.shader_rel);
        this.textFrame = (FrameLayout) this.findViewById(R.id.FLText);
        // Fonts load before the adapter is built because FontAdapter receives the list. If an
        // asset fails, the exception is swallowed and the adapter gets the faces loaded up to that
        // point.
        try {
            this.loadFonts();
        } catch (Exception e) {
            e.toString();
        }
        this.fontSpinner = (Spinner) this.findViewById(R.id.spinnerFont);
        this.fontAdapter = new FontAdapter(this, fonts, "Font");
        this.gradientButton = (Button) this.findViewById(R.id.gradiend_color);
        this.gradientButton.setOnClickListener(this);
        this.fontSpinner.setAdapter(this.fontAdapter);
        // Font choice is handled by TextFontSelectedListener, which is given this activity, not by
        // onClick.
        this.fontSpinner.setOnItemSelectedListener(new TextFontSelectedListener(this));
        this.shaderButton = (Button) this.findViewById(R.id.sh);
        this.shaderButton.setOnClickListener(this);
        this.shaderButton1 = (Button) this.findViewById(R.id.sh1);
        this.shaderButton1.setOnClickListener(this);
        this.shaderButton2 = (Button) this.findViewById(R.id.sh2);
        this.shaderButton2.setOnClickListener(this);
        this.shaderButton3 = (Button) this.findViewById(R.id.sh3);
        this.shaderButton3.setOnClickListener(this);
        this.shaderButton4 = (Button) this.findViewById(R.id.sh4);
        this.shaderButton4.setOnClickListener(this);
        this.shaderButton5 = (Button) this.findViewById(R.id.sh5);
        this.shaderButton5.setOnClickListener(this);
        this.shaderButton6 = (Button) this.findViewById(R.id.sh6);
        this.shaderButton6.setOnClickListener(this);
        this.shaderButton7 = (Button) this.findViewById(R.id.sh7);
        this.shaderButton7.setOnClickListener(this);
        this.shaderButton8 = (Button) this.findViewById(R.id.sh8);
        this.shaderButton8.setOnClickListener(this);
        this.shaderButton9 = (Button) this.findViewById(R.id.sh9);
        this.shaderButton9.setOnClickListener(this);
        this.shaderButton10 = (Button) this.findViewById(R.id.sh10);
        this.shaderButton10.setOnClickListener(this);
        this.shaderButton11 = (Button) this.findViewById(R.id.sh11);
        this.shaderButton11.setOnClickListener(this);
        this.shaderButton12 = (Button) this.findViewById(R.id.sh12);
        this.shaderButton12.setOnClickListener(this);
        this.shaderButton13 = (Button) this.findViewById(R.id.sh13);
        this.shaderButton13.setOnClickListener(this);
        this.shaderButton14 = (Button) this.findViewById(R.id.sh14);
        this.shaderButton14.setOnClickListener(this);
        this.shaderButton15 = (Button) this.findViewById(R.id.sh15);
        this.shaderButton15.setOnClickListener(this);
        this.shadowColorButton = (Button) this.findViewById(R.id.sd_color);
        this.shadowColorButton.setOnClickListener(this);
        this.saveImageView = (ImageView) this.findViewById(R.id.ivSave);
        this.saveImageView.setOnClickListener(this);
        this.shadowSeekBar = (SeekBar) this.findViewById(R.id.shadow_seekBar);
        // Progress is set before the listener is attached, so the initial value of 1 produces no
        // callback to TextShadowSeekListener.
        this.shadowSeekBar.setProgress(1);
        this.shadowSeekBar.setOnSeekBarChangeListener(new TextShadowSeekListener(this));
        this.sizeSeekBar = (SeekBar) this.findViewById(R.id.size_seek);
        // Max is set before progress so that 30 falls inside the 0 to 70 range. As with the shadow
        // bar, the listener is attached afterwards and gets no callback for the starting value.
        this.sizeSeekBar.setMax(70);
        this.sizeSeekBar.setProgress(30);
        this.sizeSeekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this));

        // The ad listener is attached before loadAd so that load events reach TextImageCallback.
        // The ad unit id comes from a string resource.
        adManager = new InterstitialAd(this);
        adManager.setAdUnitId(getString(R.string.google_full_id));
        adManager.setAdListener(new TextImageCallback(this));

        adManager.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Rebuilds the field's text from its plain string. The string "null" is the sentinel for no
     * drawable. Any other drawableName is looked up as a drawable, and getIdentifier yields 0 for
     * names it cannot find.
     */
    public void applyShaderDrawable(String drawableName) {
        // Only the plain characters are kept, so any spans on the current text are dropped.
        SpannableString spannableString = new SpannableString(this.textEditText.getText().toString());
        if (textEditText.getTag().equals("text_tv")) throw null;
        if (textEditText.getTag().equals("text_tv1")) throw null;
        if (textEditText.getTag().equals("text_tv2")) throw null;
        if (textEditText.getTag().equals("text_tv3")) throw null;
        if (textEditText.getTag().equals("text_tv4")) throw null;
        if (!drawableName.equals("null")) {
            new BitmapShader(BitmapFactory.decodeResource(this.getResources(), this.getResources().getIdentifier(drawableName, "drawable", this.getPackageName())), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder().append(spannableString);
        // setText replaces the field's content with the span-free copy. View-level settings such
        // as paint flags, typeface, gravity and shadow layer belong to the view and are not
        // affected.
        this.textEditText.setText(spannableStringBuilder.subSequence(0, spannableStringBuilder.length()));
    }

    /**
     * Rebuilds the field's text from its plain string in the same way as applyShaderDrawable,
     * dropping any spans, and sets that text twice from the same string.
     */
    public void refreshTextColor(int color) {
        SpannableString spannableString = new SpannableString(this.textEditText.getText().toString());
        if (textEditText.getTag().equals("text_tv")) throw null;
        if (textEditText.getTag().equals("text_tv1")) throw null;
        if (textEditText.getTag().equals("text_tv2")) throw null;
        if (textEditText.getTag().equals("text_tv3")) throw null;
        if (textEditText.getTag().equals("text_tv4")) throw null;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder().append(spannableString);
        this.textEditText.setText(spannableStringBuilder.subSequence(0, spannableStringBuilder.length()));
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder().append(spannableString);
        this.textEditText.setText(spannableStringBuilder2.subSequence(0, spannableStringBuilder2.length()));
    }
}
