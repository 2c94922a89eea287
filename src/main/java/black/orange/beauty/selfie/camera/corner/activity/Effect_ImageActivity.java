/*
 * Loads the image into the shared EditorData, previews colour filters on it, and on save replaces
 * that bitmap with a drawing of a view. onCreate starts the ads SDK and begins loading an
 * interstitial before it decodes the image. applyFilter only sets a colour filter on the
 * ImageView. EditorData's bitmap therefore stays untouched until saveMemes draws the view, filter
 * included, into a new bitmap.
 */
package black.orange.beauty.selfie.camera.corner.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import black.orange.beauty.selfie.camera.corner.R;
import black.orange.beauty.selfie.camera.corner.listeners.EffectCallbacks;
import black.orange.beauty.selfie.camera.corner.listeners.EffectListener;
import black.orange.beauty.selfie.camera.corner.listeners.EffectSaveMemesClick;
import black.orange.beauty.selfie.camera.corner.listeners.EffectSaveMemesSecondClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import photoeditor.EditorData;

/**
 * Effect filters: shows the image at EditorData's imagePath with a row of colour filters. Save
 * renders memeLayout into EditorData's bitmap; back leaves the unfiltered image there.
 */
public class Effect_ImageActivity extends AppCompatActivity {
    // Colour matrices by the filter buttons' tags: none, grey, sepia, invert, brighter, contrast.
    public static final float[][] FILTERS = {null,
            {0.213f, 0.715f, 0.072f, 0, 0, 0.213f, 0.715f, 0.072f, 0, 0, 0.213f, 0.715f, 0.072f, 0, 0, 0, 0, 0, 1, 0},
            {0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0},
            {1, 0, 0, 0, 40, 0, 1, 0, 0, 40, 0, 0, 1, 0, 40, 0, 0, 0, 1, 0},
            {1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0}};
    public FrameLayout memeLayout;
    public ImageView effectImage;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.effect_activity);
        MobileAds.initialize(this, new EffectListener(this));
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.google_full_id));
        this.interstitialAd.setAdListener(new EffectCallbacks(this));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        // BitmapFactory returns null for a file it cannot decode, and the view then shows nothing.
        EditorData.getInstance().bitmap = BitmapFactory.decodeFile(EditorData.getInstance().imagePath);
        this.memeLayout = findViewById(R.id.meme_layout);
        this.effectImage = findViewById(R.id.effect_image);
        this.effectImage.setImageBitmap(EditorData.getInstance().bitmap);
        findViewById(R.id.iv_save).setOnClickListener(new EffectSaveMemesClick(this));
        findViewById(R.id.tv_save).setOnClickListener(new EffectSaveMemesSecondClick(this));
    }

    public void applyFilter(View view) {
        // The button's tag must be a number string from 0 to 5, e.g. "2" picks sepia; any other
        // tag throws.
        float[] matrix = FILTERS[Integer.parseInt((String) view.getTag())];
        // Index 0 is null, which clears any filter.
        this.effectImage.setColorFilter(matrix == null ? null : new ColorMatrixColorFilter(matrix));
    }

    public void saveMemes(View view) {
        // The result has the view's size in screen pixels, not the original image's size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        EditorData.getInstance().bitmap = bitmap;
        // Shown only if the load has already finished; the activity finishes either way.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
        }
        setResult(RESULT_OK);
        finish();
    }
}
