package black.orange.beauty.selfie.camera.corner.common;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/** Holds the listener that the media scans of deleted files report to. */
public class MediaScanHelper {
    public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
        @Override
        public void onScanCompleted(String path, Uri uri) {
            Log.i("ExternalStorage", "Scanned " + path + " -> " + uri);
        }
    }
}
