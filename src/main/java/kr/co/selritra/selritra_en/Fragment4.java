/*
 * Shows monument_restaurant rows in a vertical RecyclerView and sends a tap either to a purchase
 * prompt or to Monument_ext, depending on whether premium_item holds any rows. onCreateView sets
 * up the list, adapter and tap handler, and monumentItems fills albumList from tt10.db before the
 * view is returned. On the direct path the row's name, original title and id go to Monument_ext as
 * extras, and LoadingView shows the progress overlay for two seconds.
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

public class Fragment4 extends Fragment {
    private RecyclerView recyclerView;
    private MonumentAdapter adapter;
    /**
     * Shared with the adapter and with the tap code, which indexes it by position; monumentItems
     * changes it in place, so the reference must not be swapped.
     */
    private ArrayList<MonumentItem> albumList;

    ViewGroup rootView;
    LinearLayout layout1;
    /**
     * A field because the No listener is written before the dialog is created, yet must dismiss
     * that dialog later.
     */
    AlertDialog dialog;
    Activity activity = getActivity();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot false, since the fragment manager adds the returned view to container on
        // its own.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment4, container, false);

        this.recyclerView = (RecyclerView)rootView.findViewById(R.id.frag4_recycler_view);
        albumList = new ArrayList<>();
        // The adapter is given albumList itself, so items added later are what it renders.
        adapter = new MonumentAdapter(getContext(), albumList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //위치 초기화
        recyclerView.scrollToPosition(0);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        setHasOptionsMenu(true);

        // Overlay view that LoadingView shows and hides.
        layout1 = (LinearLayout)rootView.findViewById(R.id.progressbar_view);

        this.recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getContext(), recyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // Premium state comes fresh from the helper's database on each tap.
                DBHelper5 helper5 = new DBHelper5(getContext());
                SQLiteDatabase db5;
                db5 = helper5.getWritableDatabase();
                String SQL = "select * from premium_item";
                Cursor cursor = db5.rawQuery(SQL, null);
                cursor.moveToFirst();

                // No premium rows shows the dialog; any row at all skips it and opens
                // Monument_ext.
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
                            // Row data is taken when Yes is pressed, using the captured position
                            // and the same three extra keys as the direct path.
                            intent.putExtra("title",albumList.get(position).getName());
                            intent.putExtra("title_origin",albumList.get(position).getTitle_orign());
                            intent.putExtra("title_id",albumList.get(position).getTitle_id());
                            startActivity(intent);
                        }
                    });
                    btn_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // At this point dialog already points to the instance created below in
                            // this tap.
                            dialog.dismiss();
                        }
                    });
                    bld.setView(dialogview);
                    dialog = bld.create();
                    dialog.show();
                }
                else {
                    // This list opens Monument_ext rather than Monument. CLEAR_TOP drops any
                    // activities above an existing instance of it in the task.
                    Intent intent = new Intent(getContext(), Monument_ext.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title", albumList.get(position).getName());
                    intent.putExtra("title_origin", albumList.get(position).getTitle_orign());
                    intent.putExtra("title_id", albumList.get(position).getTitle_id());
                    startActivity(intent);
                    // Shows the overlay over this list for the two-second sleep after the launch.
                    new LoadingView().execute();
                }
            }
            @Override
            public void onItemLongClick(View v, int position) {

            }
        }));

        // Runs before the view is returned, so every row is in albumList before the first layout.
        monumentItems();
        return rootView;
    }
    /**
     * Rebuilds albumList from monument_restaurant in cursor order. Columns 1 and 2 give the first
     * two arguments, and column 3 is both the drawable name and the last argument.
     */
    private void monumentItems() {
        String SQL = "select * from monument_restaurant";

        try {
            // A missing tt10.db is created empty, the query then fails, and the catch below leaves
            // the list empty.
            SQLiteDatabase db = getActivity().openOrCreateDatabase("tt10.db", Context.MODE_PRIVATE, null);
            Cursor cur = db.rawQuery(SQL, null);
            cur.moveToFirst();
            albumList.clear();
            // This notify covers only the clear; added rows appear because layout has not yet
            // happened.
            adapter.notifyDataSetChanged();

            // Each pass handles the current row and then advances, giving exactly getCount passes;
            // zero rows means no pass.
            for(int i = 0 ; i<cur.getCount() ; i++){
                String imgName = cur.getString(3);
                // A stored value "abc" maps to drawable/abc. getIdentifier returns 0 when no such
                // drawable exists, and that 0 becomes the item's image id.
                int img = getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/"+imgName, null, null);
                MonumentItem item = new MonumentItem(cur.getString(1),cur.getString(2),img,cur.getString(3));
                albumList.add(item);
                cur.moveToNext();
            }
            cur.close();
            db.close();
        } catch (Exception e) {
            // The exception is only logged; whatever rows were added before it stay in albumList.
            Log.i("_)", "" + e.toString());
        }
    }
    /**
     * Timed overlay: layout1 is shown and hidden on the main thread, around a sleep on a
     * background thread.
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
                // The overlay stays up for 2000 ms. An interrupt cuts the wait short, and
                // onPostExecute still hides the overlay.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;

        }
    }
}
