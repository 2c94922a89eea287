/*
 * Loads an image file into a bitmap whose longer side matches a requested size, turned upright
 * from its EXIF orientation. It reads the orientation, then the image bounds to work out the
 * target width and height. It picks a power-of-two sample size so a smaller image is decoded, then
 * scales and rotates that decode with one matrix. The rotation, target size and last result stay
 * in public fields after each call.
 */
package editor.drawing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileInputStream;
import java.io.IOException;

public class BitmapLoader {
    public Bitmap bitmap = null;
    public int height;
    public int maxSize;
    public float rotation;
    public int width;

    /**
     * Decodes the file at path so its longer side is size pixels, rotated per its EXIF
     * orientation. Returns null if the file cannot be opened or decoded. The result is also kept
     * in bitmap.
     */
    public Bitmap loadBitmap(String path, int size) {
        this.maxSize = size;
        int sampleSize = 1;
        Bitmap result = null;
        try {
            // Orientations ROTATE_90, ROTATE_180 and ROTATE_270 mean turning the image that far
            // clockwise. Any other value, or an unreadable header, means no rotation.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            float degrees = 0.0f;
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90.0f;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180.0f;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270.0f;
            }
            this.rotation = degrees;
        } catch (IOException e) {
            e.printStackTrace();
            this.rotation = 0.0f;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the header, so no pixel memory is used; the outWidth and outHeight it fills
        // drive the target size.
        BitmapFactory.decodeFile(path, options);
        float aspectRatio = ((float) options.outWidth) / ((float) options.outHeight);
        float targetWidth;
        float targetHeight;
        // The longer side is fitted to maxSize
        if (aspectRatio > 1.0f) {
            targetWidth = (float) this.maxSize;
            targetHeight = targetWidth / aspectRatio;
        } else {
            targetHeight = (float) this.maxSize;
            targetWidth = aspectRatio * targetHeight;
        }
        this.width = (int) targetWidth;
        this.height = (int) targetHeight;
        try {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inJustDecodeBounds = true;
            try (FileInputStream boundsStream = new FileInputStream(path)) {
                BitmapFactory.decodeStream(boundsStream, null, decodeOptions);
            }
            int outWidth = decodeOptions.outWidth;
            int outHeight = decodeOptions.outHeight;
            int scaledWidth = this.width;
            int scaledHeight = this.height;
            // Only widths are compared, and heights are halved alongside. With the 4000 x 3000
            // photo and a 1000 wide target, one pass gives 2000 x 1500 and sample size 2. The next
            // test, 1000 > 1000, stops the loop, so the sampled width stays at least the target
            // width.
            while (outWidth / 2 > scaledWidth) {
                outWidth /= 2;
                outHeight /= 2;
                sampleSize *= 2;
            }
            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inDither = false;
            decodeOptions.inSampleSize = sampleSize;
            // With inScaled off, no density scaling is added, so the sample size alone shrinks the
            // decode.
            decodeOptions.inScaled = false;
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap decoded;
            try (FileInputStream stream = new FileInputStream(path)) {
                decoded = BitmapFactory.decodeStream(stream, null, decodeOptions);
            }
            Matrix matrix = new Matrix();
            // The scale brings the sampled size to the exact target, 1000 / 2000 and 750 / 1500
            // giving 0.5 each in the example. The rotation is applied after it, and for 90 or 270
            // degrees the created bitmap's width and height come out swapped.
            matrix.postScale(((float) scaledWidth) / ((float) outWidth), ((float) scaledHeight) / ((float) outHeight));
            matrix.postRotate(this.rotation);
            if (decoded != null) {
                result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
            }
        } catch (IOException e) {
        }
        this.bitmap = result;
        return result;
    }
}
