/*
 * An Android activity for editing one photo. It decodes the file named by the "imagePath" extra
 * into ImageHolder.currentBitmap and shows it in displayImage. Flips and rotations change only
 * that view's transform. Text overlays come back from Text_ImageActivity as StickerView children
 * of mainFrame, and effects round-trip through Effect_ImageActivity using a temp JPEG and the
 * shared EditorData singleton. Saving renders mainFrame, trims its transparent border, writes a
 * JPEG and opens ShareActivity. At most one added sticker is in edit mode, tracked by
 * currentStickerView and cleared through inEditCallback before most toolbar actions.
 */
package black.orange.beauty.selfie.camera.corner.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import black.orange.beauty.selfie.camera.corner.R;
import black.orange.beauty.selfie.camera.corner.adapter.StickerGridAdapter;
import black.orange.beauty.selfie.camera.corner.listeners.EditImageCallback;
import black.orange.beauty.selfie.camera.corner.listeners.EditImageTouchListener;
import black.orange.beauty.selfie.camera.corner.listeners.ShareImageRunnable;
import black.orange.beauty.selfie.camera.corner.listeners.StickerOperationsAdapter;
import black.orange.beauty.selfie.camera.corner.listeners.StickerItemClick;
import black.orange.beauty.selfie.camera.corner.utils.ImageHolder;
import black.orange.beauty.selfie.camera.corner.utils.InEditCallback;
import black.orange.beauty.selfie.camera.corner.utils.StickerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import photoeditor.EditorData;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * One OnClickListener handles every toolbar view. The fields are public, and helpers such as
 * StickerOperationsAdapter, StickerItemClick, EditImageTouchListener, ShareImageRunnable and
 * EditImageCallback are each constructed with this activity.
 */
public class Edit_ImageActivity extends AppCompatActivity implements View.OnClickListener {
    public static boolean imageShared;
    public ImageView displayImage;
    public ImageView backFilterButton;
    public ImageView saveButton;
    /**
     * True while displayImage is not mirrored about its Y axis. Each image_flip tap toggles it,
     * and isVerticalOriginal does the same for image_flip2 and the X axis.
     */
    public boolean isHorizontalOriginal = true;
    public boolean isVerticalOriginal = true;
    public FrameLayout mainFrame;
    public ArrayList<Integer> stickerList;
    public StickerGridAdapter stickerAdapter;
    public String imagePath;
    public Integer selectedSticker;
    public LinearLayout stickerListLayout;
    public GridView stickerGrid;
    public LinearLayout effectListLayout;
    /**
     * Every StickerView added for a text result is appended here. Nothing in this class removes
     * entries.
     */
    public ArrayList<View> addedStickerViews = new ArrayList<>();
    /**
     * The overlay currently in edit mode, or null before the first text result arrives.
     * inEditCallback and the request-200 branch rely on the null check.
     */
    public StickerView currentStickerView;
    public LinearLayout effectLayout;
    public LinearLayout textLayout;
    public LinearLayout cropLayout;
    public LinearLayout rotateLeftLayout;
    public LinearLayout rotateRightLayout;
    public LinearLayout flipHorizontalLayout;
    public LinearLayout flipVerticalLayout;
    public LinearLayout stickerLayout;
    public InterstitialAd interstitialAd;
    /**
     * Shown only on the online save path, before the save runnable is posted.
     */
    public ProgressDialog progressDialog;

    // Renders the view and trims it to the bounds of its non-transparent pixels.
    public final Bitmap getCropBitmap(View view) {
        // The view must already be laid out. A zero width or height makes Bitmap.createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Bounds start inverted so the first opaque pixel sets all four. If no pixel qualifies,
        // right stays -1 and bottom stays -1, which the final test turns into a null result.
        int top = height, bottom = -1;
        int left = width, right = -1;
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                // Shifting by 24 and masking with 0xff extracts the alpha byte. Any alpha above
                // zero counts, so a pixel of 0x01FFFFFF is kept inside the bounds. The scan visits
                // every pixel, so its cost grows with the view's area.
                if ((bitmap.getPixel(x, y) >> 24 & 0xff) > 0x00) {
                    if (left > x) {
                        left = x;
                    }
                    if (right < x) {
                        right = x;
                    }
                    if (top > y) {
                        top = y;
                    }
                    if (bottom < y) {
                        bottom = y;
                    }
                }
            }
        }

        // The bounds are inclusive, hence the +1. For example, left 10 and right 19 give a width
        // of 10. Callers get null when the whole view is transparent.
        return (right < left || bottom < top) ? null : Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the text request (200) depends on the result. The other codes are
        // handled whatever the result was.
        if (resultCode == RESULT_OK) {
            // Request 200 is started by the text button in onClick.
            if (requestCode == 200) {
                StickerView addBitImage = new StickerView(this);
                // The overlay's bitmap is read from a static field on Text_ImageActivity, not from
                // the result intent.
                addBitImage.setBitmap(Text_ImageActivity.resultBitmap);
                addBitImage.setOperationListener(new StickerOperationsAdapter(this, addBitImage));
                // The overlay fills the whole frame and is stacked above the views already in
                // mainFrame.
                this.mainFrame.addView(addBitImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                this.addedStickerViews.add(addBitImage);
                // The previous overlay leaves edit mode before the new one enters it, so only one
                // stays selected.
                StickerView stickerView = this.currentStickerView;
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                this.currentStickerView = addBitImage;
                addBitImage.setInEdit(true);
            }
        }
        // Matches the request started at the end of onClick. This runs even on cancel, replacing
        // the shown image with EditorData.getInstance().bitmap.
        if (requestCode == 86) {
            // Effect_ImageActivity's output is picked up from the EditorData singleton.
            // ImageHolder.currentBitmap is then updated so later redisplays show the filtered
            // image.
            Bitmap bitmap = EditorData.getInstance().bitmap;
            ImageHolder.currentBitmap = bitmap;
            this.displayImage.setImageBitmap(bitmap);
        }

        // Requests 21 and 51 both just redisplay whatever ImageHolder.currentBitmap holds at this
        // moment.
        if (requestCode == 21) {
            this.displayImage.setImageBitmap(ImageHolder.currentBitmap);
        }

        if (requestCode == 51) {
            this.displayImage.setImageBitmap(ImageHolder.currentBitmap);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // An R.id.effect click skips every nested branch below and falls through to the effect
        // code after them.
        if (id != R.id.effect) {
            if (id != R.id.stricker) {
                if (id != R.id.text) {
                    switch (id) {
                        case R.id.image_flip :
                            // The flip uses only the view's rotationY, switching between 180 and
                            // 360, and 360 looks the same as 0. The bitmap in ImageHolder is left
                            // unmirrored.
                            if (this.isHorizontalOriginal) {
                                this.displayImage.setRotationY(180.0f);
                                this.isHorizontalOriginal = false;
                                return;
                            }
                            this.displayImage.setRotationY(360.0f);
                            this.isHorizontalOriginal = true;
                            return;
                        case R.id.image_flip2 :
                            if (this.isVerticalOriginal) {
                                this.displayImage.setRotationX(180.0f);
                                this.isVerticalOriginal = false;
                                return;
                            }
                            this.displayImage.setRotationX(360.0f);
                            this.isVerticalOriginal = true;
                            return;
                        default :
                            switch (id) {
                                case R.id.iv_back_filter :
                                    this.inEditCallback.clearInEdit();
                                    // Every action hides the open panels first.
                                    this.stickerListLayout.setVisibility(View.GONE);
                                    this.effectListLayout.setVisibility(View.GONE);
                                    return;
                                case R.id.rotate_left :
                                    this.stickerListLayout.setVisibility(View.GONE);
                                    this.effectListLayout.setVisibility(View.GONE);
                                    this.inEditCallback.clearInEdit();
                                    // Rotating detaches any touch listener from displayImage
                                    // before changing its angle.
                                    this.displayImage.setOnTouchListener(null);
                                    // Rotation accumulates without wrapping. rotate_left adds 90
                                    // and rotate_right subtracts 90, so four rotate_left taps
                                    // leave the view at 360.
                                    this.displayImage.setRotation(this.displayImage.getRotation() + 90.0f);
                                    return;
                                case R.id.rotate_right :
                                    this.stickerListLayout.setVisibility(View.GONE);
                                    this.effectListLayout.setVisibility(View.GONE);
                                    this.inEditCallback.clearInEdit();
                                    this.displayImage.setOnTouchListener(null);
                                    this.displayImage.setRotation(this.displayImage.getRotation() - 90.0f);
                                    return;
                                case R.id.save :
                                    this.inEditCallback.clearInEdit();
                                    this.effectListLayout.setVisibility(View.GONE);
                                    this.stickerListLayout.setVisibility(View.GONE);
                                    // getActiveNetworkInfo is queried again for each condition
                                    // below, and all four must hold for the online path.
                                    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                                    // When online, the ad dialog is shown first and saving is deferred
                                    if (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting() && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected()) {
                                        this.progressDialog.show();
                                        // When online, ShareImageRunnable receives this activity
                                        // and runs after 1500 ms while the progress dialog is up.
                                        new Handler().postDelayed(new ShareImageRunnable(this), 1500);
                                        return;
                                    }
                                    // When offline, saving happens at once. saveImageToCache sets
                                    // ImageHolder.savedImagePath, and the intent on the next line
                                    // reads it, so this order must stay.
                                    ImageHolder.croppedBitmap = getCropBitmap(this.mainFrame);
                                    saveImageToCache(ImageHolder.croppedBitmap);
                                    startActivity(new Intent(this, ShareActivity.class).putExtra("image_path", ImageHolder.savedImagePath).putExtra("creation", false));
                                    return;

                                default :
                                    return;
                            }
                    }
                } else {
                    // Opens the text editor. Its result is handled under request 200 in
                    // onActivityResult.
                    this.inEditCallback.clearInEdit();
                    this.stickerListLayout.setVisibility(View.GONE);
                    this.effectListLayout.setVisibility(View.GONE);
                    startActivityForResult(new Intent(this, Text_ImageActivity.class), 200);
                    return;
                }
            } else {
                this.inEditCallback.clearInEdit();



                // The sticker button toggles the sticker panel and always hides the effect panel.
                if (this.stickerListLayout.getVisibility() == View.VISIBLE) {
                    this.stickerListLayout.setVisibility(View.GONE);
                } else {

                    this.stickerListLayout.setVisibility(View.VISIBLE);
                }


                this.effectListLayout.setVisibility(View.GONE);




                // The list is rebuilt on every tap with 31 drawables, added from sticker_31 down
                // to sticker_1, so the grid shows the highest-numbered sticker first.
                this.stickerList = new ArrayList<>();
                this.stickerList.add(R.drawable.sticker_31);
                this.stickerList.add(R.drawable.sticker_30);
                this.stickerList.add(R.drawable.sticker_29);
                this.stickerList.add(R.drawable.sticker_28);
                this.stickerList.add(R.drawable.sticker_27);
                this.stickerList.add(R.drawable.sticker_26);
                this.stickerList.add(R.drawable.sticker_25);

                this.stickerList.add(R.drawable.sticker_24);
                this.stickerList.add(R.drawable.sticker_23);
                this.stickerList.add(R.drawable.sticker_22);
                this.stickerList.add(R.drawable.sticker_21);
                this.stickerList.add(R.drawable.sticker_20);
                this.stickerList.add(R.drawable.sticker_19);

                this.stickerList.add(R.drawable.sticker_18);
                this.stickerList.add(R.drawable.sticker_17);
                this.stickerList.add(R.drawable.sticker_16);
                this.stickerList.add(R.drawable.sticker_15);
                this.stickerList.add(R.drawable.sticker_14);
                this.stickerList.add(R.drawable.sticker_13);

                this.stickerList.add(R.drawable.sticker_12);
                this.stickerList.add(R.drawable.sticker_11);
                this.stickerList.add(R.drawable.sticker_10);
                this.stickerList.add(R.drawable.sticker_9);
                this.stickerList.add(R.drawable.sticker_8);
                this.stickerList.add(R.drawable.sticker_7);

                this.stickerList.add(R.drawable.sticker_6);
                this.stickerList.add(R.drawable.sticker_5);
                this.stickerList.add(R.drawable.sticker_4);
                this.stickerList.add(R.drawable.sticker_3);
                this.stickerList.add(R.drawable.sticker_2);
                this.stickerList.add(R.drawable.sticker_1);

                // A fresh adapter and a new StickerItemClick, built with this activity, replace
                // the previous ones on every tap.
                this.stickerAdapter = new StickerGridAdapter(this, this.stickerList);
                this.stickerGrid.setAdapter(this.stickerAdapter);
                this.stickerGrid.setOnItemClickListener(new StickerItemClick(this));
                return;
            }
        }


        // Renders the current frame to a fixed temp file and hands its path to
        // Effect_ImageActivity through editorData.imagePath. The filtered result comes back under request
        // 86.
        this.inEditCallback.clearInEdit();
        // The drawing cache must be enabled so getDrawingCache returns a rendering of the frame,
        // overlays included.
        this.mainFrame.setDrawingCacheEnabled(true);
        EditorData editorData = EditorData.getInstance();
        // The cache bitmap is copied so the copy survives when the cache is disabled below.
        Bitmap frameBitmap = Bitmap.createBitmap(this.mainFrame.getDrawingCache());
        // The temp file lives in a saved_images folder at the root of external storage. mkdirs
        // creates the folder only when it is missing.
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/saved_images");
        folder.mkdirs();
        File tempFile = new File(folder, "temp.jpg");
        // The same temp.jpg is reused on every effect request, so an older copy is deleted first.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
            // JPEG keeps no alpha, so transparent areas of the frame lose their transparency in
            // the temp file.
            frameBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Without the temp file the effect screen has nothing to show.
            this.mainFrame.setDrawingCacheEnabled(false);
            return;
        }
        // The path is handed over through the EditorData singleton rather than as an intent extra.
        editorData.imagePath = tempFile.getAbsolutePath();
        startActivityForResult(new Intent(this, Effect_ImageActivity.class), 86);
        // The cache is turned off only after the effect activity has been started with the copied
        // bitmap already written.
        this.mainFrame.setDrawingCacheEnabled(false);
        // Only the sticker panel is hidden here. The effect list keeps its current visibility.
        this.stickerListLayout.setVisibility(View.GONE);


    }

    @Override
    public void onCreate(Bundle bundle) {


        super.onCreate(bundle);
        setContentView(R.layout.apply_filter);
        // The dialog is created once here and reused by each online save.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Show Ads...");

        // BitmapFactory.decodeFile returns null when the file cannot be decoded, and displayImage
        // then shows nothing.
        this.imagePath = getIntent().getStringExtra("imagePath");
        ImageHolder.currentBitmap = BitmapFactory.decodeFile(this.imagePath);
        this.mainFrame = (FrameLayout) findViewById(R.id.main_frm);
        // Touches on the frame go to EditImageTouchListener, which receives this activity.
        this.mainFrame.setOnTouchListener(new EditImageTouchListener(this));
        this.displayImage = findViewById(R.id.display_image);
        this.displayImage.setImageBitmap(ImageHolder.currentBitmap);
        this.stickerListLayout = (LinearLayout) findViewById(R.id.ll_stickerlist);
        this.stickerGrid = (GridView) findViewById(R.id.hl_stickerlist);
        this.effectListLayout = (LinearLayout) findViewById(R.id.effect_list);
        this.backFilterButton = (ImageView) findViewById(R.id.iv_back_filter);
        this.effectLayout = (LinearLayout) findViewById(R.id.effect);
        this.textLayout = (LinearLayout) findViewById(R.id.text);
        this.cropLayout = (LinearLayout) findViewById(R.id.crop);
        this.stickerLayout = (LinearLayout) findViewById(R.id.stricker);
        this.rotateLeftLayout = (LinearLayout) findViewById(R.id.rotate_left);
        this.rotateRightLayout = (LinearLayout) findViewById(R.id.rotate_right);
        this.flipHorizontalLayout = (LinearLayout) findViewById(R.id.image_flip);
        this.flipVerticalLayout = (LinearLayout) findViewById(R.id.image_flip2);
        // Every toolbar view, crop included, reports clicks to onClick, which dispatches on the
        // view id.
        this.backFilterButton.setOnClickListener(this);
        this.effectLayout.setOnClickListener(this);
        this.textLayout.setOnClickListener(this);
        this.cropLayout.setOnClickListener(this);
        this.stickerLayout.setOnClickListener(this);
        this.rotateLeftLayout.setOnClickListener(this);
        this.rotateRightLayout.setOnClickListener(this);
        this.flipHorizontalLayout.setOnClickListener(this);
        this.flipVerticalLayout.setOnClickListener(this);
        this.saveButton = (ImageView) findViewById(R.id.save);
        this.saveButton.setOnClickListener(this);
        // The interstitial is requested as soon as the screen opens, so it has time to load before
        // the user saves. Its events go to EditImageCallback.
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.google_full_id));
        this.interstitialAd.setAdListener(new EditImageCallback(this));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }



    public final void saveImageToCache(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Saved images go to a fixed folder at the root of external storage.
        File folder = new File(absolutePath, "/Beauty Selfie Camera");
        folder.mkdirs();
        // The name is a timestamp to the second, such as 15 digits and an underscore plus ".jpeg".
        // Two saves within the same second therefore write to the same file, and the second
        // overwrites the first.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File imageFile = new File(folder, fileName);
        imageFile.renameTo(imageFile);
        // This string concatenation yields the same path as imageFile. It is assigned before the
        // write, so it holds the path even when writing fails.
        ImageHolder.savedImagePath = absolutePath + "/Beauty Selfie Camera/" + fileName;
        Log.d("cache uri=", "file://" + ImageHolder.savedImagePath);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // The media scanner broadcast lets gallery apps index the new file. It is sent only
            // after the stream closes without an error.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
        } catch (Exception e) {
            // Failures are only logged, and the caller still goes on to open ShareActivity.
            e.printStackTrace();
        }
    }

    /**
     * Created with the activity instance, so it exists before onCreate runs. It takes only the
     * current overlay out of edit mode and does nothing when there is none.
     */
    public InEditCallback inEditCallback =  new InEditCallback() {
        public void clearInEdit() {
            if (Edit_ImageActivity.this.currentStickerView != null) {
                Edit_ImageActivity.this.currentStickerView.setInEdit(false);
            }
        }
    };


}
