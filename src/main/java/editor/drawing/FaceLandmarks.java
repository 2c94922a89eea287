package editor.drawing;

import android.graphics.Rect;

import java.util.List;

/** The eyes of a face in the 68-point landmark layout, and the face's bounds. */
public class FaceLandmarks {
    public List<LandmarkPoint> points;
    public Rect bounds;

    /** faceRect holds left, top, right, bottom. */
    public FaceLandmarks(List<LandmarkPoint> points, int[] faceRect) {
        this.points = points;
        this.bounds = new Rect(faceRect[0], faceRect[1], faceRect[2], faceRect[3]);
    }

    /** Points 36 to 41, the eye on the image's left; throws when the face has fewer points. */
    public List<LandmarkPoint> leftEyePoints() {
        return points.subList(36, 42);
    }

    /** Points 42 to 47, the eye on the image's right. */
    public List<LandmarkPoint> rightEyePoints() {
        return points.subList(42, 48);
    }
}
