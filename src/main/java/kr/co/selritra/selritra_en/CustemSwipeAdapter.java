/*
 * Pages through drawables listed in the monument table of tt8.db. The constructor reads column
 * index 3 of every row, turns each name into a drawable id and keeps the ids in img, whose size is
 * the page count. Each page inflates screenview, shows its image and builds a row of indicator
 * dots, one per page, with the dot at its own position green.
 */
package kr.co.selritra.selritra_en;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * 이미지 페이징 어댑터
 */

public class CustemSwipeAdapter extends PagerAdapter {
    private Context ctx;
    private LayoutInflater layoutInflater ;
    ArrayList<Integer> img;
    /**
     * Overwritten by each instantiateItem call, so this field and buttonLayout refer only to the
     * page built last.
     */
    ImageView[] indexButtons;
    LinearLayout buttonLayout;
    String imgName;
    public CustemSwipeAdapter(Context ctx){
        this.ctx=ctx;
        AssetFile.initialize1(ctx.getApplicationContext());

        // DB에서 이미지 목록 읽어오기
        img = new ArrayList<Integer>();
        try {
            // If tt8.db does not exist, this creates an empty database. The query then throws for
            // the missing table, and the catch leaves img empty, so the pager has no pages.
            SQLiteDatabase db = ctx.openOrCreateDatabase("tt8.db", Context.MODE_PRIVATE, null);
            String SQL = "select * from monument ";
            Cursor cur = db.rawQuery(SQL, null);
            cur.moveToFirst();
            // A table with no rows gives getCount 0, so the loop is skipped, moveToLast returns
            // false and no toast is shown.
            for (int i = 0; i < cur.getCount(); i++) {
                imgName = cur.getString(3);
                // The lookup is qualified with the app's package. A name with no matching
                // drawable yields id 0.
                int id = ctx.getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/" + imgName, null, null);
                img.add(id);
                cur.moveToNext();
            }
            // The loop leaves the cursor past the last row, so the toast goes back to that row.
            if (cur.moveToLast()) Toast.makeText(ctx.getApplicationContext(), cur.getString(1) + " :  " + cur.getString(4), Toast.LENGTH_LONG).show();
            cur.close();
            db.close();
        }catch (Exception e){
            // On any exception, the ids added so far stay in img and become the pages.
            Log.i("_)",""+e.toString());
        }
    }

    @Override
    public int getCount() {
        return img.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }



    /**
     * 하단 인디게이터
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View item_view = layoutInflater.inflate(R.layout.screenview,container,false);
        ImageView imageView = (ImageView) item_view.findViewById(R.id.screenImage);
        imageView.setImageResource(img.get(position));

        // The view has to be added to the container here and returned as the page key, which
        // isViewFromObject matches by identity.
        container.addView(item_view);

        // SET Indexing Buttons
        buttonLayout = (LinearLayout)item_view.findViewById(R.id.buttonLayout);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = 50;
        // Example: with 5 ids and position 2, the page gets dots 0 to 4 with dot 2 green, each
        // with a 50px left margin and 10px padding.
        indexButtons = new ImageView[img.size()];
        for(int i=0; i<img.size();i++) {
            indexButtons[i] = new ImageView(ctx);
            if(i == position){ // 현재 위치일 경우 버튼색을 변경한다.
                indexButtons[i].setImageResource(R.drawable.green);
            }else {
                indexButtons[i].setImageResource(R.drawable.white);
            }
            indexButtons[i].setPadding(10, 10, 10, 10);
            buttonLayout.addView(indexButtons[i], lp);
        }
        // SET Indexing Buttons END

        return item_view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of screenview to be a LinearLayout.
        container.removeView((LinearLayout)object);
    }
}
