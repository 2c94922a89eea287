/*
 * Main screen of a photo app: it lets the user pick an image for cropping and open saved
 * creations, and it shows a banner ad, an interstitial ad and a small grid of promoted apps
 * fetched from a server. Picking runs through ImageChooserManager: Beauty checks storage
 * permission and launches the chooser, then onActivityResult shows a blocking progress dialog and
 * submits the result. The chooser's callbacks onImageChosen and onError post Runnables to the UI
 * thread, which open Crop_ImageActivity or show a toast. requestCode and pendingPath are saved in
 * onSaveInstanceState so a recreated activity can rebuild the chooser. On each resume with a
 * network, LoadAppsTask posts to serverUrl in the background, picks up to three random entries and
 * sends message 0 to uiHandler, which fills the grid on the main thread.
 */
package black.orange.beauty.selfie.camera.corner.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import black.orange.beauty.selfie.camera.corner.R;
import black.orange.beauty.selfie.camera.corner.listeners.BeautyActivityCallback;
import black.orange.beauty.selfie.camera.corner.listeners.BeautyAdCallback;
import black.orange.beauty.selfie.camera.corner.listeners.DialogDismissListener;
import black.orange.beauty.selfie.camera.corner.listeners.MarketDialogClickListener;
import black.orange.beauty.selfie.camera.corner.listeners.PermissionSettingsListener;
import black.orange.beauty.selfie.camera.corner.listeners.TermsClickListener;
import black.orange.beauty.selfie.camera.corner.model.AppEntry;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import imagechooser.ImageChooserListener;
import imagechooser.ImageChooserManager;
import imagechooser.ImageProcessorThread;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Beauty_Activity extends Activity implements ImageChooserListener {

    /**
     * Static flags raised by OpenCropRunnable to record whether the crop screen was opened for a
     * camera pick or a gallery pick; nothing in this class resets them.
     */
    public static boolean galleryPicked = false;

    public static boolean cameraPicked = false;
    /**
     * Holds the adaptive banner AdView that onCreate creates in code.
     */
    public FrameLayout adContainer;

    public AdView bannerAd;

    public Context context;


    /**
     * Loaded once in onCreate and shown from Creation only if isLoaded reports true by then.
     */
    public InterstitialAd interstitialAd;
    public Intent cropIntent;
    /**
     * Shown by Creation during its 1500 ms delay before the next screen opens.
     */
    public ProgressDialog loadingDialog;

    /**
     * Static, so every showToast call, from any instance, cancels the previous toast before
     * showing a new one.
     */
    public static Toast currentToast = null;
    /**
     * Blocking dialog shown by onActivityResult while the chooser works; it is closed by
     * onImageChosen or by DismissDialogRunnable.
     */
    public ProgressDialog progressDialog;
    /**
     * Path returned by ImageChooserManager.choose; it is saved across recreation and given to a
     * rebuilt picker in onActivityResult.
     */
    public String pendingPath;
    public ImageChooserManager imagePicker;
    /**
     * Set from the picker's filePath in onError; DismissDialogRunnable picks its toast text by
     * whether it is null.
     */
    public String imagePath;
    /**
     * Set to 291 by Beauty and saved in the instance state, so a rebuilt picker uses the same
     * code.
     */
    public int requestCode;

    //******************** Link Restore **************************\\

    public String packageName, response;

    /**
     * Holder of the grid cell most recently bound by AppGridAdapter.getView, which assigns it
     * before every use.
     */
    @SuppressLint("NewApi")
    public AppViewHolder viewHolder;
    /**
     * appList receives every server entry except this app itself; selectedApps holds the random
     * subset of at most three that uiHandler shows.
     */
    public ArrayList<AppEntry> appList = new ArrayList<AppEntry>();
    public ArrayList<AppEntry> selectedApps = new ArrayList<AppEntry>();
    /**
     * Indices of appList already chosen during one LoadAppsTask run.
     */
    public ArrayList<Integer> usedIndices;
    /**
     * Read from SplashActivity in each onResume, before LoadAppsTask can use it.
     */
    public String serverUrl;
    /**
     * Chooses which static flag OpenCropRunnable raises; Beauty sets it to false.
     */
    public boolean fromCamera = false;

    /**
     * Delegates to the private instance method; LoadAppsTask calls it from its background thread.
     */
    public static void loadApps(Beauty_Activity activity) {
        activity.loadApps();
    }

    /**
     * Runs on LoadAppsTask's worker thread, since Android forbids network calls on the main
     * thread. It POSTs this app's package name as the form field "packagename" to serverUrl and
     * expects an object whose "data" array holds objects with AppName, PkgName and AppIcon,
     * appending one AppEntry per element to appList.
     */
    private void loadApps() {

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(serverUrl);

        try {
            final List<BasicNameValuePair> urlParameters = new ArrayList<BasicNameValuePair>(3);
            urlParameters.add(new BasicNameValuePair("packagename", context.getPackageName()));
            // If encoding the form fails, nothing is sent and appList is unchanged.
            httpPost.setEntity(new UrlEncodedFormEntity(urlParameters));
        } catch (IOException e) {
            return;
        }
        try {
            // A failed request is swallowed, leaving response at its value from the previous load.
            HttpResponse resp = httpClient.execute(httpPost);
            HttpEntity entity = resp.getEntity();
            response = EntityUtils.toString(entity);
        } catch (Exception e) {
            e.toString();
        }
        // The client is shut down whether or not the request succeeded.
        httpClient.getConnectionManager().shutdown();
        try {
            Log.i("Response : ", response);
            JSONObject jObj = new JSONObject(response);
            JSONArray jAry = jObj.getJSONArray("data");
            // Example: a data array of three entries, one of whose PkgName is this app's own
            // package, adds two entries to appList.
            for (int index = 0; index < jAry.length(); index++) {
                JSONObject obj = jAry.getJSONObject(index);
                String appName = obj.getString("AppName");
                String pkgName = obj.getString("PkgName");
                String appIcon = obj.getString("AppIcon");
                packageName = getApplicationContext().getPackageName();
                packageName = packageName.trim();
                // The own package name is trimmed before comparing, and entries naming this app
                // are left out.
                if (!pkgName.equals(packageName)) {
                    AppEntry item = new AppEntry();
                    item.name = appName;
                    item.packageName = pkgName;
                    item.iconUrl = appIcon;
                    appList.add(item);
                }
            }
        } catch (JSONException e) {
            // A JSONException stops the loop; entries added before it stay in appList.
            return;
        }
    }

    /**
     * Click handler for the pick button. If either storage permission is missing,
     * ensureStoragePermission has just requested it and this tap does nothing; the user must tap
     * again after granting.
     */
    public void Beauty(View v) {
        if (ensureStoragePermission()) {
            fromCamera = false;
            requestCode = 291;

            imagePicker = new ImageChooserManager(Beauty_Activity.this, 291, true);
            imagePicker.listener = Beauty_Activity.this;
            imagePicker.clearOldFiles = true;
            try {
                // The returned path is kept so onSaveInstanceState can store it. A failed launch
                // is only printed, so the user sees no message.
                pendingPath = imagePicker.choose();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, and any nonzero value counts as denied. The dialog
        // also appears for a permission request with any code. An interrupted request has no
        // results and shows nothing.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // Shown when the first requested permission is denied, with a Later button and a Done
            // button whose listeners both receive the dialog.
            final Dialog dialog = new Dialog(this, R.style.CustomDialogTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_permission);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Touches outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);
            Button btnDone = dialog.findViewById(R.id.btnDone);
            Button btnCancel = dialog.findViewById(R.id.btnLater);
            btnCancel.setOnClickListener(new DialogDismissListener(Beauty_Activity.this, dialog));
            btnDone.setOnClickListener(new PermissionSettingsListener(Beauty_Activity.this, dialog));
            dialog.show();
        }

    }

    public static boolean checkStoragePermission(Beauty_Activity activity) {
        return activity.ensureStoragePermission();
    }

    /**
     * Cancelling the toast that is still showing makes rapid calls replace each other instead of
     * queueing.
     */
    public void showToast(final String message) {
        if (currentToast != null) {
            currentToast.cancel();
        }

        currentToast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK && requestCode == 291) {
            // The activity may have been recreated while the picker screen was open, leaving
            // imagePicker null. It is rebuilt from the stored requestCode and pendingPath, which
            // Beauty saved before launching and onSaveInstanceState keeps.
            if (imagePicker == null) {
                // this.requestCode is the field restored in onCreate, not the method parameter
                // that shadows it.
                imagePicker = new ImageChooserManager(Beauty_Activity.this, this.requestCode, true);
                imagePicker.listener = Beauty_Activity.this;
                imagePicker.filePath = pendingPath;
            }

            // This dialog cannot be cancelled by the user. The image chooser's listener methods
            // (onImageChosen, onError) close it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Photo Selection");
            progressDialog.setMessage("Please wait...");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            ImageChooserManager picker = imagePicker;
            try {
                // picker.requestCode is compared with the incoming 291; a mismatch closes the
                // dialog with a toast instead of submitting.
                if (requestCode != picker.requestCode) {
                    // Not the picker's request: report the failure on the UI thread
                    ImageChooserListener listener = picker.listener;
                    if (listener != null) {
                        Beauty_Activity activity = (Beauty_Activity) listener;
                        activity.runOnUiThread(activity.new DismissDialogRunnable());
                    }
                } else if (requestCode != 291) {
                    if (requestCode == 294) {
                        ImageProcessorThread processorThread = new ImageProcessorThread(picker.filePath, picker.folderName, picker.checkImage);
                        processorThread.manager = picker;
                        processorThread.start();
                    }
                } else {
                    // Hands the returned intent to the chooser for processing.
                    picker.submit(intent);
                }
            } catch (Exception e) {
                // Any exception from the steps above is passed to the picker as its message text.
                picker.reportError(e.getMessage());
            }
        }

    }


    /**
     * Activity method for initialization from xml file.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE must be requested before setContentView, or the framework throws.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.first_activity);
        // context is also used by uiHandler to get a LayoutInflater and by the grid adapter.
        context = this;
        // Restores the values onSaveInstanceState stored, which onActivityResult needs to rebuild
        // the chooser after recreation.
        if (savedInstanceState != null) {
            requestCode = savedInstanceState.getInt("requestCode");
            pendingPath = savedInstanceState.getString("pendingPath");
        }

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("Show Ads...");

        MobileAds.initialize(this, new BeautyActivityCallback(this));
        adContainer = findViewById(R.id.ad_view_container);
        // The banner is created in code and added to ad_view_container rather than inflated from
        // the layout.
        bannerAd = new AdView(this);
        bannerAd.setAdUnitId(getString(R.string.google_banner_id));
        adContainer.addView(bannerAd);

        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The adaptive banner takes the screen width in dp: for example 1080 px at density 3.0
        // gives 360. The size is set before loadAd is called.
        bannerAd.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));
        bannerAd.loadAd(adRequest);

        // Load ads into Interstitial Ads
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.google_full_id));
        // BeautyAdCallback receives the interstitial's ad events.
        interstitialAd.setAdListener(new BeautyAdCallback(this));
        AdRequest interstitialRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(interstitialRequest);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the reads in onCreate.
        outState.putInt("requestCode", requestCode);
        outState.putString("pendingPath", pendingPath);
    }

    /**
     * Runnable to dismiss the progressDialog if it is in active state.
     */
    public class DismissDialogRunnable implements Runnable {
        public DismissDialogRunnable() {
        }

        @Override
        public void run() {
            // Any exception from dismiss is swallowed so the toast still appears.
            if (progressDialog != null) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
            // imagePath is set only by onError; while it is null the toast asks the user to select
            // an image.
            if (imagePath == null) {
                Beauty_Activity.this.showToast("Please select the image");
            } else {
                Beauty_Activity.this.showToast("Image not supported");
            }
        }
    }

    /**
     * Runnable to display Crop screen.
     */
    public class OpenCropRunnable implements Runnable {

        /**
         * Path handed to onImageChosen, passed on as the "imagePath" extra of the crop intent.
         */
        public final String path;

        public OpenCropRunnable(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            // Both branches start the same crop intent; they differ only in which static flag is
            // raised.
            if (fromCamera) {
                cameraPicked = true;
                cropIntent = new Intent(Beauty_Activity.this, Crop_ImageActivity.class);
                cropIntent.putExtra("imagePath", this.path);
                startActivity(cropIntent);
            } else {
                galleryPicked = true;
                cropIntent = new Intent(Beauty_Activity.this, Crop_ImageActivity.class);
                cropIntent.putExtra("imagePath", this.path);
                startActivity(cropIntent);
            }
        }
    }

    /**
     * Shows the unsupported-format toast when posted to the UI thread.
     */
    public class ToastRunnable implements Runnable {
        public ToastRunnable() {
        }

        @Override
        public void run() {
            Beauty_Activity.this.showToast("Image format not supported..");
        }
    }

    /**
     * Shows the same toast as ToastRunnable.
     */
    public class UnsupportedFormatRunnable implements Runnable {
        public UnsupportedFormatRunnable() {
        }

        @Override
        public void run() {
            Beauty_Activity.this.showToast("Image format not supported..");
        }
    }

    /**
     * Image chooser listener, called on the chooser's thread: the picked image, as a readable file,
     * opens the crop screen.
     */
    @Override
    public void onImageChosen(String path) {
        // The progress dialog from onActivityResult is closed before the crop screen is requested
        // on the UI thread.
        progressDialog.dismiss();
        runOnUiThread(new OpenCropRunnable(path));
    }

    /**
     * Image chooser listener: nothing was picked (the chooser read no file, so imagePath is null)
     * or the picked file is no image.
     */
    @Override
    public void onError(String reason) {
        // Copies the picker's path so DismissDialogRunnable can tell an empty pick (null) from an
        // unsupported file.
        imagePath = imagePicker.filePath;
        runOnUiThread(new DismissDialogRunnable());
    }


    /**
     * Click handler for the creations button. With a network, a loading dialog covers a 1500 ms
     * delay before MyCreationActivity opens and the interstitial shows if it has loaded; offline,
     * the screen opens at once. In both cases a missing storage permission is requested instead,
     * and the screen does not open.
     */
    public void Creation(View v) {
        if (isNetworkAvailable()) {
            loadingDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The interstitial is still shown when the permission check fails and no
                    // activity starts.
                    if (checkStoragePermission(Beauty_Activity.this))
                        startActivity(new Intent(Beauty_Activity.this, MyCreationActivity.class));
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                    loadingDialog.dismiss();
                }
            }, 1500);
        } else {
            if (ensureStoragePermission()) {
                startActivity(new Intent(this, MyCreationActivity.class));
            }
        }
    }

    /**
     * Returns true only when both storage permissions are held or the device is below API 23.
     * Otherwise it requests the missing ones with code 555 and returns false at once, before the
     * user answers; the answer arrives in onRequestPermissionsResult. Example: with write held and
     * read not held, only READ_EXTERNAL_STORAGE is requested.
     */
    public final boolean ensureStoragePermission() {
        // Runtime permissions are only requested from API 23 on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;

        boolean blnWriteExt = ContextCompat.checkSelfPermission(Beauty_Activity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        boolean blnReadExt = ContextCompat.checkSelfPermission(Beauty_Activity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        List<String> listPermissionsNeeded = new ArrayList<String>();

        if (!blnWriteExt)
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!blnReadExt)
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);


        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(Beauty_Activity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 555);
            return false;
        }

        return true;
    }

    /**
     * True only when an active network exists and reports connected-or-connecting, available and
     * connected; a null active network gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && (activeNetworkInfo.isConnectedOrConnecting() && cm.getActiveNetworkInfo().isAvailable()) && cm.getActiveNetworkInfo().isConnected();
    }

    @Override
    public void onBackPressed() {
        // Back opens ExitActivity and finishes this activity instead of taking the default back
        // action.
        startActivity(new Intent(Beauty_Activity.this, ExitActivity.class));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // serverUrl is refreshed on every resume, before LoadAppsTask starts.
        serverUrl = SplashActivity.stringOrangeJNIHome();
        if (isNetworkAvailable()) {
            // Both lists are cleared only when both hold entries; if selectedApps is empty,
            // loadApps appends to whatever appList already holds.
            if (appList.size() != 0 && selectedApps.size() != 0) {
                appList.clear();
                selectedApps.clear();
            }
            // A new task runs on every resume with a network; offline resumes leave the current
            // grid as it is.
            new LoadAppsTask().execute();
        }
    }

    /**
     * Created with the default constructor while the activity is built on the main thread, so it
     * binds to the main looper and handleMessage can touch views even though LoadAppsTask sends
     * from a worker thread.
     */
    public Handler uiHandler = new Handler() {

        /*
         * handleMessage() defines the operations to perform when the Handler
         * receives a new Message to process.
         */
        @Override
        public void handleMessage(Message inputMessage) {
            switch (inputMessage.what) {
                // LoadAppsTask sends message 0 after every load that does not throw; the grid is
                // shown only when selectedApps has entries.
                case 0:
                    // If Link Restore
                    if (selectedApps.size() > 0) {

                        // shownApps refers to the same list as selectedApps, not a copy.
                        final ArrayList<AppEntry> shownApps = selectedApps;

                        if (Beauty_Activity.this != null && shownApps.size() >= 0) {
                            int layout_id = R.layout.orange_front_link_layout;
                            RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.orange_link_layout);
                            parentLayout.setVisibility(View.VISIBLE);
                            LayoutInflater inflater = (LayoutInflater) Beauty_Activity.this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View layout = inflater.inflate(layout_id, null);
                            // Old views are removed first, so repeated loads replace the grid
                            // rather than stacking copies.
                            parentLayout.removeAllViews();
                            parentLayout.addView(layout);

                            TextView tvTitle = layout.findViewById(R.id.ad_txt);
                            // Taps on the title text go to TermsClickListener; taps on grid items
                            // go to MarketDialogClickListener with the shown list.
                            tvTitle.setOnClickListener(new TermsClickListener(Beauty_Activity.this));

                            //Link Restore
                            GridView gridView = (GridView) layout.findViewById(R.id.bottom_gridview);

                            Beauty_Activity.AppGridAdapter gridAdapter = new Beauty_Activity.AppGridAdapter(Beauty_Activity.this.context, R.layout.orange_front_listitem, shownApps);

                            gridView.setAdapter(gridAdapter);

                            gridView.setOnItemClickListener(new MarketDialogClickListener(Beauty_Activity.this, shownApps));
                        }

                    }
                    break;

                case 99:
                    // Message 99 means loading threw; the link area is left unchanged.
                    break;

            }
        }
    };

    /**
     * Only doInBackground does work; the pre- and post-execute hooks just call super.
     */
    public class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {

                // Fetches and filters server entries into appList on this worker thread.
                loadApps(Beauty_Activity.this);
                // If appList is empty, selectedApps is not reassigned and message 0 is still sent.
                if (appList.size() > 0) {

                    Random randomGenerator = new Random();
                    int index;

                    // pick at most 3 distinct entries, never more than the list holds
                    int counter = appList.size();
                    // Example: 5 entries give a counter of 3; 2 entries give 2, so both are picked
                    // in random order.
                    if (counter > 3) {
                        counter = 3;
                    }

                    selectedApps = new ArrayList<AppEntry>(counter);
                    usedIndices = new ArrayList<Integer>(counter);

                    for (int i = 0; i < counter; i++) {

                        // Draws again until an unused index comes up; the loop ends because
                        // counter never exceeds appList.size().
                        index = randomGenerator.nextInt(appList.size());
                        while (usedIndices.contains(index)) {
                            if (usedIndices.contains(index)) {

                            }
                            index = randomGenerator.nextInt(appList.size());
                        }
                        usedIndices.add(index);
                        AppEntry app = appList.get(index);
                        selectedApps.add(app);
                    }
                }
                // Results reach the views only through uiHandler, since views must be touched on
                // the main thread.
                uiHandler.sendMessage(uiHandler.obtainMessage(0));

            } catch (Exception ex) {
                // Any exception during loading or selection sends message 99 instead.
                uiHandler.sendMessage(uiHandler.obtainMessage(99));
            }

            return null;
        }
    }

    /**
     * Caches a grid cell's icon and name views so recycled cells skip findViewById.
     */
    public static class AppViewHolder {
        public ImageView imageView;
        public TextView nameText;
    }

    /**
     * Binds each AppEntry to a grid cell: Glide loads its icon from iconUrl, the name is set, and
     * the icon starts a rotating animation.
     */
    public class AppGridAdapter extends ArrayAdapter<AppEntry> {

        public int layoutResourceId;
        public Context context;
        public ArrayList<AppEntry> items = new ArrayList<AppEntry>();

        public AppGridAdapter(Context context, int textViewResourceId,
                              ArrayList<AppEntry> list) {
            super(context, textViewResourceId, list);
            this.layoutResourceId = textViewResourceId;
            this.context = context;
            // items is the same list given to super, so getView reads the adapter's own data.
            items = list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // New cells are inflated and their holder is stored as the view tag; recycled cells
            // reuse the holder from their tag.
            if (convertView == null) {
                // inflate the layout
                LayoutInflater inflater = ((Activity) context)
                        .getLayoutInflater();
                convertView = inflater.inflate(layoutResourceId, parent, false);

                // initialize the view holder
                Beauty_Activity.this.viewHolder = new AppViewHolder();
                Beauty_Activity.this.viewHolder.imageView = (ImageView) convertView.findViewById(R.id.bottom_icon);
                Beauty_Activity.this.viewHolder.nameText = ((TextView) convertView.findViewById(R.id.bottom_name));
                convertView.setTag(viewHolder);
            } else {
                Beauty_Activity.this.viewHolder = (AppViewHolder) convertView.getTag();
            }

            // object item based on the position
            AppEntry objectItem = items.get(position);

            // load the icon and set the app name
            Glide.with(Beauty_Activity.this).load(objectItem.iconUrl).into(Beauty_Activity.this.viewHolder.imageView);
            Beauty_Activity.this.viewHolder.nameText.setText(objectItem.name);
            // The animation is loaded and started again on every bind, including for recycled
            // cells.
            Animation animationRotate = AnimationUtils.loadAnimation(Beauty_Activity.this, R.anim.rotate_indefinitely);
            Beauty_Activity.this.viewHolder.imageView.startAnimation(animationRotate);
            return convertView;
        }

    }
}
