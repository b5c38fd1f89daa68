package kr.co.selritra.selritra_en;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

/**
 * The touch rules of Schedule_list's rows: a swipe to either side deletes the place
 * (Schedule_list.dismiss), a long-press drag moves it up or down (ScheduleAdapter.onItemMove).
 * While a row is swiped, ChoosePlanView is drawn in the space it uncovers.
 */
public class SwipeHelper extends ItemTouchHelper.Callback {
    private final ScheduleAdapter adapter;
    private final ChoosePlanView view;
    private final Schedule_list activity;

    public SwipeHelper(ScheduleAdapter adapter, ChoosePlanView view, Schedule_list activity) {
        this.adapter = adapter;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // The row ids of the list move with their rows, so a later swipe deletes the right one.
        activity.row_ids.add(to.getAdapterPosition(), activity.row_ids.remove(from.getAdapterPosition()));
        return adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        activity.dismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX != 0) {
            View row = viewHolder.itemView;
            int left = dX > 0 ? row.getLeft() : row.getRight() + (int) dX;
            view.layout(0, 0, (int) Math.abs(dX), row.getHeight());
            c.save();
            c.translate(left, row.getTop());
            view.draw(c);
            c.restore();
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
