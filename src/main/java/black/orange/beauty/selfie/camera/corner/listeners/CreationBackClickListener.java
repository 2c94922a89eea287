/*
 * Ends, on a click, the creations screen it was built for; finish() returns the user to the
 * activity beneath it on the back stack.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import android.view.View;

import black.orange.beauty.selfie.camera.corner.activity.MyCreationActivity;

/**
 * The back image on the creations screen: closes the screen.
 */
public class CreationBackClickListener implements View.OnClickListener {
    public final MyCreationActivity activity;

    public CreationBackClickListener(MyCreationActivity myCreationActivity) {
        this.activity = myCreationActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
