/* Stand-in for the image chooser library (not served). */
package imagechooser;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked Uri (or a plain path) into a readable file: a content: Uri is copied into the
 * app's cache. Reports the file to the chooser's listener, or an error to the chooser.
 */
public class ImageProcessorThread extends Thread {
    public final String uri;
    public final String folder;
    public final boolean checkImage;
    public ImageChooserManager manager;

    public ImageProcessorThread(String uri, String folder, boolean checkImage) {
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
                File dir = new File(manager.activity.getCacheDir(), folder);
                File[] old = dir.listFiles();
                if (manager.clearOldFiles && old != null) {
                    for (File file : old) file.delete();
                }
                dir.mkdirs();
                File copy = new File(dir, System.currentTimeMillis() + ".img");
                try (InputStream in = manager.activity.getContentResolver().openInputStream(picked);
                     OutputStream out = new FileOutputStream(copy)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                path = copy.getPath();
            }
            manager.filePath = path;
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (checkImage && bounds.outWidth <= 0) {
                manager.reportError("Image not supported");
            } else if (manager.listener != null) {
                manager.listener.onImageChosen(path);
            }
        } catch (Exception e) {
            manager.reportError(e.getMessage());
        }
    }
}
