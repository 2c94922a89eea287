package black.orange.beauty.selfie.camera.corner.utils;

import android.graphics.Bitmap;

/**
 * The images and paths that the screens hand on to each other: the crop screen sets imagePath
 * (read by the beauty editor), the photo editor keeps currentBitmap and sets savedImagePath.
 */
public class ImageHolder {
    public static Bitmap currentBitmap;
    public static Bitmap croppedBitmap;
    public static String imagePath;
    public static String savedImagePath;
}
