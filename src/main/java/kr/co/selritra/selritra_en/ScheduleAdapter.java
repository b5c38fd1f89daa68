/*
 * Binds a list of ScheduleAdapterItem1 entries to rows inflated from schedule_adapter_layout, each
 * showing an image, two titles, a price and a time. The constructor keeps the caller's list rather
 * than a copy, so later changes to it and the reordering done by onItemMove are shared both ways.
 * onCreateViewHolder stores the parent's context, which onBindViewHolder then uses to load fonts.
 * That works because RecyclerView creates a holder before binding it.
 */
package kr.co.selritra.selritra_en;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {
    Context context;
    /**
     * The initial empty list is replaced by the constructor's argument.
     */
    private ArrayList<ScheduleAdapterItem1> arrayList = new ArrayList<>();

    public ScheduleAdapter(ArrayList<ScheduleAdapterItem1> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.schedule_adapter_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        context = parent.getContext();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScheduleAdapterItem1 item = arrayList.get(position);
        // Typefaces are created from assets again on every bind.
        Typeface face2 = Typeface.createFromAsset(context.getAssets(), "fonts/sunB.ttf");
        Typeface face3 = Typeface.createFromAsset(context.getAssets(), "fonts/mainbalL.ttf");
        Typeface face4 = Typeface.createFromAsset(context.getAssets(), "fonts/mainbalB.ttf");
        holder.title.setTypeface(face2);
        holder.title_orign.setTypeface(face3);
        holder.prix.setTypeface(face3);
        holder.time.setTypeface(face3);
        holder.prix_to_depence.setTypeface(face2);
        holder.time_to_visite.setTypeface(face2);


        holder.imageView.setImageResource(item.getImg_res());
        holder.title.setText(item.getTitle());
        holder.title_orign.setText(item.getTitle_orign());
        holder.prix.setText(item.getPrix());
        holder.time.setText(item.getTime());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
    /**
     * Moves one item by swapping neighbours step by step, so the items in between shift by one:
     * moving 0 to 3 swaps (0,1), (1,2), (2,3). Equal positions swap nothing. Always returns true
     * after notifying the move.
     */
    public boolean onItemMove(int from_position, int to_position) {
        if (from_position < to_position) {
            for (int i = from_position; i < to_position; i++) {
                Collections.swap( arrayList , i, i + 1);
            }
        } else {
            for (int i = from_position; i > to_position; i--) {
                Collections.swap( arrayList , i, i - 1);
            }
        }
        notifyItemMoved(from_position, to_position);
        return true;
    }

    /**
     * Looks up each view once per holder; prix_to_depence and time_to_visite only receive a
     * typeface in onBindViewHolder, never text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView title;
        TextView title_orign;
        TextView prix;
        TextView time;
        TextView prix_to_depence,time_to_visite;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.thumbnail_in_schedule);
            title = (TextView) itemView.findViewById(R.id.title_in_schedule);
            time = (TextView) itemView.findViewById(R.id.title_time_in_schedule);
            prix = (TextView) itemView.findViewById(R.id.prix_in_schedule);
            title_orign = (TextView) itemView.findViewById(R.id.title_origne_in_schedule);
            prix_to_depence = (TextView) itemView.findViewById(R.id.prix_to_depence);
            time_to_visite = (TextView) itemView.findViewById(R.id.time_to_visite);
        }
    }
}
