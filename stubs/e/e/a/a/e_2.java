/* Stand-in for the image chooser library (not served), under the names the app uses. */
package e.e.a.a;

import android.app.Activity;
import android.content.Intent;

import e.e.a.e.b_2;

/** The chooser: starts the system's image pick and hands the picked image on to its listener. */
public class e_2 {
    public final Activity activity;
    // The pick's request code (291)
    public final int b;
    // The folder in the app's cache that picked images are copied into
    public String c = "picked";
    // Whether the picked file must decode as an image
    public boolean d;
    // The picked file's path, once it is read
    public String e_4;
    // Whether the earlier copies are deleted before a new one is made
    public boolean f;
    public d_2 g;

    public e_2(Activity activity, int requestCode, boolean checkImage) {
        this.activity = activity;
        this.b = requestCode;
        this.d = checkImage;
    }

    /** Starts the image pick; returns the picked path known so far. */
    public String b() {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), b);
        return e_4;
    }

    /** The pick's result: its Uri is read into a file on the processor thread. */
    public void a(Intent data) {
        if (data == null || data.getData() == null) {
            a("No image was picked");
            return;
        }
        b_2 processor = new b_2(data.getData().toString(), c, d);
        processor.k = this;
        processor.start();
    }

    public void a(String reason) {
        if (g != null) {
            g.onError(reason);
        }
    }
}
