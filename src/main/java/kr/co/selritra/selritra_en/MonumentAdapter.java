/*
 * Inflates monument_card for each MonumentItem, fills its picture and two names, and plays
 * AnimationUtil's slide-in on every bind. It keeps the last bound position, so the slide's
 * direction follows the way the list is scrolled.
 */
package kr.co.selritra.selritra_en;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Cards of places: picture, name and original name. The caller's list is kept as it is, so rows
 * added to it later show after notifyDataSetChanged or at the first layout.
 */
public class MonumentAdapter extends RecyclerView.Adapter<MonumentAdapter.MonumentViewHolder> {
    /**
     * The position of the most recent bind of any card, not of this card's own history; it starts
     * at 0.
     */
    int previousePosition = 0;
    List<MonumentItem> items;
    Context context;

    public MonumentAdapter(Context context, List<MonumentItem> items) {
        this.context = context;
        this.items = items;
    }

    public class MonumentViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;
        TextView title_orign;

        public MonumentViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.monument_thumbnail);
            title = (TextView) itemView.findViewById(R.id.monument_title);
            title_orign = (TextView) itemView.findViewById(R.id.monument_title_orign);
        }
    }

    @Override
    public MonumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.monument_card, parent, false);
        return new MonumentViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(MonumentViewHolder holder, int position) {
        MonumentItem item = items.get(position);
        holder.thumbnail.setImageResource(item.getThumbnail());
        holder.title.setText(item.getName());
        holder.title_orign.setText(item.getTitle_orign());
        // Binding 5 after 4 gives true, so the card slides up from 200 px below. Binding 3 after 4
        // gives false, so it drops from above. On the very first bind of position 0, 0 > 0 is
        // false, so that card comes from above.
        AnimationUtil.animate(holder, position > previousePosition);
        previousePosition = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
