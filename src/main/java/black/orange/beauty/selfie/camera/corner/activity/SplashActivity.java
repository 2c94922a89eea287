/*
 * Full-screen splash that plays a GIF, requests an interstitial ad and runs SplashRunnable after
 * ten seconds. The static block loads native-lib, which backs the three native methods that return
 * strings; TermsAndCondition reads its page address from stringOrangeJNIPrivacy. SplashCallback
 * receives the interstitial's events.
 */
package black.orange.beauty.selfie.camera.corner.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import black.orange.beauty.selfie.camera.corner.R;

import black.orange.beauty.selfie.camera.corner.listeners.SplashCallback;
import black.orange.beauty.selfie.camera.corner.listeners.SplashRunnable;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashActivity extends Activity {
    public InterstitialAd interstitialAd;
    public boolean adLoaded = false;
    public ImageView gifView;

    static {
        // This runs when the class is initialized, before any of the native methods below can be
        // called; without the library, those calls throw UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // No title and full screen: both must be set before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature and the fullscreen flag are both applied before setContentView
        // inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);

        gifView = findViewById(R.id.gif_load);
        Glide.with(SplashActivity.this).asGif().load(R.raw.gif2_2).into(gifView);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.google_full_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        adLoaded = true;

        interstitialAd.setAdListener(new SplashCallback(this));

        // The delay is 10000 ms, which is ten seconds.
        new Handler().postDelayed(new SplashRunnable(this), 10000);
    }

    @Override
    public void onBackPressed() {
    }

    public static native String stringOrangeJNIHome();
    public static native String stringOrangeJNIPrivacy();
    public static native String stringOrangeJNIExit();
}
