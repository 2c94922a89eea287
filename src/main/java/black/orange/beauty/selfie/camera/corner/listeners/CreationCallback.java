package black.orange.beauty.selfie.camera.corner.listeners;

import android.util.Log;

import black.orange.beauty.selfie.camera.corner.activity.MyCreationActivity;

import com.google.android.gms.ads.AdListener;

/**
 * The creations screen's native ad listener: a failed load is only logged, the grid shows
 * without the ad.
 */
public class CreationCallback extends AdListener {
    public final MyCreationActivity activity;

    public CreationCallback(MyCreationActivity myCreationActivity) {
        this.activity = myCreationActivity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("NativeAd", "Failed to load native ad: " + errorCode);
    }
}
