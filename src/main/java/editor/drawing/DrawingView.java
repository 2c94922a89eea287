/*
 * Displays an edited image scaled to fit the view and keeps the buffers that edits are drawn on.
 * Three mutable copies of the source play fixed roles. previewBitmap receives drawing, showPreview
 * stamps it onto resultBitmap, and restoreOriginal wipes resultBitmap back to cleanBitmap. onDraw
 * paints resultBitmap through drawMatrix, which onSizeChanged rebuilds to fit and centre the image
 * whenever the view gets a non-zero size. saveToFile writes resultBitmap as a PNG. The constructor
 * also sets up several paints and seven empty item lists.
 */
package editor.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.View;

import black.orange.beauty.selfie.camera.corner.utils.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DrawingView extends View {
    public Path lassoPath;
    public Path cutPath;
    public Path outlinePath;
    public Rect leftColorRect;
    public int brushSize;
    /** The lens side in pixels, 1.5 times the left eye's height. */
    public int lensSize;
    /** The last seek bar value a tool ran with. */
    public int lastProgress;
    /** How many eye widths the enlarge region spans. */
    public int eyeRegionScale = 2;
    public Rect rightBrightenRect;
    public Point rightLensCentre;
    public Rect rightEyeRect;
    public Point leftLensCentre;
    public Rect leftBrightenRect;
    public Bitmap rightColorBitmap;
    public Bitmap leftColorBitmap;
    public Path shapePath;
    public Bitmap leftDarkCircleBitmap;
    public Rect leftEnlargeRect;
    public Rect destRect;
    public Path tracePath;
    public Rect rightColorRect;
    public Bitmap lensMask;
    public Canvas overlayCanvas;
    public Bitmap tempBitmap;
    public int[] maskPixels;
    /** The left and right eye outlines (six points each) and the face they belong to. */
    public List<LandmarkPoint> leftEyePoints = new ArrayList<>();
    public List<LandmarkPoint> rightEyePoints = new ArrayList<>();
    public FaceLandmarks faceLandmarks;
    public int brushColor;
    public Path eraserPath;
    public DrawTool drawTool;
    public Rect rightEnlargeRect;
    public Bitmap lensBitmap;
    public Canvas lensCanvas;
    public Paint layerPaint;
    public Path brushPath;
    public Path rightDarkCirclePath;
    public Bitmap undoBitmap;
    public Path rightBrightenPath;
    public Path touchPath;
    public Paint erasePaint;
    public Rect faceRect;
    public Rect leftDarkCircleRect;
    public Rect rightDarkCircleRect;
    public Path guidePath;
    public int[] sourcePixels;
    public Rect iconRect;
    public Paint maskPaint;
    public Canvas previewCanvas;
    public Bitmap redoBitmap;
    public Paint borderPaint;
    public Canvas tempCanvas = new Canvas();
    public Path borderPath;
    public Path clipPath;
    public Paint linePaint;
    public int[] resultPixels;
    public Bitmap scaledBitmap;
    public Rect scaledRect;
    public Path leftDarkCirclePath;
    public Paint fillPaint = new Paint();
    public Paint textPaint;
    public Bitmap rightDarkCircleBitmap;
    public int[] tempPixels;
    public Canvas shapeCanvas;
    public Rect leftEyeRect;
    public Path maskPath;
    public int[] lensMaskPixels;
    public Matrix drawMatrix;
    public Rect overlayRect;
    public Path leftBrightenPath;
    public boolean lensSizePending = true;
    public boolean isDrawing = false;
    public boolean brightenReady = false;
    public boolean enlargeReady = false;
    public boolean lensReady = false;
    public boolean isCut = false;
    public boolean isSaved = false;
    public Paint bitmapPaint = new Paint();
    public DrawState drawState = new DrawState();
    public Canvas workCanvas = new Canvas();
    public Context context;
    public Bitmap sourceBitmap;
    public Paint basePaint;
    public Paint drawPaint;
    public Paint outlinePaint;
    public Paint highlightPaint;
    public Paint pointPaint;
    public List<DrawItem> drawItems;
    public List<DrawItem> undoItems;
    public List<DrawItem> redoItems;
    public List<DrawItem> pathItems;
    public List<DrawItem> shapeItems;
    public List<DrawItem> textItems;
    public List<DrawItem> stickerItems;
    public boolean darkCircleReady;
    public Bitmap resultBitmap;
    public Canvas resultCanvas;
    public Bitmap previewBitmap;
    public Bitmap cleanBitmap;
    public Canvas originalCanvas;

    /**
     * Two flags, both false on creation; the private constructor still lets DrawingView build one,
     * as it does for drawState.
     */
    public class DrawState {
        public boolean active;
        public boolean finished;

        private DrawState() {
            this.active = false;
            this.finished = false;
        }
    }

    /**
     * The source bitmap must be non-null. It is copied three times into mutable ARGB_8888 bitmaps,
     * so the source itself is never drawn on. resultBitmap is what gets shown and saved,
     * cleanBitmap is what restoreOriginal draws back, and previewBitmap is where a tool draws its
     * preview through previewCanvas before showPreview shows it.
     */
    public DrawingView(Context context, Bitmap bitmap) {
        super(context);
        this.context = context;
        this.sourceBitmap = bitmap;
        // Filtering smooths the image when drawMatrix scales it in onDraw.
        this.bitmapPaint.setFilterBitmap(true);
        this.basePaint = new Paint();
        this.drawPaint = new Paint();
        this.outlinePaint = new Paint();
        this.outlinePaint.setAntiAlias(true);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(1.0f);
        this.outlinePaint.setColor(Color.BLACK);
        this.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.highlightPaint.setColor(2147450704);
        this.highlightPaint.setStyle(Paint.Style.FILL);
        this.pointPaint = new Paint();
        this.pointPaint.setColor(Color.WHITE);
        this.pointPaint.setStrokeWidth(3.0f);
        this.pointPaint.setStyle(Paint.Style.FILL);
        this.pointPaint.setAntiAlias(true);
        this.drawItems = new ArrayList<>();
        this.undoItems = new ArrayList<>();
        this.redoItems = new ArrayList<>();
        this.pathItems = new ArrayList<>();
        this.shapeItems = new ArrayList<>();
        this.textItems = new ArrayList<>();
        this.stickerItems = new ArrayList<>();
        this.darkCircleReady = false;
        // Each copy has its own pixels, so drawing through one canvas never changes the others or
        // the source.
        this.resultBitmap = this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.resultCanvas = new Canvas(this.resultBitmap);
        this.previewBitmap = this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.previewCanvas = new Canvas(this.previewBitmap);
        this.cleanBitmap = this.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // originalCanvas draws into cleanBitmap, so anything drawn through it changes what
        // restoreOriginal brings back.
        this.originalCanvas = new Canvas(this.cleanBitmap);
    }

    /**
     * Clears the result and draws the clean copy into it, so no edit stays, even where the
     * original is transparent, and redraws the view.
     */
    public void restoreOriginal() {
        // CLEAR zeros every pixel first. drawBitmap then blends with the default mode, so without
        // the clear any edit under a transparent part of cleanBitmap would stay visible.
        this.resultCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        this.resultCanvas.drawBitmap(this.cleanBitmap, 0.0f, 0.0f, null);
        invalidate();
    }

    /** Shows the tool's preview: draws previewBitmap over the result. */
    public void showPreview() {
        // The default blend leaves the result unchanged under transparent preview pixels. Since
        // invalidate is not called here, the change appears at the view's next redraw.
        this.resultCanvas.drawBitmap(this.previewBitmap, 0.0f, 0.0f, null);
    }

    /** Writes the result bitmap to the output directory and returns the file path. */
    public String saveToFile() {
        // The name is the current time in milliseconds; two saves within one millisecond get the
        // same path, and the later file replaces the earlier.
        String path = StoragePaths.folderPath + System.currentTimeMillis() + ".png";
        // Creates any missing folders; if they still cannot be made, opening the stream throws and
        // the error is only printed.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value is ignored.
            this.resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The path is returned even when writing failed, so the path alone does not show whether
        // the file exists.
        return path;
    }

    @Override
    public void setOnCreateContextMenuListener(View.OnCreateContextMenuListener onCreateContextMenuListener) {
        super.setOnCreateContextMenuListener(onCreateContextMenuListener);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // drawMatrix maps bitmap pixels to view coordinates, and bitmapPaint filters the scaling.
        canvas.drawBitmap(this.resultBitmap, this.drawMatrix, this.bitmapPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // A zero width or height keeps the earlier matrix.
        if (w > 0 && h > 0) {
            // The source's size equals resultBitmap's, since resultBitmap is a copy of it.
            float width = (float) this.sourceBitmap.getWidth();
            float height = (float) this.sourceBitmap.getHeight();
            // The smaller ratio fits the whole image inside the view: a 2000 x 1000 bitmap in a
            // 1080 x 1920 view gives min(0.54, 1.92) = 0.54.
            float min = Math.min(((float) w) / width, ((float) h) / height);
            this.drawMatrix = new Matrix();
            this.drawMatrix.reset();
            this.drawMatrix.postScale(min, min);
            // The leftover space is split evenly to centre the image: at 0.54 it is 1080 x 540, so
            // x shifts by 0 and y by (1920 - 540) / 2 = 690.
            this.drawMatrix.postTranslate((((float) w) - (min * width)) / 2.0f, (((float) h) - (min * height)) / 2.0f);
            invalidate();
        }
    }
}
