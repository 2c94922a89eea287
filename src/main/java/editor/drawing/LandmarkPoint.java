package editor.drawing;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/** One face landmark: its position in the bitmap and its index in the 68-point layout. */
public class LandmarkPoint {
    public final PointF point;
    public final int index;

    public LandmarkPoint(PointF point, int index) {
        this.point = point;
        this.index = index;
    }

    /** The mean position of the points. */
    public static PointF centre(List<LandmarkPoint> points) {
        PointF centre = new PointF();
        for (LandmarkPoint p : points) {
            centre.offset(p.point.x / points.size(), p.point.y / points.size());
        }
        return centre;
    }

    /**
     * Returns new points, each moved away from the points' centre by pixels plus percent per cent
     * of its distance from it, or toward the centre when inward is true.
     */
    public static List<LandmarkPoint> spreadPoints(List<LandmarkPoint> points, int pixels, int percent, boolean inward) {
        PointF centre = centre(points);
        List<LandmarkPoint> spread = new ArrayList<>();
        for (LandmarkPoint p : points) {
            float dx = p.point.x - centre.x;
            float dy = p.point.y - centre.y;
            float length = Math.max(1f, (float) Math.hypot(dx, dy));
            float move = (pixels + length * percent / 100f) / length * (inward ? -1 : 1);
            spread.add(new LandmarkPoint(new PointF(p.point.x + dx * move, p.point.y + dy * move), p.index));
        }
        return spread;
    }

    /**
     * Returns the band under an eye outline given in the 68-point order (corner, two upper-lid
     * points, corner, two lower-lid points): the lower lid moved down by percent per cent of the
     * eye's height, then back along the lid factor eye heights lower.
     */
    public static List<LandmarkPoint> underEyeBand(List<LandmarkPoint> eye, int factor, int percent) {
        float top = Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (LandmarkPoint p : eye) {
            top = Math.min(top, p.point.y);
            bottom = Math.max(bottom, p.point.y);
        }
        int[] lid = {0, 5, 4, 3};
        List<LandmarkPoint> band = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            LandmarkPoint p = eye.get(lid[i < 4 ? i : 7 - i]);
            float down = (bottom - top) * (i < 4 ? percent / 100f : factor);
            band.add(new LandmarkPoint(new PointF(p.point.x, p.point.y + down), p.index));
        }
        return band;
    }
}
