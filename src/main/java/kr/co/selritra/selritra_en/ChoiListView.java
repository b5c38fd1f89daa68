/*
 * A LinearLayout that inflates list_view into itself and keeps its three TextViews, each filled by
 * one string setter.
 */
package kr.co.selritra.selritra_en;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ChoiListView extends LinearLayout {
    TextView day_count;
    TextView schedule_date;
    TextView choisy_item_name;

    public ChoiListView(Context context) {
        super(context);
        init(context);
    }

    public ChoiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this, so the fields are set before any setter runs. Inflating with
     * attachToRoot true makes the views children of this layout, which is why findViewById on this
     * finds them.
     */
    public void init(Context context){
        LayoutInflater lnflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lnflater.inflate(R.layout.list_view, this,true);
        day_count=(TextView)findViewById(R.id.day_count);
        schedule_date=(TextView)findViewById(R.id.schedule_date);
        choisy_item_name=(TextView)findViewById(R.id.choisy_item_name);
    }

    public void setDay_count(String count){
        day_count.setText(count);
    }

    public void setName(String date){
        schedule_date.setText(date);
    }


    public void setContent(String content){
        choisy_item_name.setText(content);
    }

}
