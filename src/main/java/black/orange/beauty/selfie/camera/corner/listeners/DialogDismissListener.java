/*
 * Click handler for a dialog's button that only dismisses the dialog it was given. The
 * Beauty_Activity passed in is stored but never read.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import android.app.Dialog;
import android.view.View;

import black.orange.beauty.selfie.camera.corner.activity.Beauty_Activity;

/**
 * Later on the permission dialog: closes it.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final Beauty_Activity activity;
    public final Dialog dialog;

    public DialogDismissListener(Beauty_Activity beautyActivity, Dialog dialog) {
        this.activity = beautyActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
