/*
 * Inflates around_monument_card for each Album2 in the given list and fills the card's image and
 * two text views from it. The list's size sets the card count. Each holder looks up its views
 * once, when its card is inflated, so a recycled card only gets new values.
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
 * The horizontal cards of nearby places (Monument, Hotel): image, name and original name of each
 * Album2. A thumbnail of 0 (no drawable of that name) leaves the image empty.
 */
public class AroundMonumentAdapter extends RecyclerView.Adapter<AroundMonumentAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Only the caller's list reference is stored, so later changes to it need a notify before they
     * show.
     */
    private List<Album2> albumList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public TextView title_orign;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.around_thumbnail);
            title = (TextView) view.findViewById(R.id.around_title);
            title_orign = (TextView) view.findViewById(R.id.around_title_orign);
        }
    }

    public AroundMonumentAdapter(Context mContext, List<Album2> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.around_monument_card, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Album2 album = albumList.get(position);
        // All three views are set on every bind, so a recycled card never keeps the previous
        // place's image or names.
        holder.thumbnail.setImageResource(album.getThumbnail());
        holder.title.setText(album.getTitle());
        holder.title_orign.setText(album.getTitle_orign());
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
