/*
 * Ads initialization callback bound to a Whitten_ImageActivity. onInitializationComplete has an
 * empty body, so the status is discarded and the stored activity is not read here.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.Whitten_ImageActivity;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class WhittenLoadListener implements OnInitializationCompleteListener {

    public final Whitten_ImageActivity activity;

    public WhittenLoadListener(Whitten_ImageActivity whittenImageActivity) {
        this.activity = whittenImageActivity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
