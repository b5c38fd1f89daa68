/*
 * Binds a list of image items to inflated card views and runs AnimationUtil on each holder as it
 * is bound. The animation flag depends on whether the new position is greater than the one bound
 * just before, so scrolling forward and backward animate differently.
 */
package kr.co.selritra.selritra_en;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class TypeMonumentAdapter extends RecyclerView.Adapter<TypeMonumentAdapter.MyTypeMonumentViewHoler> {

    /**
     * Holds the position bound last; it is shared across all binds and starts at 0.
     */
    int previousePosition = 0;
    List<MyTypeMonumentItem> items;
    Context context;

    public TypeMonumentAdapter(Context context, List<MyTypeMonumentItem> items) {
        this.context = context;
        this.items = items;
    }

    public class MyTypeMonumentViewHoler extends RecyclerView.ViewHolder{

        ImageView imageView;

        public MyTypeMonumentViewHoler(View itemView) {
            super(itemView);
            imageView = (ImageView)itemView.findViewById(R.id.imageView);

        }
    }

    @Override
    public MyTypeMonumentViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.type_monument_cardview,parent,false);
        return new MyTypeMonumentViewHoler(itemview);
    }

    @Override
    public void onBindViewHolder(MyTypeMonumentViewHoler holder, int position) {
        MyTypeMonumentItem item = items.get(position);
        holder.imageView.setImageResource(item.getImg());

        // After binding 4, binding 5 passes true; scrolling back to 3 after 5 passes false, and
        // position 0 on the first bind also passes false.
        if(position > previousePosition)
            AnimationUtil.animate(holder,true);
        else
            AnimationUtil.animate(holder,false);

        previousePosition = position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
