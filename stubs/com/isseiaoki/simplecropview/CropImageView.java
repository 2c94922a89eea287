/*
 * Stand-in for the crop view library (not served), with the members the crop screen uses: the
 * frame is the largest one of the mode's ratio centred on the image (FREE and FIT_IMAGE: all of
 * it) until a drag inside it moves it within the image, or in FREE a drag from one of its corners
 * resizes it; a new mode or a rotation centres it again. getCroppedBitmap returns the pixels of the
 * rotated image under the frame.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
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
    // The frame the user placed (null: the mode's centred one); during a drag, the frame and the
    // touch where it began, and the corner that stays put when a corner is dragged (else null)
    private Rect frame;
    private Rect start;
    private float downX, downY;
    private Point anchor;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        frame = null;
        super.setImageBitmap(bitmap);
    }

    public void setCropMode(CropMode mode) {
        this.mode = mode;
        frame = null;
        invalidate();
    }

    /** A custom frame of the ratio x:y. */
    public void setCustomRatio(int x, int y) {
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
        if (frame != null) {
            return new Rect(frame);
        }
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

    /** A drag inside the frame moves it; in FREE, a drag from a corner moves that corner. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        // The touch in the image's pixels, and 24dp there
        float[] p = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        Matrix toImage = new Matrix();
        getImageMatrix().invert(toImage);
        toImage.mapPoints(p);
        float reach = toImage.mapRadius(24 * getResources().getDisplayMetrics().density);
        int w = image.getWidth(), h = image.getHeight();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect f = getFrame();
            int cx = p[0] - f.left < f.right - p[0] ? f.left : f.right, cy = p[1] - f.top < f.bottom - p[1] ? f.top : f.bottom;
            boolean corner = mode == CropMode.FREE && Math.abs(p[0] - cx) < reach && Math.abs(p[1] - cy) < reach;
            start = corner || f.contains((int) p[0], (int) p[1]) ? f : null;
            anchor = corner ? new Point(f.left + f.right - cx, f.top + f.bottom - cy) : null;
            downX = p[0];
            downY = p[1];
            return start != null;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || start == null) {
            return true;
        }
        if (anchor == null) {
            frame = new Rect(start);
            frame.offsetTo(clamp(start.left + Math.round(p[0] - downX), 0, w - start.width()), clamp(start.top + Math.round(p[1] - downY), 0, h - start.height()));
        } else {
            // The dragged corner stays on its side of the anchor, at least twice the reach away
            int min = Math.round(2 * reach), x = Math.round(p[0]), y = Math.round(p[1]);
            x = clamp(anchor.x == start.left ? Math.max(x, anchor.x + min) : Math.min(x, anchor.x - min), 0, w);
            y = clamp(anchor.y == start.top ? Math.max(y, anchor.y + min) : Math.min(y, anchor.y - min), 0, h);
            frame = new Rect(anchor.x, anchor.y, x, y);
            frame.sort();
        }
        invalidate();
        return true;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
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
