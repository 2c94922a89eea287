package editor.drawing;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

/** The image work of the eye tools: outlines, regions and the effects drawn into them. */
public class ImageUtils {
    /** The eye colours offered: blue, green, brown, grey, violet, cyan, hazel, amber. */
    public static int[] colors = {0xFF1E88E5, 0xFF43A047, 0xFF6D4C41, 0xFF90A4AE, 0xFF8E24AA, 0xFF00ACC1, 0xFF8D6E2F, 0xFFFFB300};

    /** A closed polygon through the points. */
    public static Path pathFromPoints(List<LandmarkPoint> points) {
        Path path = new Path();
        for (LandmarkPoint p : points) {
            if (path.isEmpty()) {
                path.moveTo(p.point.x, p.point.y);
            } else {
                path.lineTo(p.point.x, p.point.y);
            }
        }
        path.close();
        return path;
    }

    /** A smooth closed curve: through the midpoints of the sides, bending toward each point. */
    public static Path curvePath(List<LandmarkPoint> points) {
        Path path = new Path();
        PointF last = points.get(points.size() - 1).point;
        path.moveTo((last.x + points.get(0).point.x) / 2, (last.y + points.get(0).point.y) / 2);
        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i).point;
            PointF next = points.get((i + 1) % points.size()).point;
            path.quadTo(p.x, p.y, (p.x + next.x) / 2, (p.y + next.y) / 2);
        }
        path.close();
        return path;
    }

    /** The path's bounds, clipped to the bitmap. */
    public static Rect pathBounds(Path path, Bitmap bitmap) {
        return paddedBounds(path, bitmap, 0);
    }

    /** The path's bounds grown by padding on every side, clipped to the bitmap. */
    public static Rect paddedBounds(Path path, Bitmap bitmap, int padding) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        Rect rect = new Rect();
        bounds.roundOut(rect);
        rect.inset(-padding, -padding);
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return rect;
    }

    /** The mean colour of the bitmap inside rect, opaque. */
    public static int averageColor(Bitmap bitmap, Rect rect) {
        int[] pixels = new int[rect.width() * rect.height()];
        bitmap.getPixels(pixels, 0, rect.width(), rect.left, rect.top, rect.width(), rect.height());
        long r = 0, g = 0, b = 0;
        for (int pixel : pixels) {
            r += Color.red(pixel);
            g += Color.green(pixel);
            b += Color.blue(pixel);
        }
        int n = Math.max(1, pixels.length);
        return Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
    }

    /**
     * Fills target with source's rect and paints path (in source coordinates) over it in paint's
     * colour with a soft edge.
     */
    public static void fillRegion(Canvas canvas, Path path, Rect rect, Bitmap source, Bitmap target, Paint paint) {
        canvas.setBitmap(target);
        canvas.drawBitmap(source, rect, new Rect(0, 0, rect.width(), rect.height()), null);
        Paint soft = new Paint(paint);
        soft.setMaskFilter(new BlurMaskFilter(Math.max(1, rect.height() / 6f), BlurMaskFilter.Blur.NORMAL));
        canvas.translate(-rect.left, -rect.top);
        canvas.drawPath(path, soft);
        canvas.translate(rect.left, rect.top);
    }

    /**
     * Returns a new bitmap holding region only inside path (local to region), at an opacity of
     * seven times strength: drawn over the image it pulls the area toward region's fill colour.
     * inPaint must use SRC_IN.
     */
    public static Bitmap removeDarkCircle(Canvas canvas, Bitmap region, Path path, Paint paint, Paint inPaint, int strength) {
        Bitmap result = Bitmap.createBitmap(region.getWidth(), region.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(result);
        Paint mask = new Paint(paint);
        mask.setAlpha(Math.min(255, strength * 7));
        canvas.drawPath(path, mask);
        canvas.drawBitmap(region, 0, 0, inPaint);
        return result;
    }

    /**
     * Draws onto target the source's rect, lightened by amount on each channel, inside path (local
     * to rect). inPaint must use SRC_IN; paint draws the result.
     */
    public static void brighten(Canvas target, Canvas canvas, Bitmap source, Path path, Rect rect, Paint shapePaint, Paint inPaint, Paint paint, int amount) {
        Bitmap part = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(part);
        canvas.drawPath(path, shapePaint);
        Paint light = new Paint(inPaint);
        light.setColorFilter(new LightingColorFilter(0xFFFFFF, Color.rgb(amount, amount, amount)));
        canvas.drawBitmap(source, rect, new Rect(0, 0, rect.width(), rect.height()), light);
        target.drawBitmap(part, rect.left, rect.top, paint);
        part.recycle();
    }

    /**
     * The square centred on the eye's points, scale times as wide as the eye, clipped to the
     * bitmap; empty when there are no points.
     */
    public static Rect eyeRegion(List<LandmarkPoint> points, int scale, Bitmap bitmap) {
        if (points.isEmpty()) {
            return new Rect();
        }
        RectF bounds = new RectF();
        pathFromPoints(points).computeBounds(bounds, true);
        PointF centre = LandmarkPoint.centre(points);
        int half = (int) (bounds.width() * scale / 2);
        Rect rect = new Rect((int) centre.x - half, (int) centre.y - half, (int) centre.x + half, (int) centre.y + half);
        rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return rect;
    }

    /**
     * Magnifies the eye inside rect: within the largest circle around the eye's centre that fits
     * in rect, each pixel takes the colour from nearer the centre, by up to strength per cent at
     * the middle and not at all at the rim. Reads bitmap and draws onto canvas with paint.
     */
    public static void enlargeEye(Canvas canvas, Bitmap bitmap, List<LandmarkPoint> points, Rect rect, int strength, Paint paint) {
        PointF c = LandmarkPoint.centre(points);
        float radius = Math.min(Math.min(c.x - rect.left, rect.right - c.x), Math.min(c.y - rect.top, rect.bottom - c.y));
        int w = rect.width();
        int h = rect.height();
        int[] pixels = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(pixels, 0, w, rect.left, rect.top, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = x + rect.left - c.x;
                float dy = y + rect.top - c.y;
                float r = (float) Math.hypot(dx, dy) / radius;
                float f = r < 1 ? 1 - strength / 100f * (1 - r * r) : 1;
                int sx = Math.round(c.x + dx * f) - rect.left;
                int sy = Math.round(c.y + dy * f) - rect.top;
                out[y * w + x] = pixels[Math.min(h - 1, Math.max(0, sy)) * w + Math.min(w - 1, Math.max(0, sx))];
            }
        }
        canvas.drawBitmap(Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888), rect.left, rect.top, paint);
    }
}
