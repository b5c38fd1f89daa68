/*
 * Binds a list of schedule items to cards in a RecyclerView. onCreateViewHolder inflates one card
 * and keeps the parent's context, and onBindViewHolder later uses that context to load fonts from
 * the app assets. Each ViewHolder looks up the card's text views once, and onBindViewHolder fills
 * them from the item at the bound position. The list given to the constructor is the one read, so
 * the item count follows its size.
 */
package kr.co.selritra.selritra_en;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class ScheduleAdapterMain extends RecyclerView.Adapter<ScheduleAdapterMain.ViewHolder> {
    Context context;
    /**
     * The constructor replaces this initial list with its argument, so a null argument makes
     * getItemCount throw NullPointerException.
     */
    private ArrayList<ScheduleAdapterMainItem> arrayList = new ArrayList<>();

    public  ScheduleAdapterMain(ArrayList<ScheduleAdapterMainItem> arrayList){
        this.arrayList = arrayList;
    }


    @Override
    public ScheduleAdapterMain.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_adapter_main_layout, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // Kept for onBindViewHolder's asset lookups; RecyclerView creates a holder before binding
        // it, so this is set before any bind.
        context = parent.getContext();

        return vh;
    }

    @Override
    public void onBindViewHolder(ScheduleAdapterMain.ViewHolder holder, int position) {
        ScheduleAdapterMainItem item = arrayList.get(position);


        // Three typefaces are loaded from assets on every bind, not once per adapter.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/sunB.ttf");
        Typeface face1 = Typeface.createFromAsset(context.getAssets(), "fonts/mainbalL.ttf");
        Typeface face2 = Typeface.createFromAsset(context.getAssets(), "fonts/mainbalB.ttf");

        holder.schedule_day.setTypeface(face);
        holder.day.setTypeface(face);
        holder.date.setTypeface(face1);
        holder.scheule.setTypeface(face2);
        holder.scheule_num.setTypeface(face2);

        // The ints go through String.valueOf because TextView.setText(int) would treat them as
        // string resource ids.
        holder.schedule_day.setText(String.valueOf( item.getTitle_num()));
        holder.scheule_content.setText(item.getSchedule_content());
        holder.date.setText(item.getSchedule_date());
        holder.scheule_num.setText(String.valueOf( item.getSchedule_num()));

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the card's views, found once, so binding does no findViewById lookups.
     */
    class ViewHolder  extends  RecyclerView.ViewHolder{
        TextView schedule_day;
        TextView day;
        TextView date;
        TextView scheule;
        TextView scheule_num;
        TextView scheule_content;

        public ViewHolder(View itemView) {
            super(itemView);

            schedule_day = (TextView) itemView.findViewById(R.id.schedule_day);
            day = (TextView) itemView.findViewById(R.id.day);
            date = (TextView) itemView.findViewById(R.id.schedule_card_date);
            scheule = (TextView) itemView.findViewById(R.id.schedule_card_schedule);
            scheule_num = (TextView) itemView.findViewById(R.id.schedule_card_num);
            scheule_content = (TextView) itemView.findViewById(R.id.schedule_card_content);

        }
    }

}
