/*
 * Lists the rows of the monument_info table in a vertical RecyclerView and decides what a tap does
 * by checking whether the premium_item table holds any rows. onCreateView sets up the list, the
 * adapter and a touch listener, then calls monumentItems to fill albumList from the local tt10.db
 * file. When premium_item is empty, a tap opens a confirm dialog that leads to InApp. Otherwise
 * the tap starts Monument with the row's name, original title and id as extras, and LoadingView
 * shows the progress overlay for three seconds.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class Fragment1 extends Fragment{

    private RecyclerView recyclerView;
    private MonumentAdapter adapter;
    /**
     * The adapter holds this same list object: monumentItems changes it in place and the click
     * handlers read it by position, so it must not be replaced once the adapter is built.
     */
    private ArrayList<MonumentItem> albumList;

    ViewGroup rootView;
    LinearLayout layout1;
    /**
     * A field rather than a local because the No button's listener is created before the dialog
     * exists; by the time a button can be pressed, this has been assigned.
     */
    AlertDialog dialog;
    ArrayList<String> spinnerItem;
    Activity activity = getActivity();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment2, container, false);

        this.recyclerView = (RecyclerView)rootView.findViewById(R.id.frag2_recycler_view);
        albumList = new ArrayList<>();
        // The adapter keeps a reference to albumList, so rows added to that list later are what it
        // displays.
        adapter = new MonumentAdapter(getContext(), albumList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //위치 초기화
        recyclerView.scrollToPosition(0);
        recyclerView.setAdapter(adapter);
        // Stops the list from dispatching nested scroll events, so its scrolling is not
        // coordinated with a nested-scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        setHasOptionsMenu(true);

        // The progress overlay is looked up once here, and every LoadingView instance shows and
        // hides this same view.
        layout1 = (LinearLayout)rootView.findViewById(R.id.progressbar_view);

        this.recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getContext(), recyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // Premium state is queried again on every tap, so a newly recorded premium row
                // takes effect on the next tap without reloading the fragment.
                DBHelper5 helper5 = new DBHelper5(getContext());
                SQLiteDatabase db5;
                db5 = helper5.getWritableDatabase();
                String SQL = "select * from premium_item";

                Cursor cursor = db5.rawQuery(SQL, null);
                cursor.moveToFirst();

                // Only emptiness is checked. Any row at all, whatever it contains, sends the tap
                // to the else branch.
                if(cursor.getCount()==0) {
                    AlertDialog.Builder bld = new AlertDialog.Builder(getContext());
                    View dialogview = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm, null);
                    Button btn_yes = (Button) dialogview.findViewById(R.id.yes);
                    Button btn_no = dialogview.findViewById(R.id.no);
                    btn_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), InApp.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Extras are read from albumList at click time using the captured
                            // position, with the same three keys the else branch uses for
                            // Monument.
                            intent.putExtra("title",albumList.get(position).getName());
                            intent.putExtra("title_origin",albumList.get(position).getTitle_orign());
                            intent.putExtra("title_id",albumList.get(position).getTitle_id());
                            startActivity(intent);
                        }
                    });
                    btn_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This refers to the dialog created below in the same tap, because the
                            // assignment runs before show().
                            dialog.dismiss();
                        }
                    });
                    bld.setView(dialogview);
                    dialog = bld.create();
                    dialog.show();
                }
                else {
                    // CLEAR_TOP removes any activities stacked above an existing Monument instance
                    // in the task before this intent is delivered.
                    Intent intent = new Intent(getContext(), Monument.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title", albumList.get(position).getName());
                    intent.putExtra("title_origin", albumList.get(position).getTitle_orign());
                    intent.putExtra("title_id",albumList.get(position).getTitle_id());
                    startActivity(intent);
                    // Started right after startActivity, so the overlay covers this list during
                    // the 3000 ms sleep while the next screen opens.
                    new LoadingView().execute();
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        }));

        // Runs inside onCreateView, before the first layout pass, so the list is already full when
        // the adapter is first asked for items.
        monumentItems();

        return rootView;
    }


    /**
     * Rebuilds albumList from monument_info. It clears the list, then adds one MonumentItem per
     * row in cursor order; column 2 gives both the drawable name and the fourth constructor
     * argument, and columns 1 and 3 give the first two.
     */
    private void monumentItems() {
        this.spinnerItem = new ArrayList<>();
        String SQL = "select * from monument_info";

        try {
            // If tt10.db does not exist, openOrCreateDatabase creates an empty file; the query
            // then fails on the missing table and the catch leaves albumList empty.
            SQLiteDatabase db = getActivity().openOrCreateDatabase("tt10.db", Context.MODE_PRIVATE, null);
            Cursor cur = db.rawQuery(SQL, null);

            cur.moveToFirst();
            albumList.clear();
            // This notify covers the clear. Rows added by the loop get no separate notify, which
            // relies on the list not having been laid out yet.
            adapter.notifyDataSetChanged();

            // moveToFirst followed by getCount iterations of moveToNext visits each row exactly
            // once; with zero rows the body never runs.
            for(int i = 0 ; i<cur.getCount() ; i++){
                String imgName = cur.getString(2);
                // For a column value "abc" this looks up drawable/abc in this package.
                // getIdentifier returns 0 when no such drawable exists, and that 0 is stored as
                // the image id.
                int img = getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/"+imgName, null, null);
                MonumentItem item = new MonumentItem(cur.getString(1),cur.getString(3),img,cur.getString(2));
                albumList.add(item);
                cur.moveToNext();
            }

            cur.close();
            db.close();
        } catch (Exception e) {
            // Any failure, such as a missing table or column, is only logged. Rows added before
            // the failure stay in albumList.
            Log.i("_)", "" + e.toString());
        }
    }
    /**
     * Shows layout1 for a fixed delay. onPreExecute and onPostExecute run on the main thread and
     * toggle the overlay, while doInBackground sleeps on a worker thread so the UI keeps
     * responding.
     */
    public class LoadingView extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {

            layout1.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {

            layout1.setVisibility(View.GONE);
            super.onPostExecute(result);

        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                // Keeps the overlay up for 3000 ms. If the sleep is interrupted, the wait ends
                // early and onPostExecute still hides the overlay.
                Thread.sleep(3000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;

        }
    }
}
