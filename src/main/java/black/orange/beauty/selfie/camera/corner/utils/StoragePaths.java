package black.orange.beauty.selfie.camera.corner.utils;

import android.os.Environment;

/** The working folder of the editing screens; the beauty editor deletes it on back. */
public class StoragePaths {
    public static String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Beauty Camera/";
}
