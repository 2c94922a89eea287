/*
 * Stand-in for the crop view library (not served), with the members the crop screen uses: the
 * frame is the largest one of the mode's ratio centred on the image (FREE and FIT_IMAGE: all of
 * it); getCroppedBitmap returns those pixels of the rotated image.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum CropMode { FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);
        public final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    // The image as it is shown, after the rotations
    public Bitmap image;
    public CropMode mode = CropMode.FREE;
    public int customX = 1, customY = 1;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        invalidate();
    }

    /** A custom frame of the ratio x:y. */
    public void b(int x, int y) {
        customX = x;
        customY = y;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true));
    }

    /** The frame in the image's pixels. */
    public Rect getFrame() {
        int w = image.getWidth(), h = image.getHeight(), x = w, y = h;
        switch (mode) {
            case RATIO_4_3: x = 4; y = 3; break;
            case RATIO_3_4: x = 3; y = 4; break;
            case RATIO_16_9: x = 16; y = 9; break;
            case RATIO_9_16: x = 9; y = 16; break;
            case CUSTOM: x = customX; y = customY; break;
            case SQUARE: case CIRCLE: case CIRCLE_SQUARE: x = 1; y = 1; break;
            default: break;
        }
        int frameW = w, frameH = (int) ((long) w * y / x);
        if (frameH > h) {
            frameH = h;
            frameW = (int) ((long) h * x / y);
        }
        int left = (w - frameW) / 2, top = (h - frameH) / 2;
        return new Rect(left, top, left + frameW, top + frameH);
    }

    /** The frame's pixels; for CIRCLE, transparent outside the circle. */
    public Bitmap getCroppedBitmap() {
        Rect frame = getFrame();
        Bitmap cropped = Bitmap.createBitmap(image, frame.left, frame.top, frame.width(), frame.height());
        if (mode != CropMode.CIRCLE) {
            return cropped;
        }
        Bitmap circle = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(circle).drawOval(new RectF(0, 0, frame.width(), frame.height()), paint);
        return circle;
    }

    /** Draws the frame over the image: a circle in the circle modes. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null) {
            return;
        }
        RectF frame = new RectF(getFrame());
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        if (mode == CropMode.CIRCLE || mode == CropMode.CIRCLE_SQUARE) {
            canvas.drawOval(frame, framePaint);
        } else {
            canvas.drawRect(frame, framePaint);
        }
    }
}
