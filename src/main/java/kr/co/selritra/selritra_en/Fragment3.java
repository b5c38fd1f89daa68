/*
 * Lists the monument_musee rows, in ascending id order, in a vertical RecyclerView, and handles a
 * tap by checking premium_item for any rows. onCreateView prepares the list, adapter and touch
 * listener, then monumentItems loads albumList from tt10.db. If premium_item is empty, a confirm
 * dialog can lead to InApp; otherwise Monument is started with the row's name, original title and
 * id, and LoadingView shows the overlay for two seconds.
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

public class Fragment3 extends Fragment {

    private RecyclerView recyclerView;
    private MonumentAdapter adapter;
    /**
     * One list object shared with the adapter and read by the click code through the tapped
     * position, so it is refilled in place and never reassigned.
     */
    private ArrayList<MonumentItem> albumList;

    ViewGroup rootView;
    LinearLayout layout1;
    /**
     * Stored in a field so the No button's listener, made before the dialog is built, can dismiss
     * it.
     */
    AlertDialog dialog;
    Activity activity = getActivity();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, because the fragment manager places the returned view into container.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment3, container, false);

        this.recyclerView = (RecyclerView)rootView.findViewById(R.id.frag3_recycler_view);
        albumList = new ArrayList<>();
        // Because the adapter keeps albumList by reference, what monumentItems adds is what the
        // list shows.
        adapter = new MonumentAdapter(getContext(), albumList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //위치 초기화
        recyclerView.scrollToPosition(0);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        setHasOptionsMenu(true);

        // The progress overlay shown and hidden by LoadingView.
        layout1 = (LinearLayout)rootView.findViewById(R.id.progressbar_view);

        this.recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getContext(), recyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // The premium table is read on each tap, so the choice below always reflects its
                // current contents.
                DBHelper5 helper5 = new DBHelper5(getContext());
                SQLiteDatabase db5;
                db5 = helper5.getWritableDatabase();
                String SQL = "select * from premium_item";
                Cursor cursor = db5.rawQuery(SQL, null);
                cursor.moveToFirst();

                // Zero rows leads to the purchase dialog; one or more rows of any content leads
                // straight to Monument.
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
                            // The three extras come from the tapped row at the moment Yes is
                            // pressed and use the same keys as the Monument path.
                            intent.putExtra("title",albumList.get(position).getName());
                            intent.putExtra("title_origin",albumList.get(position).getTitle_orign());
                            intent.putExtra("title_id",albumList.get(position).getTitle_id());
                            startActivity(intent);
                        }
                    });
                    btn_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses the dialog assigned below, which is set before show() so
                            // it is non-null when this runs.
                            dialog.dismiss();
                        }
                    });
                    bld.setView(dialogview);
                    dialog = bld.create();
                    dialog.show();
                }
                else {
                    // CLEAR_TOP clears activities above an existing Monument in the task before
                    // the intent reaches it.
                    Intent intent = new Intent(getContext(), Monument.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title", albumList.get(position).getName());
                    intent.putExtra("title_origin", albumList.get(position).getTitle_orign());
                    intent.putExtra("title_id", albumList.get(position).getTitle_id());
                    startActivity(intent);
                    // The overlay covers the list for the two-second sleep that follows the
                    // launch.
                    new LoadingView().execute();
                }
            }
            @Override
            public void onItemLongClick(View v, int position) {

            }
        }));

        // Loaded during onCreateView, so the list is complete before it is first laid out.
        monumentItems();

        return rootView;
    }

    /**
     * Repopulates albumList from monument_musee. Ordering by id ascending fixes the row order, and
     * therefore the meaning of each tap position; column 3 supplies both the drawable name and the
     * final constructor argument.
     */
    private void monumentItems() {
        String SQL = "select * from monument_musee order by id asc";

        try {
            // tt10.db is created empty if missing; the following query then throws and the catch
            // leaves albumList empty.
            SQLiteDatabase db = getActivity().openOrCreateDatabase("tt10.db", Context.MODE_PRIVATE, null);

            Cursor cur = db.rawQuery(SQL, null);

            cur.moveToFirst();
            albumList.clear();
            // Covers the clear only. Later additions are shown because the list has not been laid
            // out yet.
            adapter.notifyDataSetChanged();

            // One pass per row: the cursor begins at the first row and advances each iteration; an
            // empty result skips the body.
            for(int i = 0 ; i<cur.getCount() ; i++){
                String imgName = cur.getString(3);
                // Builds a name such as drawable/abc from the stored value "abc". An unknown name
                // makes getIdentifier return 0, which the item then carries as its image id.
                int img = getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/"+imgName, null, null);
                MonumentItem item = new MonumentItem(cur.getString(1),cur.getString(2),img,cur.getString(3));
                albumList.add(item);
                cur.moveToNext();
            }
            cur.close();
            db.close();
        } catch (Exception e) {
            // Failures are logged only; any items added before the exception stay in place.
            Log.i("_)", "" + e.toString());
        }
    }
    /**
     * Shows layout1 for a fixed delay, toggling it on the main thread before and after a sleep
     * that runs on a worker thread.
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
                // Holds the overlay for 2000 ms. An interrupted sleep ends early but still reaches
                // onPostExecute, which hides the overlay.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;

        }
    }
}
