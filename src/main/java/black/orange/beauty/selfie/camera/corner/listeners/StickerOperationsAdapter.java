/*
 * Named implementation of the sticker callbacks for one StickerView in an Edit_ImageActivity,
 * matching the anonymous class in StickerItemClick. remove drops the stored sticker from the list
 * and the frame, select moves edit mode, and bringToFront moves a sticker to the end of
 * addedStickerViews.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import black.orange.beauty.selfie.camera.corner.activity.Edit_ImageActivity;
import black.orange.beauty.selfie.camera.corner.utils.StickerView;

public class StickerOperationsAdapter implements StickerView.StickerOperations {

    public final Edit_ImageActivity activity;

    public final StickerView sticker;

    @Override
    public void remove() {
        // remove takes no view, so it always acts on the sticker stored at construction.
        activity.addedStickerViews.remove(sticker);
        activity.mainFrame.removeView(sticker);
    }

    @Override
    public void select(StickerView stickerView) {
        activity.currentStickerView.setInEdit(false);
        activity.currentStickerView = stickerView;
        stickerView.setInEdit(true);
    }

    @Override
    public void bringToFront(StickerView stickerView) {
        int indexOfStickerView = activity.addedStickerViews.indexOf(stickerView);
        if (indexOfStickerView != activity.addedStickerViews.size() - 1) {
            activity.addedStickerViews.add(activity.addedStickerViews.size(), activity.addedStickerViews.remove(indexOfStickerView));
        }
    }

    public StickerOperationsAdapter(Edit_ImageActivity editImageActivity, StickerView stickerView) {
        this.activity = editImageActivity;
        this.sticker = stickerView;
    }
}
