/*
 * Binds a list of MertoCard items into RecyclerView rows inflated from cardview_metro, filling an
 * image, a title and a content text per row. onCreateViewHolder inflates a row and keeps its three
 * views in MertroViewHolder, and onBindViewHolder fills them from the item at that position. Each
 * bind then calls AnimationUtil.animate with a direction flag. The adapter keeps the last bound
 * position in a field, so that each bind can tell whether the list moved forward or back.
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

import java.util.List;

public class MetroCardAdapter extends RecyclerView.Adapter<MetroCardAdapter.MertroViewHolder> {
    List<MertoCard> mertoCardList;
    Context context;
    /**
     * Last position passed to onBindViewHolder, compared with the next one to pick the animation
     * direction.
     */
    int previousePosition = 0;
    public MetroCardAdapter(Context context,List<MertoCard> mertoCards) {
        this.context = context;
        this.mertoCardList = mertoCards;
    }



    @Override
    public MertroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_metro, parent, false);
        MertroViewHolder holder = new MertroViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MertroViewHolder holder, int position) {
        MertoCard mertoCard = mertoCardList.get(position);
        // The typeface is loaded from assets on every bind, and the same font goes on both text
        // views.
        Typeface face1 = Typeface.createFromAsset(context.getAssets(), "fonts/mainbalL.ttf");

        holder.title.setTypeface(face1);
        holder.content.setTypeface(face1);

        holder.imageView.setImageResource(mertoCard.getImg());
        holder.title.setText(mertoCard.getName());
        holder.content.setText(mertoCard.getContent());
        // Example: binding position 4 after 3 passes true, while binding 2 after 3 passes false.
        // An equal position, such as rebinding the same row, also passes false.
        if (position> previousePosition)
        {
            AnimationUtil.animate(holder, true);
        } else
        {
            AnimationUtil.animate(holder, false);
        }

        // Saved after animating, so the next bind compares against this row.
        previousePosition = position;
    }

    @Override
    public int getItemCount() {
        // The count is read from the list passed to the constructor, which the adapter keeps by
        // reference.
        return mertoCardList.size();
    }

    static class MertroViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView title;
        TextView content;
        public MertroViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.card_view_metro_img);
            title = (TextView)itemView.findViewById(R.id.card_view_metro_title);
            content = (TextView)itemView.findViewById(R.id.card_view_metro_content);
        }
    }
}
