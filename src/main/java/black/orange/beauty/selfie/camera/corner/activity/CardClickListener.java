/*
 * Shows a confirmation dialog when an app card in the exit list is tapped, asking whether to open
 * that app's store page. Choosing "Yes" hands off to PlayStoreClickListener, and "No" just closes
 * the dialog.
 */
package black.orange.beauty.selfie.camera.corner.activity;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import black.orange.beauty.selfie.camera.corner.R;

public class CardClickListener implements View.OnClickListener {

    /**
     * Row index captured when the card was bound. The app name is looked up in adapter.items only
     * when the card is clicked.
     */
    public final int position;
    public final ExitActivity.ExitListAdapter adapter;


    public CardClickListener(ExitActivity.ExitListAdapter exitListAdapter, int position) {
        adapter = exitListAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context, R.style.CustomDialogTheme);
        builder.setTitle(adapter.items.get(position).name);
        builder.setMessage("Do you want to open " + adapter.items.get(position).name + " in Google Play Store?");

        // The listener gets this object so it can later read the same adapter and position to find
        // the package name.
        builder.setPositiveButton("Yes", new PlayStoreClickListener(this));
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
