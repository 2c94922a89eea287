package black.orange.beauty.selfie.camera.corner.listeners;

import android.view.MotionEvent;
import android.view.View;

import black.orange.beauty.selfie.camera.corner.activity.Edit_ImageActivity;

/** A touch on the frame that no sticker takes releases the sticker in edit. */
public class EditImageTouchListener implements View.OnTouchListener {

    public final Edit_ImageActivity activity;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        activity.inEditCallback.clearInEdit();
        return false;
    }

    public EditImageTouchListener(Edit_ImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }
}
