/*
 * Selects the whitening tab in a Whitten_ImageActivity. It marks the image as changed, leaves
 * erase mode and refreshes the preview with arguments 1 and 1. It colors the whiten icon and label
 * with the app color and turns the erase pair white.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import android.view.View;

import black.orange.beauty.selfie.camera.corner.R;
import black.orange.beauty.selfie.camera.corner.activity.Whitten_ImageActivity;

public class WhittenFirstTabClick implements View.OnClickListener {

    public final Whitten_ImageActivity activity;

    @Override
    public void onClick(View view) {
        // touched is what later makes WhittenSaveClick merge and write the image.
        activity.touched = Boolean.TRUE;
        activity.eraseMode = false;
        activity.refreshPreview(1, 1);
        activity.whitenImage.setColorFilter(activity.getResources().getColor(R.color.app_color));
        activity.whitenLabel.setTextColor(activity.getResources().getColor(R.color.app_color));
        activity.eraseImage.setColorFilter(activity.getResources().getColor(R.color.white));
        activity.eraseLabel.setTextColor(activity.getResources().getColor(R.color.white));
    }


    public WhittenFirstTabClick(Whitten_ImageActivity whittenImageActivity) {
        this.activity = whittenImageActivity;
    }
}
