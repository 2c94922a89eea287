package black.orange.beauty.selfie.camera.corner.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import black.orange.beauty.selfie.camera.corner.activity.MyCreationActivity;
import black.orange.beauty.selfie.camera.corner.activity.ShareActivity;

/**
 * A tap on a saved image opens it in ShareActivity, marked as coming from the creations, so it can
 * be deleted there.
 */
public class CreationItemClickListener implements AdapterView.OnItemClickListener {
    public final MyCreationActivity activity;

    public CreationItemClickListener(MyCreationActivity myCreationActivity) {
        this.activity = myCreationActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyCreationActivity.pendingPosition = position;
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra("image_path", MyCreationActivity.imagePaths.get(position));
        intent.putExtra("creation", true);
        activity.startActivity(intent);
    }
}
