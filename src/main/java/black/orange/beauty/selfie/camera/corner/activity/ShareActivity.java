/*
 * Shows a finished image whose path arrives in the intent, lets the user share it through a
 * five-slice radial menu, and either deletes it or returns home. onCreate loads a banner and an
 * interstitial ad, reads the "image_path" and "creation" extras, and builds a content Uri for
 * sharing through FileProvider. It then fills in the RadialMenuView's fields directly and builds
 * its slices. The activity is registered as the menu's listener, and onMenuItemClick sends
 * imageUri with ACTION_SEND. fromCreation decides whether the home button deletes the image and
 * whether back returns to the list or to Beauty_Activity.
 */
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

import com.talbetor.semiradialmenu.MenuCloser;
import com.talbetor.semiradialmenu.MenuOpener;
import com.talbetor.semiradialmenu.RadialMenuItem;
import com.talbetor.semiradialmenu.RadialMenuView;
import com.talbetor.semiradialmenu.ScreenMetrics;
import com.talbetor.semiradialmenu.SliceTouchListener;
import com.talbetor.semiradialmenu.SliceView;
import com.talbetor.semiradialmenu.TapMenuCloser;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;

public class ShareActivity extends AppCompatActivity implements RadialMenuView.OnMenuItemClickListener {
    /**
     * True when the screen was opened from the creation list, read from the "creation" extra.
     */
    public boolean fromCreation;
    public InterstitialAd interstitialAd;
    public AdView adView;
    public FrameLayout adContainer;
    public ImageView homeButton, backButton, beautyImage;
    public ImageButton shareButton, shareViewButton;
    public RadialMenuView radialMenuView;
    /**
     * Content Uri for the shown image, used as the share stream; it stays null when no image_path
     * extra was given.
     */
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
            // When not opened from the creation list, back returns to Beauty_Activity. With
            // CLEAR_TOP, if that activity is already in the task, the activities above it are
            // closed instead of stacking a new copy.
            Intent intent = new Intent(ShareActivity.this, Beauty_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // ShareCallback receives the initialization-complete callback.
        MobileAds.initialize(this, new ShareCallback(this));
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.google_banner_id));
        adContainer.addView(adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests from the device registered under this id are served as test ads.
        builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        AdRequest adRequest = builder.build();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float widthPixels = displayMetrics.widthPixels;
        float scaleDensity = displayMetrics.density;
        // The adaptive banner size needs the width in dp, which is pixels divided by density: 1080
        // px at density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / scaleDensity);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        // The interstitial is loaded here so that it can be shown when back is pressed from the
        // creation list. ShareFinishCallback receives its events.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.google_full_id));
        interstitialAd.setAdListener(new ShareFinishCallback(this));
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);


        Intent intent = getIntent();
        String imagePath = intent.getStringExtra("image_path");
        // A missing extra defaults to false, so the screen behaves as if it was not opened from
        // the list.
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
            // The authority must match the app's declared FileProvider, and the file must lie in
            // one of its configured paths, or getUriForFile throws IllegalArgumentException.
            imageUri = FileProvider.getUriForFile(ShareActivity.this, "black.orange.beauty.selfie.camera.corner.provider", file);
            // decodeFile returns null for a missing or undecodable file, and in that case the
            // image view is left unchanged.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                beautyImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            }
        }

        // Label, icon and colour of each item. Slice colours are read from these items in list
        // order.
        RadialMenuItem item1 = new RadialMenuItem(this, "Instagram", R.drawable.ic_instagram, R.color.colorinsta);
        RadialMenuItem item2 = new RadialMenuItem(this, "Gmail", R.drawable.selector_mail, R.color.colorgmail);
        RadialMenuItem item3 = new RadialMenuItem(this, "Facebook", R.drawable.selector_facebook, R.color.colorface);
        RadialMenuItem item4 = new RadialMenuItem(this, "Whatsapp", R.drawable.selector_whatsapp, R.color.colorwhatsapp);
        RadialMenuItem item5 = new RadialMenuItem(this, "More", R.drawable.selector_more, R.color.colormore);

        ArrayList<RadialMenuItem> menuItems = new ArrayList<>();
        menuItems.add(item1);
        menuItems.add(item2);
        menuItems.add(item3);
        menuItems.add(item4);
        menuItems.add(item5);

        // Configure the radial menu: listener, items, close view and center view
        radialMenuView.listener = this;
        radialMenuView.items = menuItems;
        radialMenuView.screen = ScreenMetrics.getInstance(radialMenuView.getContext());
        // centerView and centerOffset are also set on the object that getInstance returns, not
        // only on radialMenuView's own fields.
        ScreenMetrics.getInstance(radialMenuView.getContext()).centerView = shareViewButton;
        radialMenuView.showCenter = true;

        radialMenuView.centerColor = android.R.color.white;
        // The 35 dp center offset is converted to pixels, then copied to ScreenMetrics.
        radialMenuView.centerOffset = ScreenMetrics.getInstance(radialMenuView.getContext()).dpToPx(35);
        ScreenMetrics.getInstance(radialMenuView.getContext()).centerOffset = radialMenuView.centerOffset;

        // Build the menu slices
        radialMenuView.screen = ScreenMetrics.getInstance(radialMenuView.getContext());
        ArrayList<RadialMenuItem> items = radialMenuView.items;
        // Slice building needs a non-empty list of at most five items. With the five items added
        // above, none of these checks throws.
        if (items == null) {
            throw new IllegalArgumentException("You should have at least 2 menu item");
        }
        if (items.isEmpty() || radialMenuView.items.size() < 1) {
            throw new IllegalArgumentException("You should have at least 2 menu item");
        }
        if (radialMenuView.items.size() > 5) {
            throw new IllegalArgumentException("You should have max 5 menu item");
        }
        radialMenuView.menuLayout = FrameLayout.inflate(radialMenuView.getContext(), R.layout.radial_menu_layout, radialMenuView)
                .findViewById(R.id.root_view);
        // Each item gets an equal share of the half circle: with five items, sweepAngle is 180 / 5
        // = 36 degrees. Integer division drops any remainder.
        int sweepAngle = 180 / radialMenuView.items.size();
        int index = 1;
        for (RadialMenuItem item : radialMenuView.items) {
            if (index == 1) {
                // Each slice starts at index * sweepAngle - 180 with a negative sweep. With five
                // items, slice 1 starts at -144 and runs to -180, and slice 5 starts at 0 and runs
                // to -36, so together they cover 0 to -180. The first slice is also kept in
                // firstSlice.
                SliceView firstSlice = radialMenuView.firstSlice = new SliceView(radialMenuView.getContext(), item.getColor(), index * sweepAngle - 180, sweepAngle * -1);
                radialMenuView.menuLayout.addView(firstSlice);
            } else {
                radialMenuView.menuLayout.addView(new SliceView(radialMenuView.getContext(), item.getColor(), index * sweepAngle - 180, sweepAngle * -1));
            }
            index++;
        }
        // showCenter is set to true above, so a white half-circle slice from 0 to -180 is always
        // added after the item slices.
        if (radialMenuView.showCenter) {
            radialMenuView.menuLayout.addView(new SliceView(radialMenuView.getContext(), radialMenuView.centerColor, 0, -180, true));
        }
        // With the five items here, fewItems becomes false.
        if (radialMenuView.items.size() > 3) {
            radialMenuView.fewItems = false;
        }
        // MenuCloser is posted to run on this thread's Looper after 300 ms.
        new Handler().postDelayed(new MenuCloser(radialMenuView), 300L);
        // Both radii come from the screen width minus a 50 dp margin. With a 1080 px width and a
        // 150 px margin, radius is 930 / 2 = 465 and innerRadius is 930 / 4.
        radialMenuView.innerRadius = (radialMenuView.screen.getScreenWidth() - radialMenuView.screen.dpToPx(50)) / 4;
        radialMenuView.radius = (radialMenuView.screen.getScreenWidth() - radialMenuView.screen.dpToPx(50)) / 2;
        // The touch listener is given the same sweepAngle the slices were built with.
        radialMenuView.setOnTouchListener(new SliceTouchListener(radialMenuView, sweepAngle));

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle the radial menu open or closed
                Runnable runnable;
                // open holds the open state. It is flipped before the open or close runnable is
                // posted, so two taps alternate.
                if (radialMenuView.open) {
                    radialMenuView.open = false;
                    runnable = new TapMenuCloser(radialMenuView);
                } else {
                    radialMenuView.open = true;
                    runnable = new MenuOpener(radialMenuView);
                }
                // post runs the opener or closer on the UI thread after this click handler
                // returns.
                radialMenuView.post(runnable);
            }
        });

        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the creation list this button deletes the image: after confirmation the
                // file is removed and the screen closes.
                if (fromCreation) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ShareActivity.this);
                    builder.setMessage("Do you want to delete this beauty photo?");

                    builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (imagePath != null) {
                                File file = new File(imagePath);
                                if (file.exists()) {
                                    boolean deleted = file.delete();
                                    // The screen closes only when delete returns true; a failed
                                    // delete leaves it open with no message.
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
                    // Same route as onBackPressed when not opened from the creation list.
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
                // Reuses the back-key logic, so the on-screen back button and the system back key
                // behave the same.
                onBackPressed();
            }
        });
    }

    /**
     * Shares imageUri to the given package only, or to any app when it is null. If that package
     * is not installed, an alert is shown instead.
     */
    public void onMenuItemClick(String packageName) {
        PackageManager pm = getPackageManager();
        boolean installed;
        try {
            // With a null package nothing is checked and installed stays true. getPackageInfo
            // throws NameNotFoundException when the package is missing.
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
            // The text carries the app name and a store link built from this app's own package
            // name.
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " " + "Create By Sample Studio : https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
            // imageUri is turned into a string and parsed back for the stream extra.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUri + ""));
            // A null package leaves the intent open to every app that handles it, so the chooser
            // lists all of them.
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
