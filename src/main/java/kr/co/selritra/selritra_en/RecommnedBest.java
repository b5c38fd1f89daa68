/*
 * Lists the rows of a table in tt10.db in a vertical RecyclerView and opens Monument for the
 * tapped row. onCreate pins the font scale, attaches an empty adapter and then fills its list
 * through contentItems. A tap launches the detail screen and runs ContentLoadingView, which shows
 * the progress overlay for two seconds.
 */
package kr.co.selritra.selritra_en;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecommnedBest extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * The click handler reads entries from this list by position, so it must match what the
     * adapter shows.
     */
    private ArrayList<MonumentItem> albumList;
    private MonumentAdapter adapter;
    /**
     * Progress overlay that ContentLoadingView shows and hides.
     */
    LinearLayout layout1;
    // The list's query. RecommnedMarche and RecommnedBestView set their own table here.
    String SQL = "select * from monument_abs";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the font scale to 1 before setContentView so sp text ignores the system font-size
        // setting.
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = (float) 1;

        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);

        setContentView(R.layout.recommned_best);

        this.setTitle("");

        //툴바 생성
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //화면 로딩 프로그레스바
        layout1 = (LinearLayout) findViewById(R.id.progressbar_view);

        recyclerView = (RecyclerView) findViewById(R.id.recommend_recycler_view);

        albumList = new ArrayList<>();
        // albumList is handed to the adapter while it is still empty; contentItems fills it
        // afterwards.
        adapter = new MonumentAdapter(getApplicationContext(), albumList);

        RecyclerView.LayoutManager mLayoutManager =
                new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);


        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.scrollToPosition(0);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);


        //클릭이벤트
        recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getApplicationContext(), recyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The extras carry the tapped entry's name, original title and title id.
                Intent tour = new Intent(getApplicationContext(), Monument.class);
                tour.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                tour.putExtra("title", albumList.get(position).getName());
                tour.putExtra("title_origin", albumList.get(position).getTitle_orign());
                tour.putExtra("title_id", albumList.get(position).getTitle_id());
                startActivity(tour);
                // After the launch, the overlay is shown for the two seconds ContentLoadingView
                // sleeps.
                new ContentLoadingView().execute();
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        }));


        contentItems();



    }




    /**
     * Opens tt10.db in private mode, creating an empty file if none exists, and runs SQL. Each row
     * becomes a MonumentItem built from columns 1 and 2, the drawable resolved from column 3's
     * name, and column 3 itself.
     */
    private void contentItems() {

        try {
            SQLiteDatabase db = openOrCreateDatabase("tt10.db", MODE_PRIVATE, null );

            Cursor cur = db.rawQuery(SQL, null);
            cur.moveToFirst();

            // The list is cleared before filling so that a repeated call does not duplicate rows.
            albumList.clear();
            adapter.notifyDataSetChanged();
            // looping through all rows and adding to list
            for(int i=0; i<cur.getCount(); i++) {

                String imgName = cur.getString(3);
                // For a name such as x this looks up drawable x in the app package; getIdentifier
                // returns 0 when no such drawable exists.
                int img = getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/" + imgName, null, null);

                MonumentItem a = new MonumentItem(cur.getString(1), cur.getString(2), img, cur.getString(3));
                albumList.add(a);
                cur.moveToNext();

            }
            cur.close();
            db.close();
        } catch (Exception e) {
            // Any error, such as a missing table, is only logged, and the list keeps whatever rows
            // were added before it.
            Log.i("_)", "" + e.toString());
        }

    }

    @Override
    protected void onDestroy() {
        // Same teardown as Recommend: the view tree goes to RecycleUtils, and then collection is
        // requested.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }


    //로딩창
    public class ContentLoadingView extends AsyncTask<String, Integer, Boolean> {


        /**
         * Runs on the UI thread before the background step, so the overlay appears at once.
         */
        @Override
        protected void onPreExecute() {
            layout1.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            layout1.setVisibility(View.GONE);
            super.onPostExecute(aBoolean);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try
            {
                // Sleeps 2000 ms off the UI thread. onPostExecute then hides the overlay, also
                // when the sleep is interrupted, because null is returned in both cases.
                Thread.sleep(2000);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            } return null;}
    }



}
