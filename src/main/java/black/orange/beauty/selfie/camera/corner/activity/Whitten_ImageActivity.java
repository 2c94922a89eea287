/*
 * Lets a finger whiten parts of a photo without changing the photo itself. onCreate loads the
 * image at the screen's width and makes a transparent mask of the same size. It gives the brush a
 * shader made of the source lightened towards white. maskView shows the mask above mainView, which
 * shows the source. onTouch strokes the brush onto the mask in bitmap coordinates, either copying
 * lightened pixels in or clearing them back to transparent. refreshPreview switches the tool and
 * the mask's visibility.
 */
package black.orange.beauty.selfie.camera.corner.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import black.orange.beauty.selfie.camera.corner.R;
import black.orange.beauty.selfie.camera.corner.listeners.WhittenFirstTabClick;
import black.orange.beauty.selfie.camera.corner.listeners.WhittenLoadListener;
import black.orange.beauty.selfie.camera.corner.listeners.WhittenSaveClick;
import black.orange.beauty.selfie.camera.corner.listeners.WhittenSecondTabClick;
import black.orange.beauty.selfie.camera.corner.listeners.WhittenToggleClick;
import editor.drawing.BitmapLoader;

import com.google.android.gms.ads.MobileAds;

import java.io.File;

/**
 * Whitening with a finger: on the whiten tab a stroke paints the lightened source onto maskBitmap,
 * which lies over mainView; on the erase tab, or after the eraser button, a stroke clears it.
 */
public class Whitten_ImageActivity extends Activity implements View.OnTouchListener {
    public Bitmap sourceBitmap;
    /**
     * Starts fully transparent, so before any stroke the source in mainView shows through
     * unchanged.
     */
    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public ImageView mainView;
    public ImageView maskView;
    public ImageView whitenImage;
    public ImageView eraseImage;
    public TextView whitenLabel;
    public TextView eraseLabel;
    /**
     * Set on the first event after a DOWN; this class never resets it.
     */
    public Boolean touched = Boolean.FALSE;
    /**
     * The eraser button's state; a stroke erases when this is set or when tool is 2.
     */
    public boolean eraseMode;
    // 1 whitens, 2 erases
    public int tool = 1;
    // Starts as the given image, so a save with nothing touched hands that back
    public String savedImagePath;
    public File savedImageFile;
    // The result code of a changed image: the beauty editor's whiten request code
    public int resultCode = 500;
    public Path path = new Path();
    public Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void onCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.whitten_activity);
        MobileAds.initialize(this, new WhittenLoadListener(this));
        savedImagePath = getIntent().getStringExtra("imagePath");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The mask and the lightened copy take this bitmap's size, so their pixels line up with it
        // one for one.
        sourceBitmap = new BitmapLoader().loadBitmap(savedImagePath, displayMetrics.widthPixels);
        maskBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);

        // The brush paints the source lightened 30% of the way to white
        Bitmap whiteBitmap = maskBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint light = new Paint();
        light.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                0.7f, 0, 0, 0, 76, 0, 0.7f, 0, 0, 76, 0, 0, 0.7f, 0, 76, 0, 0, 0, 1, 0})));
        new Canvas(whiteBitmap).drawBitmap(sourceBitmap, 0, 0, light);
        brush.setShader(new BitmapShader(whiteBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);
        // One twelfth of the width, e.g. 90 px on an image 1080 px wide.
        brush.setStrokeWidth(sourceBitmap.getWidth() / 12f);

        mainView = findViewById(R.id.whittenMain);
        mainView.setImageBitmap(sourceBitmap);
        maskView = findViewById(R.id.whittenMask);
        maskView.setImageBitmap(maskBitmap);
        // Touches go to the top view, whose image matrix maps them onto the mask.
        maskView.setOnTouchListener(this);
        whitenImage = findViewById(R.id.whittenWhitenImage);
        whitenLabel = findViewById(R.id.whittenWhitenLabel);
        eraseImage = findViewById(R.id.whittenEraseImage);
        eraseLabel = findViewById(R.id.whittenEraseLabel);
        findViewById(R.id.whittenTab1).setOnClickListener(new WhittenFirstTabClick(this));
        findViewById(R.id.whittenTab2).setOnClickListener(new WhittenSecondTabClick(this));
        findViewById(R.id.whittenEraser).setOnClickListener(new WhittenToggleClick(this));
        findViewById(R.id.whittenSave).setOnClickListener(new WhittenSaveClick(this));
    }

    /** Picks the tab's tool (1 whitens, 2 erases) and shows the whitening layer when visible is 1. */
    public void refreshPreview(int visible, int tab) {
        tool = tab;
        // Hiding the mask shows the plain source; the strokes stay in maskBitmap.
        maskView.setVisibility(visible == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // From view to bitmap coordinates
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        maskView.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.reset();
            path.moveTo(point[0], point[1]);
            // The mode is fixed when a stroke starts, so a change of tool takes effect on the next
            // stroke; null restores normal drawing.
            brush.setXfermode(eraseMode || tool == 2 ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
        } else {
            path.lineTo(point[0], point[1]);
            // Under CLEAR the path's pixels become transparent, uncovering the source beneath.
            maskCanvas.drawPath(path, brush);
            touched = Boolean.TRUE;
            maskView.invalidate();
        }
        // Consuming DOWN keeps the following MOVE and UP events coming.
        return true;
    }

    public void close(View view) {
        // Closes without setting a result.
        finish();
    }

    /**
     * Only logs the path and URI of each finished scan.
     */
    public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {
            Log.i("ExternalStorage", "Scanned " + path + " -> " + uri);
        }
    }
}
