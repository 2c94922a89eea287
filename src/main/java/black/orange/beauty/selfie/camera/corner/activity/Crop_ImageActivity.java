/*
 * Shows a picture in a crop view, lets the user choose a crop ratio or shape and rotate the image,
 * and on Done scales the crop to fit the screen, writes it as a JPEG and opens the editor.
 * onCreate loads the bitmap named by the "imagePath" intent extra and sets up an adaptive banner
 * ad. One shared click listener then handles the buttons by view id. The Done button relies on the
 * static flags Beauty_Activity.galleryPicked and Beauty_Activity.cameraPicked to choose its
 * branch. It hands its result to the next screen through the static fields
 * CroppedImageHolder.croppedBitmap and ImageHolder.imagePath.
 */
package black.orange.beauty.selfie.camera.corner.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import black.orange.beauty.selfie.camera.corner.R;
import editor.drawing.BitmapLoader;
import black.orange.beauty.selfie.camera.corner.listeners.CropImageCallback;
import black.orange.beauty.selfie.camera.corner.utils.CroppedImageHolder;
import black.orange.beauty.selfie.camera.corner.utils.ImageHolder;

import com.isseiaoki.simplecropview.CropImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Crop_ImageActivity extends AppCompatActivity {

    /**
     * The library crop view that holds the loaded image; its current crop mode decides the shape
     * that getCroppedBitmap returns on Done.
     */
    public CropImageView cropView;
    public TextView freeText;
    public TextView squareText;
    public TextView fitImageText;
    public TextView ratio34Text;
    public TextView ratio43Text;
    public TextView ratio916Text;
    public TextView ratio169Text;
    public TextView customText;
    public TextView circleText;
    public TextView squareCircleText;

    /**
     * cachedBitmap is set to the same object as originalBitmap in onCreate, not to a copy.
     */
    public Bitmap originalBitmap, cachedBitmap;
    public FrameLayout adContainer;
    public AdView adView;
    /**
     * squareImageIcon and squareImage are both looked up from R.id.iv_one11, so they refer to the
     * same view.
     */
    public ImageView freeImage,squareImageIcon,squareImage,squareCircleImage,fitImageImage,ratio34Image,ratio43Image,ratio916Image,
    ratio169Image,customImage,circleImage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_activity);
        cropView = (CropImageView) findViewById(R.id.cropImageView);
        // Every button is wired to the one clickListener, which branches on the clicked view's id;
        // Iv_back_crop has no case there, so its clicks fall through the switch.
        findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        findViewById(R.id.Iv_back_crop).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        findViewById(R.id.buttonFitImage).setOnClickListener(clickListener);
        findViewById(R.id.button1_1).setOnClickListener(clickListener);
        findViewById(R.id.button3_4).setOnClickListener(clickListener);
        findViewById(R.id.button4_3).setOnClickListener(clickListener);
        findViewById(R.id.button9_16).setOnClickListener(clickListener);
        findViewById(R.id.button16_9).setOnClickListener(clickListener);
        findViewById(R.id.buttonFree).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(clickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(clickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(clickListener);

        freeText= (TextView) findViewById(R.id.tv_free);
        freeImage= (ImageView) findViewById(R.id.iv_free);
        squareText= (TextView) findViewById(R.id.tv_one11);
        squareImageIcon= (ImageView) findViewById(R.id.iv_one11);
        squareImage= (ImageView) findViewById(R.id.iv_one11);
        fitImageText = (TextView) findViewById(R.id.tv_fitImage);
        fitImageImage = (ImageView) findViewById(R.id.iv_fitImage);
        ratio34Text = (TextView) findViewById(R.id.tv_34);
        ratio34Image = (ImageView) findViewById(R.id.iv_34);
        ratio43Text = (TextView) findViewById(R.id.tv_43);
        ratio43Image = (ImageView) findViewById(R.id.iv_43);
        ratio916Text = (TextView) findViewById(R.id.tv_916);
        ratio916Image = (ImageView) findViewById(R.id.iv_916);
        ratio169Text = (TextView) findViewById(R.id.tv_169);
        ratio169Image = (ImageView) findViewById(R.id.iv_169);
        customText = (TextView) findViewById(R.id.tv_custom);
        customImage = (ImageView) findViewById(R.id.iv_custom);
        circleText = (TextView) findViewById(R.id.tv_circle);
        circleImage = (ImageView) findViewById(R.id.iv_circle);
        squareCircleText = (TextView) findViewById(R.id.tv_squrecircle);
        squareCircleImage = (ImageView) findViewById(R.id.iv_squrecircle);

        // The crop frame starts unconstrained until the user picks a ratio or shape.
        cropView.setCropMode(CropImageView.CropMode.FREE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Only widthPixels from these metrics is used, as the second argument to the loader below.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        String imagePath = getIntent().getStringExtra("imagePath");

        BitmapLoader bitmapLoader = new BitmapLoader();
        originalBitmap = bitmapLoader.loadBitmap(imagePath, displaymetrics.widthPixels);
        // Both fields now point at the same Bitmap, so recycling or changing one affects the
        // other.
        cachedBitmap = originalBitmap;

        cropView.setImageBitmap(originalBitmap);
        // The Mobile Ads SDK is initialized before the banner below is built and loaded.
        MobileAds.initialize(Crop_ImageActivity.this, new CropImageCallback(Crop_ImageActivity.this));

            adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
            adView = new AdView(Crop_ImageActivity.this);
            adView.setAdUnitId(getString(R.string.google_banner_id));
            // The AdView is added to its container before its size is set and the ad is requested.
            adContainer.addView(adView);
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("YOUR_TEST_DEVICE_ID");
            AdRequest adRequest = builder.build();

            // Adaptive banner width in dp
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float density = outMetrics.density;
            float adWidthPixels = outMetrics.widthPixels;
            // The adaptive banner API takes a width in dp, so screen pixels are divided by
            // density: for example 1080 px at density 2.625 gives 411.4, truncated to 411 dp.
            int adWidth = (int) (adWidthPixels / density);

            // The SDK picks the banner height for that width in the current orientation.
            AdSize adSize = AdSize
                    .getCurrentOrientationAnchoredAdaptiveBannerAdSize(Crop_ImageActivity.this, adWidth);
            adView.setAdSize(adSize);

            adView.loadAd(adRequest);
    }

    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.buttonDone:
                    // Gallery branch: crop, shrink to the screen, save as JPEG, then open the
                    // editor.
                    if (Beauty_Activity.galleryPicked==true) {
                        // The flag is cleared before the work starts and restored in the catch
                        // block, so a failed save leaves Done able to run this branch again.
                        Beauty_Activity.galleryPicked=false;
                        CroppedImageHolder.croppedBitmap = cropView.getCroppedBitmap();
                        Display display = getWindowManager().getDefaultDisplay();
                        // Display.getWidth and getHeight give the screen size in pixels, the
                        // bounds the crop is scaled into.
                        int displayWidth = display.getWidth();
                        int displayHeight = display.getHeight();

                        // Scale the cropped bitmap down so it fits the screen
                        if (CroppedImageHolder.croppedBitmap.getHeight() > CroppedImageHolder.croppedBitmap.getWidth()) {
                            // Portrait example on a 1080x1920 screen: a 1500x3000 crop becomes
                            // (1920*1500)/3000 = 960 wide by 1920 high; the width check below then
                            // leaves it alone because 960 <= 1080.
                            if (CroppedImageHolder.croppedBitmap.getHeight() > displayHeight) {
                                CroppedImageHolder.croppedBitmap = Bitmap.createScaledBitmap(CroppedImageHolder.croppedBitmap, (displayHeight * CroppedImageHolder.croppedBitmap.getWidth()) / CroppedImageHolder.croppedBitmap.getHeight(), displayHeight, false);
                            }

                            // This check runs after any height scaling, so both sides end within
                            // the screen, and scaling the width only shrinks the height further.
                            // Integer division truncates the derived side.
                            if (CroppedImageHolder.croppedBitmap.getWidth() > displayWidth) {
                                CroppedImageHolder.croppedBitmap = Bitmap.createScaledBitmap(CroppedImageHolder.croppedBitmap, displayWidth, (displayWidth * CroppedImageHolder.croppedBitmap.getHeight()) / CroppedImageHolder.croppedBitmap.getWidth(), false);
                            }
                        } else {

                            // Landscape example on a 1080x1920 screen: a 3000x1500 crop becomes
                            // 1080 wide by (1080*1500)/3000 = 540 high, and the height check below
                            // passes.
                            if (CroppedImageHolder.croppedBitmap.getWidth() > displayWidth) {
                                CroppedImageHolder.croppedBitmap = Bitmap.createScaledBitmap(CroppedImageHolder.croppedBitmap, displayWidth, (displayWidth * CroppedImageHolder.croppedBitmap.getHeight()) / CroppedImageHolder.croppedBitmap.getWidth(), false);
                            }
                            if (CroppedImageHolder.croppedBitmap.getHeight() > displayHeight) {
                                CroppedImageHolder.croppedBitmap = Bitmap.createScaledBitmap(CroppedImageHolder.croppedBitmap, (displayHeight * CroppedImageHolder.croppedBitmap.getWidth()) / CroppedImageHolder.croppedBitmap.getHeight(), displayHeight, false);
                            }
                        }

                        Bitmap image = CroppedImageHolder.croppedBitmap;
                        Log.v("TAG", "saveImageInCache is called");
                        FileOutputStream outStream = null;
                        // The JPEG goes into a "Beauty Camera" folder under the external storage
                        // root. mkdirs returns false when the folder already exists, and that
                        // result is ignored.
                        File sdCard = Environment.getExternalStorageDirectory();
                        String path = sdCard.getAbsolutePath();

                        File dir = new File(path + "/Beauty Camera");
                        dir.mkdirs();
                        // The name is a timestamp to the second plus ".jpeg", so two saves within
                        // the same second get the same name and the later one overwrites the file.
                        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
                        File outFile = new File(dir, fileName);
                        outFile.renameTo(outFile);

                        String uri = "file://" + sdCard.getAbsolutePath() + "/Beauty Camera/"+fileName;
                        // The path is published before the write so the editor can open the file;
                        // if the write fails, the catch below returns before the editor is
                        // started.
                        ImageHolder.imagePath = sdCard.getAbsolutePath() + "/Beauty Camera/"+fileName;
                        Log.d("cache uri=", uri);
                        try {
                            outStream = new FileOutputStream(outFile);
                            // Quality 100 is the highest JPEG quality, so the saved image loses as
                            // little detail as JPEG allows.
                            image.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                            outStream.flush();
                            outStream.close();
                            // Asking the media scanner to scan the new file makes it appear in
                            // gallery apps.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Nothing was saved: Done may be pressed again.
                            Beauty_Activity.galleryPicked = true;
                            return;
                        }
                        // Reached only after a successful write, because the catch block returns.
                        startActivity(new Intent(Crop_ImageActivity.this, EditBeauty_ImageActivity.class));

                    }
                    // The camera path crops and rescales into the holder, then saves and opens the
                    // editor through the gallery path.
                    if (Beauty_Activity.cameraPicked==true) {
                        // Cleared before the recursive onClick below, so the nested call skips
                        // this branch and the recursion stops after one level.
                        Beauty_Activity.cameraPicked=false;
                        // The crop and rescale here follow the same rules and use the same worked
                        // numbers as the gallery branch.
                        CroppedImageHolder.croppedBitmap = cropView.getCroppedBitmap();

                        Display display = getWindowManager().getDefaultDisplay();
                        int displayWidth = display.getWidth();
                        int displayHeight = display.getHeight();
                        if (CroppedImageHolder.croppedBitmap.getHeight() > CroppedImageHolder.croppedBitmap.getWidth()) {

                            if (CroppedImageHolder.croppedBitmap.getHeight() > displayHeight) {
                                CroppedImageHolder.croppedBitmap = Bitmap.createScaledBitmap(CroppedImageHolder.croppedBitmap, (displayHeight * CroppedImageHolder.croppedBitmap.getWidth()) / CroppedImageHolder.croppedBitmap.getHeight(), displayHeight, false);
                            }

                            if (CroppedImageHolder.croppedBitmap.getWidth() > displayWidth) {
                                CroppedImageHolder.croppedBitmap = Bitmap.createScaledBitmap(CroppedImageHolder.croppedBitmap, displayWidth, (displayWidth * CroppedImageHolder.croppedBitmap.getHeight()) / CroppedImageHolder.croppedBitmap.getWidth(), false);
                            }
                        } else {

                            if (CroppedImageHolder.croppedBitmap.getWidth() > displayWidth) {
                                CroppedImageHolder.croppedBitmap = Bitmap.createScaledBitmap(CroppedImageHolder.croppedBitmap, displayWidth, (displayWidth * CroppedImageHolder.croppedBitmap.getHeight()) / CroppedImageHolder.croppedBitmap.getWidth(), false);
                            }

                            if (CroppedImageHolder.croppedBitmap.getHeight() > displayHeight) {
                                CroppedImageHolder.croppedBitmap = Bitmap.createScaledBitmap(CroppedImageHolder.croppedBitmap, (displayHeight * CroppedImageHolder.croppedBitmap.getWidth()) / CroppedImageHolder.croppedBitmap.getHeight(), displayHeight, false);
                            }
                        }
                        // Setting galleryPicked and calling onClick again with the same view runs
                        // the gallery branch. That branch crops again from cropView, saves the
                        // file and starts the editor.
                        Beauty_Activity.galleryPicked = true;
                        onClick(v);
                    }
                    // When neither flag is set, Done does nothing.
                    break;

                case R.id.buttonFree:
                    // Free mode lets the frame take any width and height.
                    cropView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.buttonFitImage:
                    // Fit-image mode matches the frame to the image's own aspect ratio.
                    cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case R.id.button1_1:
                    cropView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.buttonCustom:
                    // Always a fixed 7:5 width-to-height frame; there is no input for other
                    // values.
                    cropView.setCustomRatio(7, 5);
                    break;
                case R.id.button3_4:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.button4_3:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.button9_16:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.button16_9:
                    cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case R.id.buttonCircle:
                    // Circle shows a round frame.
                    cropView.setCropMode(CropImageView.CropMode.CIRCLE);
                    break;
                case R.id.buttonShowCircleButCropAsSquare:
                    // This mode shows a round frame, but the crop follows the square that bounds
                    // it, as the button id says.
                    cropView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                    break;
                case R.id.buttonRotateLeft:
                    // Turns the image 90 degrees the opposite way from buttonRotateRight; the crop
                    // frame is laid out again over the rotated image.
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);

                    break;
                case R.id.buttonRotateRight:
                    cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
            }
        }
    };
}
