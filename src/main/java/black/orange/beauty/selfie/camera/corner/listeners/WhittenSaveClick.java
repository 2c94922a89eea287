/*
 * Save handler for the whitening screen of a Whitten_ImageActivity. If the image was changed, it
 * draws the main view's bitmap and then the mask onto a new ARGB bitmap the size of sourceBitmap
 * and stores that as maskBitmap. It writes that bitmap as temp.png under StoragePaths.folderPath
 * and asks the media scanner to index it. It then returns the file at savedImagePath as the result
 * Uri, resets touched and finishes.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;

import black.orange.beauty.selfie.camera.corner.activity.Whitten_ImageActivity;
import black.orange.beauty.selfie.camera.corner.utils.StoragePaths;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WhittenSaveClick implements View.OnClickListener {

    public final Whitten_ImageActivity activity;

    @Override
    public void onClick(View view) {
        if (activity.touched) {
            Bitmap resultBitmap = Bitmap.createBitmap(
                    activity.sourceBitmap.getWidth(), activity.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // The cast assumes mainView currently shows a BitmapDrawable. Both bitmaps are drawn
            // at 0,0, so they share sourceBitmap's origin, and anything beyond its size is
            // clipped.
            Bitmap bitmap = ((BitmapDrawable) activity.mainView.getDrawable()).getBitmap();
            Canvas canvas = new Canvas();
            canvas.setBitmap(resultBitmap);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
            // The mask is drawn second, so it lies over the main image.
            canvas.drawBitmap(activity.maskBitmap, 0.0F, 0.0F, null);
            activity.maskBitmap = resultBitmap;

            // Write the merged bitmap to a temporary PNG in the app folder
            Bitmap bitmapToSave = activity.maskBitmap;
            String folder = StoragePaths.folderPath;
            new File(folder).mkdirs();
            new BitmapFactory.Options().inSampleSize = 5;
            activity.savedImagePath = folder + File.separator + "temp.png";
            activity.savedImageFile = new File(activity.savedImagePath);
            // Any old temp.png is deleted first, so each save starts from a new file.
            if (activity.savedImageFile.exists()) {
                activity.savedImageFile.delete();
            }
            try {
                activity.savedImageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try (BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(activity.savedImageFile))) {
                bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                MediaScannerConnection.scanFile(activity, new String[]{activity.savedImageFile.toString()}, null, activity.new ScanCompletedListener());
            } catch (Exception e) {
                e.printStackTrace();
                // An empty or partial file is no result.
                activity.savedImageFile.delete();
            }
        }
        // When touched is false, savedImagePath must already hold a path from an earlier save,
        // since the File constructor throws on null.
        String imagePath = activity.savedImagePath;
        File file = new File(imagePath);
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            Intent intent = new Intent();
            intent.setData(uri);
            // The result code is resultCode after a change and RESULT_CANCELED otherwise. If
            // the file is missing, no result is set and the activity stays open.
            activity.setResult(activity.touched.booleanValue() ? activity.resultCode : Activity.RESULT_CANCELED, intent);
            // touched is reset only after the result code has been chosen from it.
            activity.touched = Boolean.FALSE;
            activity.finish();
        }
    }

    public WhittenSaveClick(Whitten_ImageActivity whittenActivity) {
        this.activity = whittenActivity;
    }
}
