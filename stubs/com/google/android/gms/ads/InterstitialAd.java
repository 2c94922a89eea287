/* Stand-in for the ads SDK (not served): public names only; it never delivers an ad. */
package com.google.android.gms.ads;

import android.content.Context;

/** Never loads: isLoaded() is false, show() shows nothing. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
