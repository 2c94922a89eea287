/* Stand-in for the photo-editor library's data holder (not served). */
package photoeditor;

import android.graphics.Bitmap;

/** One shared instance: imagePath is the image the effect screen opens, bitmap the image it gives back. */
public class EditorData {
    public static EditorData instance;
    public Bitmap bitmap;
    public String imagePath;

    public static EditorData getInstance() {
        if (instance == null) {
            instance = new EditorData();
        }
        return instance;
    }
}
