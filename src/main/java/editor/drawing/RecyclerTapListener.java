/*
 * Turns single taps on a RecyclerView into item clicks. On each intercepted touch it finds the
 * topmost child under the touch point, allowing for its translation. It then feeds the event to a
 * GestureDetector whose listener answers true for a single tap-up. When that happens, it looks up
 * the child's adapter position and calls the listener with the child and that position. It never
 * claims the gesture, so scrolling and the children's own touch handling go on as usual.
 */
package editor.drawing;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTapListener implements RecyclerView.OnItemTouchListener {

    public OnItemTapListener listener;

    public GestureDetector gestureDetector;

    public interface OnItemTapListener {
        void onItemClick(View view, int position);
    }

    public class SingleTapDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return true;
        }
    }

    public RecyclerTapListener(Context context, OnItemTapListener onItemTapListener) {
        this.listener = onItemTapListener;
        this.gestureDetector = new GestureDetector(context, new SingleTapDetector());
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View view;
        int position;
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int childCount = recyclerView.getChildCount();
        // Topmost child first, as the last drawn child lies on top
        int index = childCount - 1;
        while (true) {
            if (index < 0) {
                view = null;
                break;
            }
            view = recyclerView.getChildAt(index);
            float translationX = view.getTranslationX();
            float translationY = view.getTranslationY();
            // Edges are inclusive and shifted by the child's translation, so a moved or animating
            // child is hit where it is drawn.
            if (x >= ((float) view.getLeft()) + translationX && x <= ((float) view.getRight()) + translationX && y >= ((float) view.getTop()) + translationY && y <= translationY + ((float) view.getBottom())) {
                break;
            }
            index--;
        }
        // The detector sees an event only when a child lies under it and a listener is set, so it
        // misses any event of a gesture that falls outside all children.
        if (view != null && this.listener != null && this.gestureDetector.onTouchEvent(motionEvent)) {
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
            if (viewHolder != null) {
                position = viewHolder.getAdapterPosition();
            } else {
                // The listener can receive NO_POSITION and must check for it before using the
                // position as an index.
                position = RecyclerView.NO_POSITION;
            }
            this.listener.onItemClick(view, position);
        }
        // Returning false leaves the gesture to the RecyclerView, so scrolling still works and
        // onTouchEvent below is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
    }
}
