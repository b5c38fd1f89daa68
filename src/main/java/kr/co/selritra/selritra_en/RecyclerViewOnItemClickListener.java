/*
 * Sends every touch on the list to a GestureDetector. onInterceptTouchEvent calls onItemClick for
 * the row under the finger when the detector reports a completed tap. The detector's own
 * onLongPress callback reports long presses. Returning false every time leaves each event to the
 * RecyclerView.
 */
package kr.co.selritra.selritra_en;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap or a long press on a RecyclerView row into a call with the row's adapter position.
 * It only watches the touches, so scrolling and an ItemTouchHelper still get them.
 */
public class RecyclerViewOnItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerViewOnItemClickListener(Context context, final RecyclerView recyclerView,
                                           OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true on the tap's up
                // event, which is what fires onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // A long press over empty space between rows finds no child and reports nothing.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerViewOnItemClickListener.this.listener != null) {
                    RecyclerViewOnItemClickListener.this.listener.onItemLongClick(child,
                            recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The row is looked up at each event's own point, which for a tap is where the finger
        // lifted.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION (-1) for a row that has no current
            // adapter position.
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        // Never intercepting means the RecyclerView keeps scrolling, and this class's onTouchEvent
        // is never called.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
