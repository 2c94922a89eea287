/* Stand-in for the image chooser library (not served). */
package imagechooser;

import android.app.Activity;
import android.content.Intent;

/** The chooser: starts the system's image pick and hands the picked image on to its listener. */
public class ImageChooserManager {
    public final Activity activity;
    // The pick's request code (291)
    public final int requestCode;
    // The folder in the app's cache that picked images are copied into
    public String folderName = "picked";
    // Whether the picked file must decode as an image
    public boolean checkImage;
    // The picked file's path, once it is read
    public String filePath;
    // Whether the earlier copies are deleted before a new one is made
    public boolean clearOldFiles;
    public ImageChooserListener listener;

    public ImageChooserManager(Activity activity, int requestCode, boolean checkImage) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.checkImage = checkImage;
    }

    /** Starts the image pick; returns the picked path known so far. */
    public String choose() {
        activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
        return filePath;
    }

    /** The pick's result: its Uri is read into a file on the processor thread. */
    public void submit(Intent data) {
        if (data == null || data.getData() == null) {
            reportError("No image was picked");
            return;
        }
        ImageProcessorThread processor = new ImageProcessorThread(data.getData().toString(), folderName, checkImage);
        processor.manager = this;
        processor.start();
    }

    public void reportError(String reason) {
        if (listener != null) {
            listener.onError(reason);
        }
    }
}
