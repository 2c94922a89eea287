/* Stand-in for the photo-editor library's data holder (not served; named only in shrunken form). */
package e.f.a.a;

import android.graphics.Bitmap;

/** One shared instance: b is the path of the image the effect screen opens, a the image it gives back. */
public class c_2 {
    public static c_2 instance;
    public Bitmap a;
    public String b;

    public static c_2 a() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }
}
