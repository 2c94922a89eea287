/*
 * Shows a grid of saved images from the "Beauty Selfie Camera" folder in external storage, and
 * loads a native ad. onCreate only starts the ad load, handing the ad to NativeAdListener and load
 * events to CreationCallback. onResume rebuilds the static imagePaths list each time the screen
 * comes back, binds it to the grid through CreationGridAdapter, and wires item clicks and the back
 * button to their listener classes. imagePaths is static, so every instance of this activity and
 * any other code that reads it share it.
 */
package black.orange.beauty.selfie.camera.corner.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import black.orange.beauty.selfie.camera.corner.R;

import black.orange.beauty.selfie.camera.corner.adapter.CreationGridAdapter;
import black.orange.beauty.selfie.camera.corner.listeners.CreationBackClickListener;
import black.orange.beauty.selfie.camera.corner.listeners.CreationCallback;
import black.orange.beauty.selfie.camera.corner.listeners.CreationItemClickListener;
import black.orange.beauty.selfie.camera.corner.listeners.NativeAdListener;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends AppCompatActivity {
    public CreationGridAdapter gridAdapter;
    public GridView gridView;
    public ImageView backButton;
    /**
     * Passed to the grid adapter in onResume, then cleared and refilled there from the image
     * folder.
     */
    public  static ArrayList<String> imagePaths = new ArrayList<>();
    public static int pendingPosition;

    public CardView cardView;
    public LinearLayout linearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation_activity);
        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        Context appContext = getApplicationContext();
        String adUnitId = getString(R.string.google_native_id);
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(appContext, adUnitId);
        adLoaderBuilder.forUnifiedNativeAd(new NativeAdListener(this));
        // Video in the native ad starts with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(false).build();
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        adLoaderBuilder.withNativeAdOptions(nativeAdOptions);
        adLoaderBuilder.withAdListener(new CreationCallback(this));
        adLoaderBuilder.build().loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onResume() {
        super.onResume();
        gridView = (GridView) this.findViewById(R.id.lv_my_creation);
        // The adapter receives imagePaths before the list is cleared and refilled below, and
        // setAdapter runs only after that loop.
        gridAdapter = new CreationGridAdapter(this, imagePaths); imagePaths.clear();
        String path = Environment.getExternalStorageDirectory().getPath();
        // listFiles returns null when the folder is missing or is not a directory, and the else
        // branch handles that case.
        File[] files = new File(path + "/Beauty Selfie Camera/").listFiles();
        if (files != null) {
            // Walks the array backwards, so paths are added in the reverse of the order listFiles
            // returns them.
            for (int i = files.length - 1; i >= 0; i--) {
                String filePath = files[i].toString();
                File file = new File(filePath);
                Log.d("" + file.length(), "" + file.length());
                // Files of 1024 bytes or less are left out, so a 900-byte file is only logged. The
                // extension test is a substring check on the whole path, so a name such as
                // x.jpg.bak also passes.
                if (file.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg"))
                    imagePaths.add(filePath);
                System.out.println(filePath);
            }
        } else System.out.println("Empty Folder");
        // The grid is bound only after imagePaths has been refilled.
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new CreationItemClickListener(this));
        backButton = (ImageView) findViewById(R.id.Iv_back_creation);
        backButton.setOnClickListener(new CreationBackClickListener(this));
    }
}
