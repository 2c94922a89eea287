/*
 * Opens the tapped app's store page when the dialog's "Yes" button is pressed. It uses the adapter
 * and position held by the CardClickListener that created it.
 */
package black.orange.beauty.selfie.camera.corner.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class PlayStoreClickListener implements DialogInterface.OnClickListener {


    public PlayStoreClickListener(CardClickListener cardClickListener) {
        this.cardListener = cardClickListener;
    }

    public final CardClickListener cardListener;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The package name is read from the adapter's list at click time, using the position
            // captured when the card was bound.
            cardListener.adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + cardListener.adapter.items.get(cardListener.position).packageName)));
        } catch (ActivityNotFoundException e) {
            // Falls back to the web URL when no app handles the market scheme; only this path
            // dismisses the dialog explicitly.
            cardListener.adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + cardListener.adapter.items.get(cardListener.position).packageName)));
            dialog.dismiss();
        }
    }
}
