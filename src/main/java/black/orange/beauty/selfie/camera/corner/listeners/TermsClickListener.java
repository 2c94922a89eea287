/*
 * Click handler that opens the TermsAndCondition screen on top of the home screen. It starts it
 * with an explicit intent that carries no extras.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import android.content.Intent;
import android.view.View;

import black.orange.beauty.selfie.camera.corner.activity.Beauty_Activity;
import black.orange.beauty.selfie.camera.corner.activity.TermsAndCondition;

/**
 * The privacy link under the home grid: opens TermsAndCondition.
 */
public class TermsClickListener implements View.OnClickListener {
    public final Beauty_Activity activity;

    public TermsClickListener(Beauty_Activity beautyActivity) {
        this.activity = beautyActivity;
    }

    @Override
    public void onClick(View view) {
        // The home screen is not finished, so back returns to it.
        activity.startActivity(new Intent(activity, TermsAndCondition.class));
    }
}
