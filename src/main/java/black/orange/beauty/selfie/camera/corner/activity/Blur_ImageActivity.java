/*
 * Paints a blurred version of a photo onto an editable copy wherever a finger moves. onCreate
 * loads the image at the screen's width, makes the copy the view shows, and sets up a round brush.
 * blur() gives that brush a shader made from a shrunken and regrown source, and rebuilds it
 * whenever the seek bar moves. onTouch strokes the brush onto the copy in bitmap coordinates, and
 * done saves the copy and hands its URI back.
 */
package black.orange.beauty.selfie.camera.corner.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;

import black.orange.beauty.selfie.camera.corner.R;
import black.orange.beauty.selfie.camera.corner.utils.StoragePaths;
import editor.drawing.BitmapLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Blurs where the finger paints, as strongly as the seek bar says; Done returns the file. */
public class Blur_ImageActivity extends Activity implements View.OnTouchListener {
    /**
     * Read-only original: every blur level is rebuilt from it, so stroking an area twice does not
     * blur it further.
     */
    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    public Canvas canvas;
    public ImageView imageView;
    public SeekBar seekBar;
    public Path path = new Path();
    public Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The beauty editor's blur request code, which it accepts back as the result code
    public int resultCode = 400;

    @Override
    public void onCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.blur_activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        sourceBitmap = new BitmapLoader().loadBitmap(getIntent().getStringExtra("imagePath"), displayMetrics.widthPixels);
        // A Canvas needs a mutable bitmap, hence the ARGB_8888 copy; it is what the view shows and
        // what done saves.
        resultBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(resultBitmap);
        imageView = findViewById(R.id.blurImage);
        imageView.setImageBitmap(resultBitmap);
        imageView.setOnTouchListener(this);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);
        // One twelfth of the bitmap's width, e.g. 90 px on an image 1080 px wide.
        brush.setStrokeWidth(sourceBitmap.getWidth() / 12f);
        seekBar = findViewById(R.id.blurSeekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                blur();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Must come after the seekBar lookup, since blur() reads its progress; without this first
        // call the brush has no shader.
        blur();
    }

    /** The brush paints from the source halved 1 to 5 times and scaled back up: stronger, softer. */
    public void blur() {
        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        Bitmap blurred = sourceBitmap;
        // Example: progress 60 gives 1 + 60 / 25 = 3 passes, to 1/2, 1/4 and 1/8 of the size;
        // progress 0 still makes one pass.
        for (int level = 1; level <= 1 + seekBar.getProgress() / 25; level++) {
            // Each pass scales the previous result; Math.max keeps both sides at least 1 px, since
            // createScaledBitmap rejects a zero size.
            blurred = Bitmap.createScaledBitmap(blurred, Math.max(1, width >> level), Math.max(1, height >> level), true);
        }
        // Back to full size so the shader's pixels line up one to one with resultBitmap; only
        // strokes drawn from now on use the new level.
        blurred = Bitmap.createScaledBitmap(blurred, width, height, true);
        brush.setShader(new BitmapShader(blurred, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // From view to bitmap coordinates
        float[] point = {event.getX(), event.getY()};
        Matrix inverse = new Matrix();
        imageView.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        // DOWN starts a fresh stroke; every other event extends it and draws the whole path so far
        // again.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            path.reset();
            path.moveTo(point[0], point[1]);
        } else {
            path.lineTo(point[0], point[1]);
            canvas.drawPath(path, brush);
            imageView.invalidate();
        }
        // Consuming DOWN keeps the following MOVE and UP events coming.
        return true;
    }

    public void done(View view) {
        new File(StoragePaths.folderPath).mkdirs();
        File file = new File(StoragePaths.folderPath, "blur.png");
        // Overwrites any earlier blur.png; a failed write is only logged, and the result is still
        // returned.
        try (FileOutputStream out = new FileOutputStream(file)) {
            resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        setResult(resultCode, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    /**
     * Ends without setResult, so the caller sees RESULT_CANCELED.
     */
    public void close(View view) {
        finish();
    }
}
