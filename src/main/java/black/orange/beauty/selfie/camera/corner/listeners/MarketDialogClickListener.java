/*
 * Handles taps on an adapter view backed by a list of AppEntry. It builds a confirmation dialog
 * named after the tapped app. Yes starts an ACTION_VIEW intent to the store page, and No just
 * closes the dialog. The list is held by reference, so its order must match the adapter's rows.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import black.orange.beauty.selfie.camera.corner.activity.Beauty_Activity;
import black.orange.beauty.selfie.camera.corner.model.AppEntry;

import java.util.ArrayList;

/**
 * A tap on the home grid asks before opening the app's store page: the market: scheme first, the
 * web page when no activity handles that.
 */
public class MarketDialogClickListener implements AdapterView.OnItemClickListener {
    public final Beauty_Activity activity;
    /**
     * Indexed directly by the tapped position; a row with no matching entry makes get throw.
     */
    public final ArrayList<AppEntry> apps;

    public MarketDialogClickListener(Beauty_Activity beautyActivity, ArrayList<AppEntry> apps) {
        this.activity = beautyActivity;
        this.apps = apps;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Declared final so the anonymous Yes handler can read it after onItemClick returns.
        final AppEntry app = apps.get(position);
        new AlertDialog.Builder(activity)
                .setTitle(app.name)
                .setMessage("Do you want to open " + app.name + " in Google Play Store?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Tried first; when no installed activity handles the market: scheme,
                            // startActivity throws ActivityNotFoundException.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName)));
                        } catch (ActivityNotFoundException e) {
                            // Fallback to the web address with the same package id, which a
                            // browser can open.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.packageName)));
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismisses explicitly; the builder's button would otherwise only close it
                        // by default behaviour.
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
