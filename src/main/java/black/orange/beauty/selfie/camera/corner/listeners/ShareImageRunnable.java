/*
 * Runnable that crops the edit frame of an Edit_ImageActivity into a bitmap, saves it to the cache
 * and opens ShareActivity with the saved path and creation set to false. It also sets the static
 * imageShared flag, shows the interstitial if it has loaded, and dismisses the progress dialog
 * last.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import android.content.Intent;
import android.graphics.Bitmap;

import black.orange.beauty.selfie.camera.corner.activity.Edit_ImageActivity;
import black.orange.beauty.selfie.camera.corner.activity.ShareActivity;
import black.orange.beauty.selfie.camera.corner.utils.ImageHolder;

public class ShareImageRunnable implements Runnable {

    public final Edit_ImageActivity activity;

    @Override
    public void run() {
        Edit_ImageActivity.imageShared = true;
        Bitmap shareImage = activity.getCropBitmap(activity.mainFrame);
        // The crop is also kept in the static ImageHolder.croppedBitmap, which is state shared
        // outside this Intent.
        ImageHolder.croppedBitmap = shareImage;
        // The intent below reads ImageHolder.savedImagePath only after saveImageToCache returns,
        // so the save must stay ahead of building the intent.
        activity.saveImageToCache(shareImage);
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("image_path", ImageHolder.savedImagePath);
        intent.putExtra("creation", false);
        activity.startActivity(intent);
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
        activity.progressDialog.dismiss();
    }


    public ShareImageRunnable(Edit_ImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }
}
