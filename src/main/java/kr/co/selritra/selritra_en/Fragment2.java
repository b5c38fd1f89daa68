/*
 * Shows the monument_hot20 rows in a vertical RecyclerView, and on a tap either offers the InApp
 * screen or opens Monument, depending on whether premium_item has any rows. onCreateView builds
 * the list and adapter, registers the tap handler and fills albumList through monumentItems from
 * tt10.db. Opening Monument also starts LoadingView, which shows the progress overlay for two
 * seconds. albumList is the one structure shared by the loader, the adapter and the click code.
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

public class Fragment2 extends Fragment{

    private RecyclerView recyclerView;
    private MonumentAdapter adapter;
    /**
     * The adapter and the click handlers share this one list instance; monumentItems refills it in
     * place, so the reference must stay the same for the fragment's lifetime.
     */
    private ArrayList<MonumentItem> albumList;

    ViewGroup rootView;
    LinearLayout layout1;
    /**
     * Held as a field so the No listener, built before bld.create() runs, can dismiss the dialog
     * that this tap shows.
     */
    AlertDialog dialog;
    Activity activity = getActivity();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment2, container, false);

        this.recyclerView = (RecyclerView)rootView.findViewById(R.id.frag2_recycler_view);
        albumList = new ArrayList<>();
        // The adapter reads from albumList directly, so filling that list is enough to supply its
        // rows.
        adapter = new MonumentAdapter(getContext(), albumList);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayout.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //위치 초기화
        recyclerView.scrollToPosition(0);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        setHasOptionsMenu(true);

        // The overlay that LoadingView makes visible and then hides again.
        layout1 = (LinearLayout)rootView.findViewById(R.id.progressbar_view);

        this.recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getContext(), recyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, final int position) {
                // The premium check runs against the helper's database on every tap rather than
                // being cached in the fragment.
                DBHelper5 helper5 = new DBHelper5(getContext());
                SQLiteDatabase db5;
                db5 = helper5.getWritableDatabase();
                String SQL = "select * from premium_item";
                Cursor cursor = db5.rawQuery(SQL, null);
                cursor.moveToFirst();

                // A count of zero means no premium row. Any count above zero, regardless of
                // content, opens Monument directly.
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
                            // The row is looked up at button-press time through the captured
                            // position. The extras use the same keys as the direct path, so InApp
                            // gets the title, original title and id of the tapped row.
                            intent.putExtra("title",albumList.get(position).getName());
                            intent.putExtra("title_origin",albumList.get(position).getTitle_orign());
                            intent.putExtra("title_id",albumList.get(position).getTitle_id());
                            startActivity(intent);
                        }
                    });
                    btn_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // By the time No can be pressed, dialog holds the instance created a
                            // few lines below in this same tap.
                            dialog.dismiss();
                        }
                    });
                    bld.setView(dialogview);
                    dialog = bld.create();
                    dialog.show();
                }
                else {
                    // CLEAR_TOP makes the system drop activities above an existing Monument in the
                    // task before delivering this intent.
                    Intent intent = new Intent(getContext(), Monument.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title", albumList.get(position).getName());
                    intent.putExtra("title_origin", albumList.get(position).getTitle_orign());
                    intent.putExtra("title_id", albumList.get(position).getTitle_id());
                    startActivity(intent);
                    // Qualified with the outer class name; as an inner class, the task is bound to
                    // this fragment and uses its layout1.
                    new Fragment2.LoadingView().execute();
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        }));

        // Filling the list before onCreateView returns means the first layout already sees every
        // row.
        monumentItems();

        return rootView;
    }

    /**
     * Refills albumList from monument_hot20. Column 1 and column 2 fill the first two MonumentItem
     * arguments, and column 3 serves both as the drawable name and as the last argument.
     */
    private void monumentItems() {
        String SQL = "select * from monument_hot20";

        try {
            // An absent tt10.db is created empty, so rawQuery then fails on the missing table and
            // the catch leaves the list empty.
            SQLiteDatabase db = getActivity().openOrCreateDatabase("tt10.db", Context.MODE_PRIVATE, null);

            Cursor cur = db.rawQuery(SQL, null);

            cur.moveToFirst();
            albumList.clear();
            // Notifies only about the clear. The rows added below reach the screen because this
            // runs before the first layout pass.
            adapter.notifyDataSetChanged();

            // The cursor starts on the first row and advances once per pass, so getCount passes
            // cover each row once; an empty result skips the loop.
            for(int i = 0 ; i<cur.getCount() ; i++){
                String imgName = cur.getString(3);
                // A stored name "abc" resolves to drawable/abc in this package. When no drawable
                // matches, getIdentifier yields 0 and the item keeps 0 as its image id.
                int img = getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/"+imgName, null, null);
                MonumentItem item = new MonumentItem(cur.getString(1),cur.getString(2),img,cur.getString(3));
                albumList.add(item);
                cur.moveToNext();
            }
            cur.close();
            db.close();
        } catch (Exception e) {
            // Errors are logged and otherwise ignored; items already added before the exception
            // remain in the list.
            Log.i("_)", "" + e.toString());
        }
    }
    /**
     * Overlay timer: the pre- and post-execute callbacks run on the main thread to show and hide
     * layout1, and the sleep runs off the main thread.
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
                // A 2000 ms display. An interruption only shortens the wait, since onPostExecute
                // still runs and hides the overlay.
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;

        }
    }
}
