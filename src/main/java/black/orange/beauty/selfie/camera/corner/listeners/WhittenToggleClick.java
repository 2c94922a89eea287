/*
 * Click handler that turns erase mode on in a Whitten_ImageActivity. A click with the mode already
 * on changes nothing, so it never turns the mode off.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import android.view.View;

import black.orange.beauty.selfie.camera.corner.activity.Whitten_ImageActivity;

public class WhittenToggleClick implements View.OnClickListener {

    public final Whitten_ImageActivity activity;

    @Override
    public void onClick(View view) {
        if (!activity.eraseMode) {
            activity.eraseMode = true;
        }
    }

    public WhittenToggleClick(Whitten_ImageActivity whittenActivity) {
        this.activity = whittenActivity;
    }

}
