/*
 * Selects the erase tab in a Whitten_ImageActivity. It marks the image as changed and refreshes
 * the preview with arguments 1 and 2. It colors the erase icon and label with the app color and
 * turns the whiten pair white.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import android.view.View;

import black.orange.beauty.selfie.camera.corner.R;
import black.orange.beauty.selfie.camera.corner.activity.Whitten_ImageActivity;

public class WhittenSecondTabClick implements View.OnClickListener {

    public final Whitten_ImageActivity activity;

    @Override
    public void onClick(View view) {
        activity.touched = Boolean.TRUE;
        // eraseMode stays false even on this tab; only WhittenToggleClick sets it to true.
        activity.eraseMode = false;
        activity.refreshPreview(1, 2);
        activity.eraseImage.setColorFilter(activity.getResources().getColor(R.color.app_color));
        activity.eraseLabel.setTextColor(activity.getResources().getColor(R.color.app_color));
        activity.whitenImage.setColorFilter(activity.getResources().getColor(R.color.white));
        activity.whitenLabel.setTextColor(activity.getResources().getColor(R.color.white));
    }

    public WhittenSecondTabClick(Whitten_ImageActivity whittenActivity) {
        this.activity = whittenActivity;
    }
}
