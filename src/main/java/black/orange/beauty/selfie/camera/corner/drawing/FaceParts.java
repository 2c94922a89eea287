package black.orange.beauty.selfie.camera.corner.drawing;

import android.graphics.Rect;

import editor.drawing.LandmarkPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The point sets of a 68-point face that the beauty tools work on, and the face's bounds. Without
 * landmarks the getters throw IndexOutOfBoundsException.
 */
public class FaceParts {
    public final List<LandmarkPoint> points;
    public final Rect faceBounds;

    public FaceParts(List<LandmarkPoint> points, int[] bounds) {
        this.points = points;
        this.faceBounds = new Rect(bounds[0], bounds[1], bounds[2], bounds[3]);
    }

    public List<LandmarkPoint> range(int from, int to) {
        return new ArrayList<>(points.subList(from, to));
    }

    /** The face's outline: the jaw and the brows. */
    public List<LandmarkPoint> getBlemishPoints() {
        return range(0, 27);
    }

    public List<LandmarkPoint> getEyePoints() {
        return range(36, 48);
    }

    /** The cheeks: the jaw's sides and the nose's wings. */
    public List<LandmarkPoint> getBlushPoints() {
        List<LandmarkPoint> cheeks = range(1, 5);
        cheeks.addAll(range(12, 16));
        cheeks.add(points.get(31));
        cheeks.add(points.get(35));
        return cheeks;
    }

    public List<LandmarkPoint> getLipPoints() {
        return range(48, 68);
    }
}
