package black.orange.beauty.selfie.camera.corner.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import b.b.k.h_2;

import black.orange.beauty.selfie.camera.corner.R;

import black.orange.beauty.selfie.camera.corner.adapter.CreationGridAdapter;
import black.orange.beauty.selfie.camera.corner.listeners.CreationBackClickListener;
import black.orange.beauty.selfie.camera.corner.listeners.CreationCallback;
import black.orange.beauty.selfie.camera.corner.listeners.CreationItemClickListener;
import black.orange.beauty.selfie.camera.corner.listeners.NativeAdListener;

import e.c.b.a.a.d_2;
import e.c.b.a.a.e_2;
import e.c.b.a.a.r;
import e.c.b.a.a.t.c_2;
import e.c.b.a.b.j.j;
import e.c.b.a.e.a.cl2;
import e.c.b.a.e.a.db;
import e.c.b.a.e.a.e5;
import e.c.b.a.e.a.j2;
import e.c.b.a.e.a.nl2;
import e.c.b.a.e.a.pn2;
import e.c.b.a.e.a.xk2;
import e.c.b.a.e.a.yj2;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the saved images from the app's folder on external storage in a grid, with a native ad
 * requested in onCreate. The list is rebuilt on every resume so files added or deleted elsewhere
 * show up on return.
 */
public class MyCreationActivity extends h_2 {
    public CreationGridAdapter gridAdapter;
    public GridView gridView;
    public ImageView backButton;
    /**
     * Static, so one list is shared by every instance of this screen. onResume clears and refills
     * it each time, so paths never pile up across resumes.
     */
    public  static ArrayList<String> imagePaths = new ArrayList<>();
    public static int pendingPosition;

    public CardView cardView;
    public LinearLayout linearLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation_activity);
        // Initialization with the app id runs before the native ad loader below is built.
        pn2.c().a(this,  getResources().getString(R.string.app_id), null);

        Context mContext = getApplicationContext();
        String AD_UNIT_ID = getString(R.string.google_native_id);
        cl2 isCreated = cl2.j;
        j.a(mContext, "context cannot be null");
        // The loader is built from the application context, not the activity.
        nl2 adLoaderBuilder = (nl2) new xk2(isCreated.b, mContext, AD_UNIT_ID, new db()).a(mContext, false);
        try {
            adLoaderBuilder.a(new e5(new NativeAdListener(this)));
        } catch (RemoteException ex) {
            e.c.b.a.b.l.d_2.d("Failed to add google native ad listener", ex);
        }
        r.a videoOptionsBuilder = new r.a();
        videoOptionsBuilder.a = false;
        r videoOptions = new r(videoOptionsBuilder, null);
        c_2.a nativeOptionsBuilder = new c_2.a();
        nativeOptionsBuilder.e = videoOptions;
        c_2 nativeAdOptions = nativeOptionsBuilder.a();
        try {
            adLoaderBuilder.a(new j2(nativeAdOptions));
        } catch (RemoteException ex) {
            e.c.b.a.b.l.d_2.d("Failed to specify native ad options", ex);
        }
        try {
            adLoaderBuilder.a(new yj2(new CreationCallback(this)));
        } catch (RemoteException ex) {
            e.c.b.a.b.l.d_2.d("Failed to set AdListener.", ex);
        }
        d_2 adLoader = null;
        try {
            adLoader = new d_2(mContext, adLoaderBuilder.e1());
        } catch (RemoteException ex) {
            e.c.b.a.b.l.d_2.c("Failed to build AdLoader.", ex);
         }
        e_2 adRequest = new e_2.a().a();
        adLoader.a(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        gridView = (GridView) this.findViewById(R.id.lv_my_creation);
        // The clear comes after the adapter is created, and the refill below runs before the
        // adapter is attached to the grid.
        gridAdapter = new CreationGridAdapter(this, imagePaths); imagePaths.clear();
        String path = Environment.getExternalStorageDirectory().getPath();
        // listFiles returns null when the folder is missing or unreadable, which the else branch
        // reports as an empty folder.
        File[] list = new File(path + "/Beauty Selfie Camera/").listFiles();
        if (list != null) {
            // Walks the listing back to front. The order of listFiles itself is not guaranteed.
            for (int i = list.length - 1; i >= 0; i--) {
                String fp = list[i].toString();
                File files = new File(fp);
                Log.d("" + files.length(), "" + files.length());
                // Files of 1024 bytes or less are only logged and stay on disk. The extension test
                // is a case-sensitive substring match, so "a.JPG" is skipped while "x.jpg.tmp" is
                // kept.
                if (files.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else if (files.toString().contains(".jpg") || files.toString().contains(".png") || files.toString().contains(".jpeg"))
                    imagePaths.add(fp);
                System.out.println(fp);
            }
        } else System.out.println("Empty Folder");
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new CreationItemClickListener(this));
        backButton = (ImageView) findViewById(R.id.Iv_back_creation);
        backButton.setOnClickListener(new CreationBackClickListener(this));
    }
}
