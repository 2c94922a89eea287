/*
 * Shows the privacy page in a WebView when the device reports an active, connected network, and
 * shows a toast otherwise. The page address comes from the native
 * SplashActivity.stringOrangeJNIPrivacy, and refreshWebView loads it into the webView field.
 */
package black.orange.beauty.selfie.camera.corner.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import black.orange.beauty.selfie.camera.corner.R;

public class TermsAndCondition extends Activity {
    public WebView webView;
    public String privacyUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy);
        privacyUrl = SplashActivity.stringOrangeJNIPrivacy();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // All four checks must pass. getActiveNetworkInfo returns null when there is no network,
        // and the first test guards against that.
        if ((activeNetwork != null && activeNetwork.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())) {
            // webView is looked up only on this branch, so when the device is offline it stays
            // null and refreshWebView must not be called.
            webView = (WebView) findViewById(R.id.webView);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an outside browser.
            webView.setWebViewClient(new WebViewClient());
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            refreshWebView(webView);
        } else {
            Toast.makeText(getApplicationContext(), "Please Check Your Network Connection", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads privacyUrl into the webView field, whichever view is passed in.
     */
    public void refreshWebView(View view) {
        webView.loadUrl(privacyUrl);
    }
}
