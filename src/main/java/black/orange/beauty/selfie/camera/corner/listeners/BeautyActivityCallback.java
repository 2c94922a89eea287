package black.orange.beauty.selfie.camera.corner.listeners;

import android.util.Log;

import black.orange.beauty.selfie.camera.corner.activity.Beauty_Activity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Told when the ads SDK has started on the home screen. The ads are requested in onCreate
 * regardless, so it only logs.
 */
public class BeautyActivityCallback implements OnInitializationCompleteListener {
    public final Beauty_Activity activity;

    public BeautyActivityCallback(Beauty_Activity beautyActivity) {
        this.activity = beautyActivity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        Log.d("Ads", "initialized");
    }
}
