/* Stand-in for the image chooser library (not served), under the names the app uses. */
package e.e.a.e;

import android.graphics.BitmapFactory;
import android.net.Uri;

import e.e.a.a.e_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked Uri (or a plain path) into a readable file: a content: Uri is copied into the
 * app's cache. Reports the file to the chooser's listener, or an error to the chooser.
 */
public class b_2 extends Thread {
    public final String uri;
    public final String folder;
    public final boolean checkImage;
    public e_2 k;

    public b_2(String uri, String folder, boolean checkImage) {
        this.uri = uri;
        this.folder = folder;
        this.checkImage = checkImage;
    }

    @Override
    public void run() {
        try {
            Uri picked = Uri.parse(uri);
            String path = picked.getPath();
            if ("content".equals(picked.getScheme())) {
                File dir = new File(k.activity.getCacheDir(), folder);
                File[] old = dir.listFiles();
                if (k.f && old != null) {
                    for (File file : old) file.delete();
                }
                dir.mkdirs();
                File copy = new File(dir, System.currentTimeMillis() + ".img");
                try (InputStream in = k.activity.getContentResolver().openInputStream(picked);
                     OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                path = copy.getPath();
            }
            k.e_4 = path;
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (checkImage && bounds.outWidth <= 0) {
                k.a("Image not supported");
            } else if (k.g != null) {
                k.g.onImageChosen(path);
            }
        } catch (Exception e) {
            k.a(e.getMessage());
        }
    }
}
