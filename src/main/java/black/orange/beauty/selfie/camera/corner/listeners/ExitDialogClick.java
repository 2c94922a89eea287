/*
 * Dialog button handler for an ExitActivity. Whatever button index it receives, it only dismisses
 * the AlertDialog given to its constructor; the activity reference is stored but not used here.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import black.orange.beauty.selfie.camera.corner.activity.ExitActivity;

public class ExitDialogClick implements DialogInterface.OnClickListener {

    public final ExitActivity activity;

    public final AlertDialog dialog;

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.dismiss();
    }

    public ExitDialogClick(ExitActivity exitActivity, AlertDialog alertDialog) {
        this.activity = exitActivity;
        this.dialog = alertDialog;
    }
}
