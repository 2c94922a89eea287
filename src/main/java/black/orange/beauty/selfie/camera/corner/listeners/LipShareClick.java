/*
 * Click handler that returns the edited lip image to the caller as a file Uri in the result Intent
 * and then finishes the Lip_ImageActivity. With a network, it shows the activity's progress dialog
 * and waits 1.5 seconds on the current thread's looper. It then returns the result and shows the
 * interstitial if one has loaded. Without a network, the same result is returned at once, with no
 * dialog and no ad.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import black.orange.beauty.selfie.camera.corner.activity.Lip_ImageActivity;

import java.io.File;

public class LipShareClick implements View.OnClickListener {

    public final Lip_ImageActivity activity;

    @Override
    public void onClick(View view) {
        boolean connected = false;

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network counts only if active info exists and reports connecting, available and
        // connected; a null active network takes the direct path below.
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
            connected = true;
        }

        if (connected) {
            activity.progressDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    String imagePath = activity.imageEditor.getImagePath();
                    Intent intent = new Intent();
                    intent.setData(Uri.fromFile(new File(imagePath)));
                    activity.setResult(activity.resultCode, intent);
                    activity.finish();
                    if (activity.interstitialAd.isLoaded()) {
                        activity.interstitialAd.show();
                    }
                    activity.progressDialog.dismiss();
                }
            }, 1500L);
            return;
        }

        String imagePath = activity.imageEditor.getImagePath();
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(new File(imagePath)));
        activity.setResult(activity.resultCode, intent);
        activity.finish();
    }

    public LipShareClick(Lip_ImageActivity lipImageActivity) {
        this.activity = lipImageActivity;
    }
}
