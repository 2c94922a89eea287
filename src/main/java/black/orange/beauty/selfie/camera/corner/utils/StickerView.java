package black.orange.beauty.selfie.camera.corner.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import black.orange.beauty.selfie.camera.corner.R;

/**
 * A sticker over the photo: its bitmap drawn with a matrix, starting in the middle of the view.
 * It is dragged by its body, scaled and turned by the bottom-right handle and deleted by the
 * top-left one. Frame and handles show only while it is in edit.
 */
public class StickerView extends View {
    public Bitmap bitmap;
    public final Bitmap deleteBitmap;
    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean inEdit;
    public StickerOperations operationListener;
    // 0 none, 1 drag, 2 scale and turn.
    public int mode;
    public float lastX, lastY;

    public interface StickerOperations {
        void remove();

        void select(StickerView stickerView);

        void bringToFront(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        // The text screen hands on null when its frame has no visible pixels.
        this.bitmap = bitmap != null ? bitmap : Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    public void setOperationListener(StickerOperations operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Centred at first; later size changes of the frame keep it where it was moved to.
        if (oldw == 0 && oldh == 0) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        } else {
            matrix.postTranslate((w - oldw) / 2f, (h - oldh) / 2f);
        }
        invalidate();
    }

    // The bitmap's corners in view coordinates: top-left, top-right, bottom-right, bottom-left.
    public float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    // On the handle as drawn, and nearer to it than to the sticker's middle: a sticker smaller
    // than its handles is still dragged by its body.
    public boolean nearHandle(float hx, float hy, float x, float y, float radius) {
        float[] c = corners();
        double d = Math.hypot(x - hx, y - hy);
        return inEdit && d <= radius && d < Math.hypot(x - (c[0] + c[4]) / 2, y - (c[1] + c[5]) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
            }
            float r = deleteBitmap.getWidth() / 2f;
            canvas.drawBitmap(deleteBitmap, c[0] - r, c[1] - r, null);
            canvas.drawCircle(c[4], c[5], r / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (nearHandle(c[0], c[1], x, y, deleteBitmap.getWidth() / 2f)) {
                    operationListener.remove();
                    return true;
                }
                Matrix inverse = new Matrix();
                matrix.invert(inverse);
                float[] p = {x, y};
                inverse.mapPoints(p);
                if (nearHandle(c[4], c[5], x, y, deleteBitmap.getWidth() / 4f)) {
                    mode = 2;
                } else if (p[0] >= 0 && p[1] >= 0 && p[0] < bitmap.getWidth() && p[1] < bitmap.getHeight()) {
                    mode = 1;
                } else {
                    // Not on this sticker: the views below get the touch.
                    return false;
                }
                bringToFront();
                operationListener.bringToFront(this);
                operationListener.select(this);
                break;
            case MotionEvent.ACTION_MOVE:
                float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                if (mode == 1) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == 2) {
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                    matrix.postScale(scale, scale, cx, cy);
                    matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
                }
                invalidate();
                break;
            default:
                mode = 0;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
