package black.orange.beauty.selfie.camera.corner.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import black.orange.beauty.selfie.camera.corner.R;

import black.orange.beauty.selfie.camera.corner.listeners.SplashCallback;
import black.orange.beauty.selfie.camera.corner.listeners.SplashRunnable;

import e.b.a.c_2;
import e.b.a.i_2;
import e.c.b.a.a.e_2;
import e.c.b.a.a.k;

/**
 * Splash screen that plays a GIF and requests an interstitial. It hands off through SplashRunnable
 * after 10 seconds.
 */
public class SplashActivity extends Activity {
    public k interstitialAd;
    public boolean adLoaded = false;
    public ImageView gifView;

    static {
        // Loaded on class initialization, so any static call, including the native getters used by
        // other screens, loads the library first.
        System.loadLibrary("native-lib");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is FEATURE_NO_TITLE and 1024 is FLAG_FULLSCREEN. Both must be set before
        // setContentView.
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.splash);

        gifView = findViewById(R.id.gif_load);
        i_2 requestManager = c_2.a(SplashActivity.this);
        requestManager.a(e.b.a.m.o.f.c_2.class).a(i_2.m).a(Integer.valueOf(R.raw.gif2_2)).a(gifView);

        interstitialAd = new k(this);
        interstitialAd.a(getString(R.string.google_full_id));
        e_2 adRequest = new e_2.a().a();
        interstitialAd.a(adRequest);
        adLoaded = true;

        interstitialAd.a(new SplashCallback(this));

        new Handler().postDelayed(new SplashRunnable(this), 10000);
    }

    /**
     * Back is ignored while the splash runs.
     */
    @Override
    public void onBackPressed() {
    }

    public static native String stringOrangeJNIHome();
    public static native String stringOrangeJNIPrivacy();
    public static native String stringOrangeJNIExit();
}
