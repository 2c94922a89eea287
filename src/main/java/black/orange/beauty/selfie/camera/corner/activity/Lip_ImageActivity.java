/*
 * Tints a photo by drawing on a copy of it, placed by the face landmarks that
 * EditBeauty_ImageActivity keeps in a static list. onCreate reads the tool type and the image path
 * from the intent, wraps the loaded bitmap in an ImageEditor, and builds one swatch per palette
 * entry. A swatch click and a seek bar change both call ImageEditor.apply, which repaints the copy
 * from the source with the current colour and strength. Until one of them fires, the image shows
 * unchanged. getImagePath saves the copy as lip.png.
 */
package black.orange.beauty.selfie.camera.corner.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import black.orange.beauty.selfie.camera.corner.R;
import black.orange.beauty.selfie.camera.corner.listeners.LipCallbacks;
import black.orange.beauty.selfie.camera.corner.listeners.LipShareClick;
import black.orange.beauty.selfie.camera.corner.utils.StoragePaths;
import editor.drawing.BitmapLoader;
import editor.drawing.LandmarkPoint;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Lip colour, blush or foundation, as the "isBlushChecked" extra says, placed by the beauty
 * editor's landmarks: a swatch picks the colour, the seek bar its strength, Done returns the file.
 */
public class Lip_ImageActivity extends Activity {
    public ProgressDialog progressDialog;
    public InterstitialAd interstitialAd;
    public ImageEditor imageEditor;
    // The beauty editor's lip request code, which it accepts back as the result code
    public int resultCode = 200;
    /**
     * Also picks the palette row by its ordinal, so the rows of palettes must follow the enum's
     * declaration order.
     */
    public EditBeauty_ImageActivity.LipType lipType;
    public ImageView imageView;
    public SeekBar seekBar;
    // Swatches per LipType: lip colours, blush pinks, foundation skin tones
    public int[][] palettes = {
            {0xFFE00000, 0xFFC2185B, 0xFFFF5252, 0xFF880E4F},
            {0xFFFF8A80, 0xFFF48FB1, 0xFFFF7043, 0xFFE57373},
            {0xFFF5D0B5, 0xFFE8B896, 0xFFD4A07A, 0xFFB07850}};
    /**
     * The current tint: the row's first swatch until another one is tapped.
     */
    public int color;

    @Override
    public void onCreate(Bundle bundle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.lip_activity);
        // A missing extra leaves lipType null, and the ordinal lookups below then throw.
        lipType = (EditBeauty_ImageActivity.LipType) getIntent().getSerializableExtra("isBlushChecked");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        imageEditor = new ImageEditor(new BitmapLoader().loadBitmap(getIntent().getStringExtra("imagePath"), displayMetrics.widthPixels));
        imageView = findViewById(R.id.lipImage);
        imageView.setImageBitmap(imageEditor.result);
        seekBar = findViewById(R.id.lipSeekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Repaints at every step while the bar is dragged.
                imageEditor.apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        LinearLayout colorBar = findViewById(R.id.lipColors);
        color = palettes[lipType.ordinal()][0];
        for (final int swatchColor : palettes[lipType.ordinal()]) {
            View swatch = new View(this);
            swatch.setBackgroundColor(swatchColor);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    color = swatchColor;
                    imageEditor.apply();
                }
            });
            // Zero width with weight 1 gives every swatch an equal share of the bar.
            colorBar.addView(swatch, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        findViewById(R.id.lipDone).setOnClickListener(new LipShareClick(this));

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Show Ads...");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.google_full_id));
        interstitialAd.setAdListener(new LipCallbacks(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void close(View view) {
        finish();
    }

    /** The edited image: apply redraws the source with the colour, getImagePath saves it. */
    public class ImageEditor {
        /**
         * Never drawn on, so each apply starts from the untouched photo.
         */
        public Bitmap source;
        public Bitmap result;

        public ImageEditor(Bitmap source) {
            this.source = source;
            result = source.copy(Bitmap.Config.ARGB_8888, true);
        }

        public void apply() {
            Canvas canvas = new Canvas(result);
            // Clears the previous tint first; without this step, each apply would stack another
            // layer of colour.
            canvas.drawBitmap(source, 0, 0, null);
            // Integer strength from 0 to 255, e.g. progress 40 of max 100 gives 40 * 255 / 100 =
            // 102.
            int alpha = seekBar.getProgress() * 255 / seekBar.getMax();
            PointF[] p = new PointF[68];
            // Points arrive face by face in the 68-point order; each face is drawn at its last one
            for (LandmarkPoint landmark : EditBeauty_ImageActivity.landmarkPoints) {
                // A later face's points overwrite an earlier face's at the same indices.
                p[landmark.index] = landmark.point;
                if (landmark.index != 67) {
                    continue;
                }
                if (lipType == EditBeauty_ImageActivity.LipType.BLUSH) {
                    // Points 1 and 15 lie on the sides of the jaw, and 31 and 35 on the wings of
                    // the nose, in the 68-point order.
                    cheek(canvas, p[1], p[31], alpha);
                    cheek(canvas, p[15], p[35], alpha);
                    continue;
                }
                // Even-odd fill: the inner lip, or the eyes and mouth in the face, stay uncoloured
                Path path = new Path();
                path.setFillType(Path.FillType.EVEN_ODD);
                if (lipType == EditBeauty_ImageActivity.LipType.LIPCOLOR) {
                    outline(path, p, 48, 59, false);
                    outline(path, p, 60, 67, false);
                } else {
                    outline(path, p, 0, 16, false);
                    // Joined and run backwards from 26 to 17, the brows continue the jaw's contour
                    // round the top of the face, so the fill encloses the whole face.
                    outline(path, p, 26, 17, true);
                    outline(path, p, 36, 41, false);
                    outline(path, p, 42, 47, false);
                    outline(path, p, 48, 59, false);
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(color);
                // Must follow setColor, which also sets the alpha from the colour's top byte; in
                // the reverse order the seek bar strength would be lost.
                paint.setAlpha(alpha);
                // Softens the fill's edges with a 3 px blur.
                paint.setMaskFilter(new BlurMaskFilter(3, BlurMaskFilter.Blur.NORMAL));
                canvas.drawPath(path, paint);
            }
            imageView.invalidate();
        }

        // Adds the points from..to (either way round), joined to the last contour or as a new one
        public void outline(Path path, PointF[] p, int from, int to, boolean join) {
            // Example: from 26 to 17 gives step -1 and visits 26, 25, … 17, both ends included.
            int step = from < to ? 1 : -1;
            for (int i = from; i != to + step; i += step) {
                // With join false the first point starts a new contour; otherwise it extends the
                // path's current contour. A missing point at any index throws
                // NullPointerException.
                if (i == from && !join) {
                    path.moveTo(p[i].x, p[i].y);
                } else {
                    path.lineTo(p[i].x, p[i].y);
                }
            }
        }

        // A soft disc halfway between a jaw point and the nose, a third of their distance wide
        public void cheek(Canvas canvas, PointF jaw, PointF nose, int alpha) {
            float x = (jaw.x + nose.x) / 2;
            float y = (jaw.y + nose.y) / 2;
            // Example: jaw (100, 300) and nose (220, 260) give the centre (160, 280) and a radius
            // of hypot(120, 40) / 3 ≈ 42.2.
            float radius = (float) Math.hypot(nose.x - jaw.x, nose.y - jaw.y) / 3;
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The gradient fades from the colour at the seek bar's alpha in the centre to the same
            // colour at alpha 0 on the rim, so the disc has no hard edge.
            paint.setShader(new RadialGradient(x, y, radius, (color & 0xFFFFFF) | alpha << 24, color & 0xFFFFFF, Shader.TileMode.CLAMP));
            canvas.drawCircle(x, y, radius, paint);
        }

        public String getImagePath() {
            new File(StoragePaths.folderPath).mkdirs();
            File file = new File(StoragePaths.folderPath, "lip.png");
            // Overwrites any earlier lip.png; a failed write is only logged, and the path is
            // returned anyway.
            try (FileOutputStream out = new FileOutputStream(file)) {
                result.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return file.getPath();
        }
    }
}
