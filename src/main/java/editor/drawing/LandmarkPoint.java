package editor.drawing;

import android.graphics.PointF;

/** One face landmark: its position in the bitmap and its index in the 68-point layout. */
public class LandmarkPoint {
    public final PointF point;
    public final int index;

    public LandmarkPoint(PointF point, int index) {
        this.point = point;
        this.index = index;
    }
}
