/*
 * Ad event listener tied to an Effect_ImageActivity. Its close, load-failure and load callbacks
 * have empty bodies, so ad events change no state in the activity.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.Effect_ImageActivity;

import com.google.android.gms.ads.AdListener;

public class EffectCallbacks extends AdListener {

    public final Effect_ImageActivity activity;

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLoaded() {
    }

    public EffectCallbacks(Effect_ImageActivity effectImageActivity) {
        this.activity = effectImageActivity;
    }
}
