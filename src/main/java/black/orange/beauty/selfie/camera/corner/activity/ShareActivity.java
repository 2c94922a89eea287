package black.orange.beauty.selfie.camera.corner.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import black.orange.beauty.selfie.camera.corner.R;

import black.orange.beauty.selfie.camera.corner.listeners.ShareCallback;
import black.orange.beauty.selfie.camera.corner.listeners.ShareFinishCallback;

import com.talbetor.semiradialmenu.RadialMenuView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import e.g.a.d_2;
import e.g.a.i_2;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows one image, shares it through a five-slice radial menu, and shows a banner and an
 * interstitial. The "creation" extra turns the home button into delete.
 */
public class ShareActivity extends AppCompatActivity implements RadialMenuView.b_2 {
    public boolean fromCreation;
    public InterstitialAd interstitialAd;
    public AdView adView;
    public FrameLayout adContainer;
    public ImageView homeButton, backButton, beautyImage;
    public ImageButton shareButton, shareViewButton;
    public RadialMenuView radialMenuView;
    public Uri imageUri;

    @Override
    public void onBackPressed() {
        // When opened from the creation list, back closes the screen, and the interstitial is
        // shown only if isLoaded() reports true.
        if (fromCreation) {
            super.onBackPressed();
            if (interstitialAd.isLoaded())
                interstitialAd.show();
        } else {
            Intent intent = new Intent(ShareActivity.this, Beauty_Activity.class);
            // CLEAR_TOP brings an existing Beauty_Activity forward and drops the activities above
            // it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        MobileAds.initialize(this, new ShareCallback(this));
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.google_banner_id));
        adContainer.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float scaleDensity = displayMetrics.density;
        // The banner width is given in dp, for example 1080 px at density 3.0 gives 360.
        int adWidth = (int) (widthPixels / scaleDensity);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.google_full_id));
        interstitialAd.setAdListener(new ShareFinishCallback(this));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        // Requested in onCreate so it can be ready by the time back is pressed.
        interstitialAd.loadAd(interstitialRequest);


        Intent intent = getIntent();
        String imagePath = intent.getStringExtra("image_path");
        // Defaults to false when the extra is absent.
        fromCreation = intent.getBooleanExtra("creation", false);
        homeButton = findViewById(R.id.btnhome);
        backButton = findViewById(R.id.iv_back);
        beautyImage = findViewById(R.id.iv_beauty_image);
        shareButton = findViewById(R.id.ib_share);
        shareViewButton = findViewById(R.id.ib_share_view);
        radialMenuView = findViewById(R.id.radial_menu_view);

        if (fromCreation) {
            homeButton.setImageResource(R.drawable.ic_delete);
        } else {
            homeButton.setImageResource(R.drawable.ic_home_black_24dp);
        }


        if (imagePath != null) {
            File file = new File(imagePath);
            // The authority string must match the provider declared for the app. The content Uri
            // is what gets shared.
            imageUri = FileProvider.getUriForFile(ShareActivity.this, "black.orange.beauty.selfie.camera.corner.provider", file);
            // decodeFile returns null for an unreadable or non-image file, leaving the view empty.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                beautyImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            }
        }

        // List order fixes slice order, left to right across the half circle.
        e.g.a.a item1 = new e.g.a.a(this, "Instagram", R.drawable.ic_instagram, R.color.colorinsta);
        e.g.a.a item2 = new e.g.a.a(this, "Gmail", R.drawable.selector_mail, R.color.colorgmail);
        e.g.a.a item3 = new e.g.a.a(this, "Facebook", R.drawable.selector_facebook, R.color.colorface);
        e.g.a.a item4 = new e.g.a.a(this, "Whatsapp", R.drawable.selector_whatsapp, R.color.colorwhatsapp);
        e.g.a.a item5 = new e.g.a.a(this, "More", R.drawable.selector_more, R.color.colormore);

        ArrayList<e.g.a.a> menuItems = new ArrayList<>();
        menuItems.add(item1);
        menuItems.add(item2);
        menuItems.add(item3);
        menuItems.add(item4);
        menuItems.add(item5);

        // Configure the radial menu: listener, items, close view and center view
        radialMenuView.i = this;
        radialMenuView.l = menuItems;
        radialMenuView.h = i_2.a(radialMenuView.getContext());
        i_2.a(radialMenuView.getContext()).a = shareViewButton;
        radialMenuView.m = true;

        radialMenuView.n = android.R.color.white;
        radialMenuView.s = i_2.a(radialMenuView.getContext()).a(35);
        i_2.a(radialMenuView.getContext()).b = radialMenuView.s;

        // Build the menu slices
        radialMenuView.h = i_2.a(radialMenuView.getContext());
        ArrayList<e.g.a.a> items = radialMenuView.l;
        if (items == null) {
            throw new IllegalArgumentException("You should have at least 2 menu item");
        }
        if (items.isEmpty() || radialMenuView.l.size() < 1) {
            throw new IllegalArgumentException("You should have at least 2 menu item");
        }
        // More than five items throws. This screen adds exactly five.
        if (radialMenuView.l.size() > 5) {
            throw new IllegalArgumentException("You should have max 5 menu item");
        }
        radialMenuView.r = (FrameLayout) FrameLayout.inflate(radialMenuView.getContext(), R.layout.radial_menu_layout, radialMenuView)
                .findViewById(R.id.root_view);
        // For 1 to 5 items 180 divides exactly. With 5 items each slice spans 36 degrees.
        int sweepAngle = 180 / radialMenuView.l.size();
        int index = 1;
        for (e.g.a.a item : radialMenuView.l) {
            if (index == 1) {
                // The start angle runs from -144 for the first item to 0 for the fifth. The sweep
                // of -36 draws each slice backwards.
                e.g.a.h_2 firstSlice = radialMenuView.q = new e.g.a.h_2(radialMenuView.getContext(), item.getColor(), index * sweepAngle - 180, sweepAngle * -1);
                radialMenuView.r.addView(firstSlice);
            } else {
                radialMenuView.r.addView(new e.g.a.h_2(radialMenuView.getContext(), item.getColor(), index * sweepAngle - 180, sweepAngle * -1));
            }
            index++;
        }
        // m is set to true above, so a white half-circle slice from 0 to -180 is always added
        // after the item slices.
        if (radialMenuView.m) {
            radialMenuView.r.addView(new e.g.a.h_2(radialMenuView.getContext(), radialMenuView.n, 0, -180, true));
        }
        if (radialMenuView.l.size() > 3) {
            radialMenuView.o = false;
        }
        // The runnable is posted 300 ms later.
        new Handler().postDelayed(new d_2(radialMenuView), 300L);
        radialMenuView.p = (radialMenuView.h.c() - radialMenuView.h.a(50)) / 4;
        radialMenuView.j = (radialMenuView.h.c() - radialMenuView.h.a(50)) / 2;
        radialMenuView.setOnTouchListener(new e.g.a.e_2(radialMenuView, sweepAngle));

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle the radial menu open or closed
                Runnable runnable;
                // k holds the open state. It is flipped before the open or close runnable is
                // posted, so two taps alternate.
                if (radialMenuView.k) {
                    radialMenuView.k = false;
                    runnable = new e.g.a.f_2(radialMenuView);
                } else {
                    radialMenuView.k = true;
                    runnable = new e.g.a.g_2(radialMenuView);
                }
                radialMenuView.post(runnable);
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromCreation) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShareActivity.this);
                    builder.setMessage("Do you want to delete this beauty photo?");

                    builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The screen finishes only when the file existed and the delete
                            // succeeded. Otherwise the dialog closes and the screen stays.
                            if (imagePath != null) {
                                File file = new File(imagePath);
                                if (file.exists()) {
                                    boolean deleted = file.delete();
                                    if (deleted) {
                                        ShareActivity.this.finish();
                                    }
                                }
                            }
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                } else {
                    Intent intent = new Intent(ShareActivity.this, Beauty_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ShareActivity.this.startActivity(intent);
                    ShareActivity.this.finish();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Shares imageUri to the given package only, or to any app when it is null. If that package
     * is not installed, an alert is shown instead.
     */
    public void a(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed;
        try {
            // NameNotFoundException is the only signal used for "not installed".
            if (packageName != null)
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (installed) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " " + "Create By Sample Studio : https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri + ""));
            // setPackage limits the chooser to the single target app.
            intent.setPackage(packageName);
            startActivity(Intent.createChooser(intent, "Share Beauty Image"));

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ShareActivity.this);
            builder.setMessage("Application not found!");
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

}
