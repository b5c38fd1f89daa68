/*
 * Binds a list of FeteCardItem objects to cards inflated from fete_cardview inside a RecyclerView.
 * onCreateViewHolder inflates a card, and the holder looks up its seven child views once.
 * onBindViewHolder copies one item's fields into those views, applies three asset fonts and starts
 * an AnimationUtil animation whose direction depends on whether the bound position is past the one
 * bound before. The adapter keeps the caller's list reference, so the item count follows that
 * list's size.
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

public class FeteCardAdapter extends RecyclerView.Adapter<FeteCardAdapter.MyMoneyViewHolder> {
    /**
     * The last position bound, shared by every bind. It starts at 0, so the first bind of position
     * 0 takes the not-greater branch.
     */
    int previousPosition = 0;
    Context context;
    List<FeteCardItem> list;

    public FeteCardAdapter(Context context, List<FeteCardItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyMoneyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView add the card itself, while the parent still
        // supplies the layout params.
        View itemview = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fete_cardview, parent, false);
        return new MyMoneyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(MyMoneyViewHolder holder, int position) {
        FeteCardItem item = list.get(position);
        holder.title.setText(item.getTitle());
        holder.title_ang.setText(item.getTitle_ang());
        holder.fete_name.setText(item.getFete_name());
        holder.fete_name_ang.setText(item.getFete_name_ang());
        holder.fete_content.setText(item.getFete_content());
        holder.fete_url.setText(item.getFete_url());
        // fete_img holds a drawable resource id, not a bitmap.
        holder.fete_img.setImageResource(item.getFete_img());

        // Three Typeface objects are loaded from assets on each bind; the font files must exist
        // under assets/fonts, or createFromAsset throws.
        Typeface tilte_ang = Typeface.createFromAsset(context.getAssets(), "fonts/darakbangL.ttf");
        Typeface general = Typeface.createFromAsset(context.getAssets(), "fonts/mainbalL.ttf");
        Typeface title = Typeface.createFromAsset(context.getAssets(), "fonts/mainbalB.ttf");

        holder.title.setTypeface(title);
        holder.title_ang.setTypeface(tilte_ang);
        holder.fete_name.setTypeface(general);
        holder.fete_name_ang.setTypeface(general);
        holder.fete_content.setTypeface(general);

        // animate downward when scrolling forward, upward otherwise
        if (position > previousPosition){
            AnimationUtil.animate(holder, true);
        }else{
            AnimationUtil.animate(holder,false);
        }
        previousPosition = position;
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the card's child views by id so that binds skip repeated lookups; fete_url is shown
     * as plain text only.
     */
    public class MyMoneyViewHolder extends RecyclerView.ViewHolder{
        TextView title, title_ang, fete_name, fete_name_ang, fete_content, fete_url;
        ImageView fete_img;

        public MyMoneyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            title_ang = (TextView) itemView.findViewById(R.id.title_ang);
            fete_name = (TextView) itemView.findViewById(R.id.fete_name);
            fete_name_ang = (TextView) itemView.findViewById(R.id.fete_name_ang);
            fete_content = (TextView) itemView.findViewById(R.id.fete_content);
            fete_url = (TextView) itemView.findViewById(R.id.fete_url);
            fete_img = (ImageView) itemView.findViewById(R.id.fete_img);
        }
    }
}
