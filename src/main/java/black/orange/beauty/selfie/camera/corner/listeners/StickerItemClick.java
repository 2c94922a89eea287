/*
 * Grid item handler that adds the chosen sticker to the edit frame of an Edit_ImageActivity. It
 * builds a StickerView from the resource id at the clicked position. It wires remove, select and
 * bring-to-front callbacks that update the activity's addedStickerViews, mainFrame and
 * currentStickerView. It then adds the view full size to the frame and makes it the sticker in
 * edit mode.
 */
package black.orange.beauty.selfie.camera.corner.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import black.orange.beauty.selfie.camera.corner.activity.Edit_ImageActivity;
import black.orange.beauty.selfie.camera.corner.utils.StickerView;

public class StickerItemClick implements AdapterView.OnItemClickListener {

    public final Edit_ImageActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final StickerView sticker = new StickerView(activity);
        // position indexes stickerList directly, so the grid's items must be in that list's
        // order.
        activity.selectedSticker = activity.stickerList.get(position);
        sticker.setImageResource(activity.selectedSticker);
        sticker.setOperationListener(new StickerView.StickerOperations() {
            @Override
            public void remove() {
                activity.addedStickerViews.remove(sticker);
                activity.mainFrame.removeView(sticker);
            }

            @Override
            public void select(StickerView stickerView) {
                // This relies on currentStickerView being set, which the click handler below does
                // before any sticker can be selected.
                activity.currentStickerView.setInEdit(false);
                activity.currentStickerView = stickerView;
                stickerView.setInEdit(true);
            }

            @Override
            public void bringToFront(StickerView stickerView) {
                int indexOfStickerView = activity.addedStickerViews.indexOf(stickerView);
                // This moves the sticker to the end of the list. For example, with [A, B, C] and
                // B, remove(1) returns B and add(2, B) gives [A, C, B]. Only the list order
                // changes here.
                if (indexOfStickerView != activity.addedStickerViews.size() - 1) {
                    activity.addedStickerViews.add(activity.addedStickerViews.size(), activity.addedStickerViews.remove(indexOfStickerView));
                }
            }
        });
        activity.mainFrame.addView(sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        activity.addedStickerViews.add(sticker);
        // The previous sticker leaves edit mode first, so at most one sticker is in edit mode.
        StickerView previousSticker = activity.currentStickerView;
        if (previousSticker != null) {
            previousSticker.setInEdit(false);
        }
        activity.currentStickerView = sticker;
        sticker.setInEdit(true);
    }

    public StickerItemClick(Edit_ImageActivity editImageActivity) {
        this.activity = editImageActivity;
    }
}
