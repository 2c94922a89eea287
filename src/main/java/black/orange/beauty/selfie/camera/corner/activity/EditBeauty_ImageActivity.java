/*
 * Runs the main beauty-editing screen. It loads the image at ImageHolder.imagePath, scaled to the
 * screen width, shows it, and starts FaceDetectTask, which fills the static face fields and the
 * per-region point lists in the background. Tapping a tool row starts a tool activity with the
 * current image path. A tool that returns with one of the request codes as its result code has its
 * returned image URI decoded and shown in place of the old bitmap. Going back clears the
 * landmarks, frees the bitmap, deletes the StoragePaths folder tree and opens Beauty_Activity.
 * onCreate also sets up a banner ad and an interstitial ad.
 */
package black.orange.beauty.selfie.camera.corner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import black.orange.beauty.selfie.camera.corner.R;
import black.orange.beauty.selfie.camera.corner.utils.ImageHolder;
import black.orange.beauty.selfie.camera.corner.common.MediaScanHelper;
import editor.drawing.BitmapLoader;
import black.orange.beauty.selfie.camera.corner.drawing.FaceParts;
import editor.drawing.LandmarkPoint;
import black.orange.beauty.selfie.camera.corner.utils.StoragePaths;
import black.orange.beauty.selfie.camera.corner.listeners.EditBeautyAdCallback;
import black.orange.beauty.selfie.camera.corner.listeners.EditBeautyCallback;
import black.orange.beauty.selfie.camera.corner.listeners.EditBeautyNetworkClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.tzutalin.dlib.FaceLandmark;
import com.tzutalin.dlib.PeopleDet;
import com.tzutalin.dlib.VisionDetRet;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EditBeauty_ImageActivity extends Activity implements View.OnClickListener {
    /**
     * Box of the last detected face, shared by all instances; reset to an empty Rect in onCreate
     * and written by FaceDetectTask.
     */
    public static Rect faceRect;
    /**
     * Landmarks of every face found by FaceDetectTask, appended in detection order; reset to an
     * empty list in onCreate and cleared in onBackPressed.
     */
    public static List<LandmarkPoint> landmarkPoints;
    /**
     * Left, top, right and bottom of the last detected face, in that order; stays all zeros when
     * no face is found.
     */
    public static int[] faceBoundsArray;
    /**
     * Last toast shown by NoFaceToast, kept so that the next one can cancel it first.
     */
    public static Toast toast;
    /**
     * Path handed to each tool; it starts as ImageHolder.imagePath and is replaced by the returned
     * URI's path in decodeIntentBitmap.
     */
    public String imagePath;
    public ImageView mainBitmap;
    /**
     * Bitmap that is shown and used for face detection; it is recycled before being replaced and
     * when going back.
     */
    public Bitmap bitmap;
    public Context context;
    public Intent intent;
    public LinearLayout linMainBlemish;
    public LinearLayout linMainColor;
    public LinearLayout linMainEye;
    public LinearLayout linMainBlush;
    public LinearLayout linMainWhiten;
    public LinearLayout linMainBlur;
    public LinearLayout linMainFoundation;
    public ImageView imgMainBlemish;
    public ImageView imgMainWhiten;
    public ImageView imgMainEye;
    public ImageView linMainDone;
    public ImageView imgMainColor;
    public ImageView imgMainBlush;
    public ImageView imgMainBlur;
    public ImageView imgMainFoundation;
    public TextView txtMainBlemish;
    public TextView txtMainWhiten;
    public TextView txtMainEye;
    public TextView txtMainColor;
    public TextView txtMainBlush;
    public TextView txtMainBlur;
    public TextView txtMainMainHeader;
    public TextView txtMainFoundation;
    /**
     * Region point lists and face bounds taken from FaceParts at the end of a detection run; they
     * stay null if detection throws first.
     */
    public List<LandmarkPoint> blemishPoints;
    public List<LandmarkPoint> eyePoints;
    public List<LandmarkPoint> blushPoints;
    public List<LandmarkPoint> lipPoints;
    public Rect faceBounds;
    /**
     * Set in doInBackground before copyShapeModel runs, because the copy writes to this path.
     */
    public String shapeModelPath;
    public int sdkVersion;
    /**
     * URI of the last image returned by a tool; null until one returns.
     */
    public Uri imageUri = null;
    // Request codes of the editing screens, also returned by them as result codes
    public int eyeRequestCode = 100;
    public int lipRequestCode = 200;
    public int blemishRequestCode = 300;
    public int blurRequestCode = 400;
    public int whitenRequestCode = 500;
    public FrameLayout adContainerView;
    public InterstitialAd interstitialAd;
    public AdView adView;
    public ProgressDialog pd;

    // Deletes a folder tree, removing media store entries and refreshing the gallery
    public void deleteRecursively(File root) {
        // Read again on each call, so the version check below works even when this runs before
        // onCreate has set it.
        this.sdkVersion = Build.VERSION.SDK_INT;
        if (root.isDirectory()) {
            File[] files;
            // Lists the children once up front; each child is handled fully, including its media
            // store cleanup, before the next.
            int count = (files = root.listFiles()).length;

            for (int index = 0; index < count; ++index) {
                File child = files[index];
                // Recursing first empties a child directory and removes it, so that only its path
                // remains for the media lookup below.
                this.deleteRecursively(child);
                String path = child.getPath();

                String[] projection = new String[]{"_id"};
                String[] selectionArgs = new String[]{path};
                Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver resolver = this.getContentResolver();
                // Looks for an image row whose _data column equals the child's path. A directory
                // child, already removed by the recursion, normally has no row and so takes the
                // else branch.
                Cursor cursor = resolver.query(imagesUri, projection, "_data = ?", selectionArgs, null);
                // With a matching row, the item is removed through the content resolver by its
                // id-based URI instead of through File.delete.
                if (cursor.moveToFirst()) {
                    int idColumn = cursor.getColumnIndexOrThrow("_id");
                    long id = cursor.getLong(idColumn);
                    Uri itemUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    resolver.delete(itemUri, null, null);
                } else {
                    File file = new File(path);
                    file.delete();
                    MediaScanHelper scanHelper = new MediaScanHelper();
                    int apiLevel = this.sdkVersion;
                    File scannedFile = new File(path);
                    // Broadcasts only when the file is really gone. If delete failed, for example
                    // because of permissions, the gallery is not told about it.
                    if (!scannedFile.exists()) {
                        // Once the file is gone, the gallery is told. Above API 18 a single file is
                        // scanned, and a scan broadcast is also sent for it. At 18 or below, a
                        // MEDIA_MOUNTED broadcast for all of external storage is used instead.
                        if (apiLevel > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            MediaScanHelper.ScanCompletedListener listener = scanHelper.new ScanCompletedListener();
                            MediaScannerConnection.scanFile(this, new String[]{scannedFile.toString()}, null, listener);
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri fileUri = Uri.fromFile(scannedFile);
                            scanIntent.setData(fileUri);
                            sendBroadcast(scanIntent);
                        }
                        if (apiLevel <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            Intent mountIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
                            sendBroadcast(mountIntent);
                        }
                    }
                }

                // Closed once per child, inside the loop, whichever branch ran.
                cursor.close();
            }
        }
        // Runs after all children are gone, because File.delete on a non-empty directory does
        // nothing and returns false.
        root.delete();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // A window feature has to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        this.setContentView(R.layout.beauty_activity_new);

        this.pd = new ProgressDialog(this);
        this.pd.setMessage("Show Ads...");

        this.context = this;
        // Resets the shared static face state before detection starts. Otherwise, landmarks left
        // by an earlier instance would be counted again by FaceParts.
        landmarkPoints = new ArrayList<>();
        faceBoundsArray = new int[4];
        faceRect = new Rect();
        DisplayMetrics screenMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        this.sdkVersion = Build.VERSION.SDK_INT;
        BitmapLoader bitmapLoader = new BitmapLoader();
        this.imagePath = ImageHolder.imagePath;
        // Loads the bitmap scaled for the screen width in pixels. It must be in place before
        // FaceDetectTask runs, because doInBackground reads this.bitmap.
        this.bitmap = bitmapLoader.loadBitmap(this.imagePath, screenMetrics.widthPixels);
        this.mainBitmap = (ImageView) this.findViewById(R.id.mainBitmap);
        this.linMainDone = (ImageView) this.findViewById(R.id.linMainDone);
        this.mainBitmap.setImageBitmap(this.bitmap);
        this.imgMainBlemish = (ImageView) this.findViewById(R.id.imgMainBlemish);
        this.imgMainEye = (ImageView) this.findViewById(R.id.imgMainEye);
        this.imgMainColor = (ImageView) this.findViewById(R.id.imgMainColor);
        this.imgMainBlush = (ImageView) this.findViewById(R.id.imgMainBlush);
        this.imgMainBlur = (ImageView) this.findViewById(R.id.imgMainBlur1);
        this.imgMainWhiten = (ImageView) this.findViewById(R.id.imgMainWhiten);
        this.imgMainFoundation = (ImageView) this.findViewById(R.id.imgMainFoundation);

        this.txtMainBlemish = (TextView) this.findViewById(R.id.txtMainBlemish);
        this.txtMainEye = (TextView) this.findViewById(R.id.txtMainEye);
        this.txtMainColor = (TextView) this.findViewById(R.id.txtMainColor);
        this.txtMainBlush = (TextView) this.findViewById(R.id.txtMainBlush);
        this.txtMainBlur = (TextView) this.findViewById(R.id.txtMainBlur1);
        this.txtMainWhiten = (TextView) this.findViewById(R.id.txtMainWhiten);
        this.txtMainMainHeader = (TextView) this.findViewById(R.id.txtMainHeader);
        this.txtMainFoundation = (TextView) this.findViewById(R.id.txtMainFoundation);

        this.linMainBlemish = (LinearLayout) this.findViewById(R.id.linMainBlemish);
        this.linMainColor = (LinearLayout) this.findViewById(R.id.linMainColor);
        this.linMainEye = (LinearLayout) this.findViewById(R.id.linMainEye);
        this.linMainBlush = (LinearLayout) this.findViewById(R.id.linMainBlush);
        this.linMainWhiten = (LinearLayout) this.findViewById(R.id.linMainWhiten);
        this.linMainBlur = (LinearLayout) this.findViewById(R.id.linMainBlur1);
        this.linMainFoundation = (LinearLayout) this.findViewById(R.id.linMainFoundation);

        this.linMainBlemish.setOnClickListener(this);
        this.linMainColor.setOnClickListener(this);
        this.linMainEye.setOnClickListener(this);
        this.linMainBlush.setOnClickListener(this);
        this.linMainWhiten.setOnClickListener(this);
        this.linMainBlur.setOnClickListener(this);
        this.linMainFoundation.setOnClickListener(this);
        // The last three constructor arguments are not used by the task; its dialog is built from
        // this activity's context field, which is set above.
        new FaceDetectTask(this, this, this, null).execute();

        // The done button gets its own listener object instead of going through onClick.
        this.linMainDone.setOnClickListener(new EditBeautyNetworkClickListener(this));

        MobileAds.initialize(this,
                new EditBeautyCallback(this));

        adContainerView = (FrameLayout) findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.google_banner_id));
        adContainerView.addView(adView);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = requestBuilder.build();

        DisplayMetrics displayMetrics = this.getDisplayMetrics(this.getWindowManager().getDefaultDisplay());
        // Converts the screen width from pixels to dp for the adaptive banner, for example 1080 px
        // at density 3.0 gives 360.
        int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);
        AdSize adaptiveAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adaptiveAdSize);
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.google_full_id));
        // EditBeautyAdCallback receives this activity, so its callbacks can reach the fields here,
        // such as pd and interstitialAd.
        interstitialAd.setAdListener(new EditBeautyAdCallback(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Fills a new DisplayMetrics from the given display; used for the banner width.
     */
    private DisplayMetrics getDisplayMetrics(Display display) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics;
    }

    /**
     * Returns null when the intent has no data URI or when decoding throws. On success it records
     * the URI and its path, so later tools open the edited image instead of the original.
     */
    public final Bitmap decodeIntentBitmap(Intent intent) {
        try {
            Uri uri = intent.getData();
            if (uri == null) {
                return null;
            }
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
            this.imageUri = uri;
            this.imagePath = uri.getPath();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    // Copies the landmark model from the raw resources to shapeModelPath
    public void copyShapeModel() {
        // Copies in 4096-byte chunks until read returns 0 or less. Errors are printed and
        // swallowed; a copy that fails part way is deleted, so the next run copies again.
        InputStream is = this.getResources().openRawResource(R.raw.shape_predictor_68_face_landmarks);

        try {
            FileOutputStream os = new FileOutputStream(this.shapeModelPath);

            try {
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = is.read(buffer)) > 0) {
                    os.write(buffer, 0, bytesRead);
                }

                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }

                os.close();
            } catch (Exception e) {
                new File(this.shapeModelPath).delete();
                try {
                    e.printStackTrace();
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                            return;
                        }
                    }

                    os.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException inputCloseError) {
                            inputCloseError.printStackTrace();
                        }
                    }

                    try {
                        os.close();
                    } catch (IOException outputCloseError) {
                        outputCloseError.printStackTrace();
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == this.blurRequestCode || resultCode == this.whitenRequestCode || resultCode == this.lipRequestCode || resultCode == this.eyeRequestCode || resultCode == this.blemishRequestCode) {
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
                this.bitmap = null;
                System.gc();
            }

            // Recycles the old bitmap before decoding the new one, so that two full images are not
            // held at once. If decoding returns null, the view is cleared.
            this.bitmap = this.decodeIntentBitmap(data);
            this.mainBitmap.setImageBitmap(this.bitmap);
        }

        // When a tool is cancelled, the current bitmap is shown again
        // unchanged.
        if (resultCode == RESULT_CANCELED) {
            this.mainBitmap.setImageBitmap(this.bitmap);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing through super happens before cleanup and before the next screen is started;
        // exceptions in cleanup are swallowed, so navigation to Beauty_Activity still happens.
        super.onBackPressed();
        try {
            landmarkPoints.clear();
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
                this.bitmap = null;
                System.gc();
            }

            // Deletes the working folder only when it exists, and removes its media store entries
            // along with its files.
            File path = new File(StoragePaths.folderPath);
            if (path.exists()) {
                this.deleteRecursively(path);
            }
        } catch (Exception e) {
        }

        this.startActivity(new Intent(this, Beauty_Activity.class));
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        int requestCode;
        LipType lipType;
        // Each case picks the target activity and the request code. Ids with no case here return
        // without starting anything.
        switch (view.getId()) {
            case R.id.linMainBlur1:
                intent = new Intent(this, Blur_ImageActivity.class);
                intent.putExtra("imagePath", this.imagePath);
                requestCode = this.blurRequestCode;
                break;
            // Blush, lip colour and foundation all open Lip_ImageActivity with lipRequestCode.
            // Only the LipType sent under "isBlushChecked" tells them apart; as an enum, it
            // travels as a Serializable extra.
            case R.id.linMainBlush:
                intent = new Intent(this, Lip_ImageActivity.class);
                intent.putExtra("imagePath", this.imagePath);
                lipType = LipType.BLUSH;
                intent.putExtra("isBlushChecked", lipType);
                requestCode = this.lipRequestCode;
                break;
            case R.id.linMainColor:
                intent = new Intent(this, Lip_ImageActivity.class);
                intent.putExtra("imagePath", this.imagePath);
                lipType = LipType.LIPCOLOR;
                intent.putExtra("isBlushChecked", lipType);
                requestCode = this.lipRequestCode;
                break;
            case R.id.linMainEye:
                intent = new Intent(this, Eye_ImageActivity.class);
                intent.putExtra("imagePath", this.imagePath);
                requestCode = this.eyeRequestCode;
                break;
            case R.id.linMainFoundation:
                intent = new Intent(this, Lip_ImageActivity.class);
                intent.putExtra("imagePath", this.imagePath);
                lipType = LipType.FOUNDATION;
                intent.putExtra("isBlushChecked", lipType);
                requestCode = this.lipRequestCode;
                break;
            case R.id.linMainWhiten:
                intent = new Intent(this, Whitten_ImageActivity.class);
                intent.putExtra("imagePath", this.imagePath);
                requestCode = this.whitenRequestCode;
                break;
            default:
                return;
        }

        // The request code chosen above is the value that onActivityResult expects back as the
        // result code.
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * Tells Lip_ImageActivity which of its three modes to use.
     */
    public enum LipType {
        LIPCOLOR,
        BLUSH,
        FOUNDATION
    }

    /**
     * Detects faces in the current bitmap off the UI thread. A non-cancelable progress dialog is
     * shown while it runs, and the results are stored in the static and instance face fields of
     * the outer activity.
     */
    public class FaceDetectTask extends AsyncTask<Void, Void, Void> {
        public AlertDialog dialog;

        public FaceDetectTask(EditBeauty_ImageActivity context, EditBeauty_ImageActivity imageActivity, EditBeauty_ImageActivity context1, EditBeauty_ImageActivity.FaceDetectTask mainActivity) {
            // setCancelable(false) keeps the user from dismissing the dialog, so the screen stays
            // blocked until onPostExecute or NoFaceToast dismisses it.
            this.dialog = new SpotsDialog(EditBeauty_ImageActivity.this.context, "Detecting Face...", R.style.SpotsDialogDefault);
            this.dialog.setCancelable(false);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.dialog.show();
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                // The model lives in the app's files directory and is copied from resources only
                // the first time, when the file is missing.
                EditBeauty_ImageActivity.this.shapeModelPath = (new File(EditBeauty_ImageActivity.this.getFilesDir().getAbsolutePath() + "/shape_detector.dat")).toString();
                if (!(new File(EditBeauty_ImageActivity.this.shapeModelPath)).exists()) {
                    EditBeauty_ImageActivity.this.copyShapeModel();
                }

                PeopleDet detectPeople = new PeopleDet();
                // Runs detection on the bitmap with the model at shapeModelPath; each result gives
                // one face's box and landmarks.
                List<VisionDetRet> visionDetRets = detectPeople.detBitmapFace(EditBeauty_ImageActivity.this.bitmap, EditBeauty_ImageActivity.this.shapeModelPath);

                // Loops over each detected face. The bounds are overwritten on each pass, so the
                // last face wins, while landmarks from all faces keep being appended to
                // landmarkPoints.
                for (int i = 0; i < visionDetRets.size(); i++) {
                    VisionDetRet visionDetRet = visionDetRets.get(i);

                    EditBeauty_ImageActivity.faceBoundsArray[0] = visionDetRet.getLeft();
                    EditBeauty_ImageActivity.faceBoundsArray[1] = visionDetRet.getTop();
                    EditBeauty_ImageActivity.faceBoundsArray[2] = visionDetRet.getRight();
                    EditBeauty_ImageActivity.faceBoundsArray[3] = visionDetRet.getBottom();
                    EditBeauty_ImageActivity.faceRect.left = EditBeauty_ImageActivity.faceBoundsArray[0];
                    EditBeauty_ImageActivity.faceRect.top = EditBeauty_ImageActivity.faceBoundsArray[1];
                    EditBeauty_ImageActivity.faceRect.right = EditBeauty_ImageActivity.faceBoundsArray[2];
                    EditBeauty_ImageActivity.faceRect.bottom = EditBeauty_ImageActivity.faceBoundsArray[3];
                    // The shared FaceLandmark list is cleared and then replaced by this face's
                    // landmarks, so the loop below reads only the current face.
                    FaceLandmark.mLandmarkPoints.clear();
                    FaceLandmark.mLandmarkPoints = visionDetRet.getFaceLandmarks();

                    for (int p = 0; p != visionDetRet.getFaceLandmarks().size(); p++) {
                        PointF pointF = new PointF();
                        pointF.set(FaceLandmark.mLandmarkPoints.get(p).x, FaceLandmark.mLandmarkPoints.get(p).y);
                        // Each point keeps its index within its own face, so with two faces the
                        // indexes start again from 0 for the second.
                        EditBeauty_ImageActivity.landmarkPoints.add(new LandmarkPoint(pointF, p));
                    }
                }

                // FaceParts works from all gathered landmarks and the last face box. When no face
                // was found, it gets an empty list and a zero box.
                FaceParts faceParts = new FaceParts(EditBeauty_ImageActivity.landmarkPoints, EditBeauty_ImageActivity.faceBoundsArray);
                EditBeauty_ImageActivity.this.blemishPoints = faceParts.getBlemishPoints();
                EditBeauty_ImageActivity.this.eyePoints = faceParts.getEyePoints();
                EditBeauty_ImageActivity.this.blushPoints = faceParts.getBlushPoints();
                EditBeauty_ImageActivity.this.lipPoints = faceParts.getLipPoints();
                EditBeauty_ImageActivity.this.faceBounds = faceParts.faceBounds;

            } catch (Exception e) {
                e.printStackTrace();
                // A toast has to be shown on the UI thread, so it is posted there from the worker
                // thread.
                EditBeauty_ImageActivity.this.runOnUiThread(new NoFaceToast());
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismisses the dialog whether detection succeeded or failed.
            this.dialog.dismiss();
        }

        /**
         * Shown only when doInBackground throws. It replaces any earlier toast with a short "Could
         * not find face..." message and closes the progress dialog.
         */
        public class NoFaceToast implements Runnable {
            @Override
            public void run() {
                EditBeauty_ImageActivity mainActivity = EditBeauty_ImageActivity.this;
                if (mainActivity == null) {
                    throw null;
                }
                Toast toast = EditBeauty_ImageActivity.toast;
                if (toast != null) {
                    toast.cancel();
                }
                // Uses the application context for the toast, and stores it in the static field so
                // that a later failure can cancel it.
                EditBeauty_ImageActivity.toast = Toast.makeText(mainActivity.getApplicationContext(), "Could not find face...", Toast.LENGTH_SHORT);
                EditBeauty_ImageActivity.toast.show();

                // Closing the dialog here lets the user see the toast at once; onPostExecute
                // dismisses the same dialog again later.
                EditBeauty_ImageActivity.FaceDetectTask.this.dialog.dismiss();
            }
        }
    }
}
