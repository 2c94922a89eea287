/*
 * Reads the network state at click time and builds one intent to Edit_ImageActivity carrying
 * activity.imagePath under the "imagePath" key. When connected, it posts the launch 1500 ms later
 * on a Handler; otherwise it starts the editor directly. It uses the activity's pd dialog and
 * interstitialAd, and both must exist before a connected click.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.View;

import black.orange.beauty.selfie.camera.corner.activity.EditBeauty_ImageActivity;
import black.orange.beauty.selfie.camera.corner.activity.Edit_ImageActivity;

/**
 * Done: opens the photo editor with the current image. With a network connection it shows
 * progress and waits 1.5 s first, then shows a loaded interstitial. Without one it opens at once.
 */
public class EditBeautyNetworkClickListener implements View.OnClickListener {

    public final EditBeauty_ImageActivity activity;

    public EditBeautyNetworkClickListener(EditBeauty_ImageActivity editBeautyActivity) {
        this.activity = editBeautyActivity;
    }

    @Override
    public void onClick(View view) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo can return null when no network is active, so the condition below
        // checks for null first.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Built once and declared final so both branches, including the delayed Runnable, open the
        // same screen with the same path.
        final Intent intent = new Intent(activity, Edit_ImageActivity.class).putExtra("imagePath", activity.imagePath);
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting() && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            activity.pd.show();
            // new Handler() binds to the current thread's looper, which is the UI thread for a
            // click, so run() happens there 1.5 s later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.startActivity(intent);
                    if (activity.interstitialAd.isLoaded()) {
                        activity.interstitialAd.show();
                    }
                    // The progress dialog stays up through the delay and closes only after the
                    // editor has started and any ad has been shown.
                    activity.pd.dismiss();
                }
            }, 1500L);
            return;
        }
        activity.startActivity(intent);
    }
}
