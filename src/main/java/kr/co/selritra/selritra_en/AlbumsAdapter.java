/*
 * Binds each Album of the given list to an inflated album_card and puts that album's drawable into
 * the card's only image view. The list's size sets how many cards appear. Each holder looks up its
 * image view once, when its card is inflated, so a later bind only swaps the drawable.
 */
package kr.co.selritra.selritra_en;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The horizontal strip of a place's photos (Monument, Hotel): one thumbnail per Album.
 */
public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Only the caller's list reference is stored. Changes the caller makes to that list show only
     * after the adapter is notified.
     */
    private List<Album> albumList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.album_thumbnail);
        }
    }

    public AlbumsAdapter(Context mContext, List<Album> albumList) {
        this.mContext = mContext;
        this.albumList = albumList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.album_card, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Positions run from 0 to getItemCount() - 1, so get(position) stays in range as long as
        // the list does not change without a notify.
        holder.thumbnail.setImageDrawable(albumList.get(position).getThumbnail());
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }
}
