/*
 * Shows MoneyCardItem entries in RecyclerView rows inflated from money_cardview, setting one image
 * and three texts per item. The view holder looks up six views and applies two asset fonts once
 * per created holder, so binding only sets content. The last bound position is kept in a field and
 * compared with each new position to choose the direction passed to AnimationUtil.animate.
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

public class MoneyCardAdapter extends RecyclerView.Adapter<MoneyCardAdapter.MyMoneyViewHolder> {
    Context context;
    List<MoneyCardItem> list;
    /**
     * Position of the previously bound row. It starts at 0, so the first bind at position 0
     * animates with false.
     */
    int previousPosition = 0 ;

    public MoneyCardAdapter(Context context, List<MoneyCardItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyMoneyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.money_cardview,parent,false);
        MyMoneyViewHolder holder = new MyMoneyViewHolder(itemview);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyMoneyViewHolder holder, int position) {
        MoneyCardItem item = list.get(position);
        holder.money_img.setImageResource(item.getImg());
        holder.money_tile.setText(item.getTitle());
        holder.money_corrent.setText(item.getCorrent());
        holder.money_attention.setText(item.getAttention());

        // A position higher than the last bind passes true, and a lower or equal one passes false.
        // For example, 5 after 4 gives true, and 3 after 4 gives false.
        if (position>previousPosition)
        {
            AnimationUtil.animate(holder, true);
        }
        else {

            AnimationUtil.animate(holder, false);
        }
        // Updated after every bind, so a direction change shows up on the very next row.
        previousPosition = position;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Non-static inner class, so the holder's constructor can reach the adapter's context field to
     * load fonts.
     */
    public class MyMoneyViewHolder extends RecyclerView.ViewHolder {

        ImageView money_img;
        TextView money_tile;
        TextView money_corrent;
        TextView money_attention;
        /**
         * title_attention and corrent_name are only styled, never written in onBindViewHolder, so
         * their text comes from the layout.
         */
        TextView title_attention;
        TextView corrent_name;


        public MyMoneyViewHolder(View itemView) {
            super(itemView);

            money_img = (ImageView)itemView.findViewById(R.id.money_img);
            money_tile = (TextView)itemView.findViewById(R.id.money_title);
            money_corrent = (TextView)itemView.findViewById(R.id.money_corrent);
            money_attention = (TextView)itemView.findViewById(R.id.money_attention);
            title_attention = (TextView)itemView.findViewById(R.id.title_attention);
            corrent_name = (TextView)itemView.findViewById(R.id.corrent_name);

            // Fonts are set per holder rather than per bind, so recycled holders keep them.
            // darakbangL goes on the title and corrent text, and mainbalL on the other three.
            Typeface face = Typeface.createFromAsset(context.getAssets(), "fonts/darakbangL.ttf");
            Typeface face1 = Typeface.createFromAsset(context.getAssets(), "fonts/mainbalL.ttf");

            money_tile.setTypeface(face);
            money_corrent.setTypeface(face);

            money_attention.setTypeface(face1);
            corrent_name.setTypeface(face1);
            title_attention.setTypeface(face1);

        }
    }

}
