package black.orange.beauty.selfie.camera.corner.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import black.orange.beauty.selfie.camera.corner.activity.Beauty_Activity;

/**
 * Done on the permission dialog: opens this app's settings page, where the permission can be
 * granted, and closes the dialog.
 */
public class PermissionSettingsListener implements View.OnClickListener {
    public final Beauty_Activity activity;
    public final Dialog dialog;

    public PermissionSettingsListener(Beauty_Activity beautyActivity, Dialog dialog) {
        this.activity = beautyActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
        dialog.dismiss();
    }
}
