package black.orange.beauty.selfie.camera.corner.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Shader;

import java.util.Random;

/**
 * Random colours and tiling for the text screen's gradient, sized to the text field.
 */
public class GradientHelper {
    public Point size;
    public Random random = new Random();

    public GradientHelper(Context context, Point size) {
        this.size = size;
    }

    // Two to four opaque random colours, spread evenly along the gradient.
    public int[] randomColors() {
        int[] colors = new int[2 + random.nextInt(3)];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        return colors;
    }

    public Shader.TileMode randomTileMode() {
        Shader.TileMode[] modes = {Shader.TileMode.CLAMP, Shader.TileMode.REPEAT, Shader.TileMode.MIRROR};
        return modes[random.nextInt(modes.length)];
    }
}
