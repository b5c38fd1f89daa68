/*
 * Binds a list of UrgenceCardItem entries to cards inflated from urgence_cardview, setting image,
 * title and content, each text in its own asset font. It remembers the last bound position so each
 * bind can tell AnimationUtil whether the list is moving forward or back.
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

public class UrgenAdapter extends RecyclerView.Adapter<UrgenAdapter.MyUrgenViewHolder> {

    Context context;
    List<UrgenceCardItem> items;

    /**
     * Position of the previous bind; starting at 0 means the first bind of position 0 counts as
     * backward.
     */
    int previousePosition = 0;

    public UrgenAdapter(Context context, List<UrgenceCardItem> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public MyUrgenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.urgence_cardview, parent, false);
        return new MyUrgenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyUrgenViewHolder holder, int position) {
        UrgenceCardItem item = items.get(position);
        holder.urgenceImg.setImageResource(item.getImg());
        holder.urgenceTitle.setText(item.getTitle());
        holder.urgencecontent.setText(item.getContent());

        // Both typefaces are loaded from assets again on every bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/darakbangL.ttf");
        Typeface typeface1 = Typeface.createFromAsset(context.getAssets(), "fonts/mainbalL.ttf");

        holder.urgenceTitle.setTypeface(typeface);
        holder.urgencecontent.setTypeface(typeface1);

        // Example: binding 3 after 2 passes true; binding 1 after 3 passes false, and an equal
        // position also passes false.
        if(position > previousePosition){
            AnimationUtil.animate(holder, true);
        }else{
            AnimationUtil.animate(holder, false);
        }
        previousePosition = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the three card views once per inflated card so each bind skips the lookups.
     */
    public class MyUrgenViewHolder extends RecyclerView.ViewHolder{
        ImageView urgenceImg;
        TextView urgenceTitle, urgencecontent;

        public MyUrgenViewHolder(View itemView) {
            super(itemView);

            urgenceImg = (ImageView)itemView.findViewById(R.id.urgenceImg);
            urgenceTitle = (TextView)itemView.findViewById(R.id.urgenceTitle);
            urgencecontent = (TextView)itemView.findViewById(R.id.urgencecontent);
        }
    }
}
