/*
 * Shows the rows of the monument_parc table from the app-private database tt10.db as a vertical
 * list, and decides what a tap on a row opens. onCreateView sets up the RecyclerView, adapter and
 * tap listener first, then fills albumList through monumentItems, so the list and adapter must
 * exist before the load runs. A tap counts the rows of the premium_item table through DBHelper5.
 * With no rows it shows a confirmation dialog whose yes button opens InApp; otherwise it opens
 * Monument directly and runs LoadingView. Both screens get the same three extras from the tapped
 * MonumentItem.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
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

public class Fragment5 extends Fragment {
    ViewGroup rootView;

    private RecyclerView recyclerView;
    private MonumentAdapter adapter;
    /**
     * Filled by monumentItems; the adapter is built from this list, and the tap handler indexes it
     * by the tapped position, which relies on the adapter showing entries in this list's order.
     */
    private ArrayList<MonumentItem> albumList;
    /**
     * Progress overlay found by R.id.progressbar_view; only LoadingView changes its visibility.
     */
    LinearLayout layout1;
    Activity activity=getActivity();
    /**
     * Holds the latest confirmation dialog so the no button can dismiss it, since that listener is
     * created before the dialog exists; each tap by a non-buyer replaces it.
     */
    AlertDialog dialog;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = (ViewGroup)inflater.inflate(R.layout.fragment5, container, false);
        recyclerView = rootView.findViewById(R.id.frag5_recycler_view);

        albumList = new ArrayList<>();
        adapter = new MonumentAdapter(getContext(), albumList);

        RecyclerView.LayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.scrollToPosition(0);
        recyclerView.setAdapter(adapter);
        // The list does not take part in nested scrolling with a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        setHasOptionsMenu(true);
        layout1 =rootView.findViewById(R.id.progressbar_view);
        //리사이클러뷰 아이템 클릭 이벤트 연결 리스너
        recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getContext(), recyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //유료상품 구매자이면 -> 상세 페이지 오픈
                //유료상품 비구매자이면 -> 결재 페이지 오픈
                DBHelper5 helper5 = new DBHelper5(getContext());
                SQLiteDatabase db5 = helper5.getWritableDatabase();
                String SQL = "select * from premium_item";
                // Any row in premium_item counts as a purchase; only the row count is checked,
                // never the contents.
                Cursor cursor = db5.rawQuery(SQL, null);
                cursor.moveToFirst();

                // A final copy lets the yes-button listener use the index when it runs later,
                // after onItemClick has returned.
                final int _position = position;

                if(cursor.getCount()==0){//유료 구매자가 아니면
                    AlertDialog.Builder bld = new AlertDialog.Builder(getContext());
                    View dialogview = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm, null);

                    Button btn_yes = (Button) dialogview.findViewById(R.id.yes);
                    Button btn_no = (Button) dialogview.findViewById(R.id.no);


                    btn_yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                //해당 화면에서 유료상품 화면으로 스위치
                                Intent intent = new Intent(getContext(), InApp.class);
                                // With CLEAR_TOP, if an InApp is already in the task, the
                                // activities above it are closed rather than a second copy being
                                // stacked.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("title", albumList.get(_position).getName());
                                intent.putExtra("title_origin", albumList.get(_position).getTitle_orign());
                                intent.putExtra("title_id", albumList.get(_position).getTitle_id());
                                startActivity(intent);
                         }
                    });

                    btn_no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    bld.setView(dialogview);
                    // Assigned here, before any button can be pressed, so the dismiss call in the
                    // no listener always finds this dialog.
                    dialog = bld.create();
                    dialog.show();

                }
                else {

                    // Purchased path: no dialog, the detail screen opens at once with the same
                    // extra keys as the purchase path.
                    Intent intent = new Intent(getContext(), Monument.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("title", albumList.get(position).getName());
                    intent.putExtra("title_origin", albumList.get(position).getTitle_orign());
                    intent.putExtra("title_id", albumList.get(position).getTitle_id());
                    startActivity(intent);
                    // Shows the progress overlay while the next screen starts; LoadingView hides
                    // it again after its two-second wait.
                    new LoadingView().execute();
                }

            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        }));

        // Runs after the adapter is attached, so the rows go into the list the adapter was built
        // from.
        monumentItems();

        return rootView;
    }

    /**
     * Clears albumList, then adds one MonumentItem per monument_parc row in cursor order. An empty
     * table leaves the list empty. Any exception, such as a missing table, is logged under tag
     * "_)" and ends the load; items already added stay.
     */
    private void monumentItems(){

        String SQL="select * from monument_parc";
        try {
            // openOrCreateDatabase creates an empty tt10.db if none exists, and the select then
            // fails into the catch.
            SQLiteDatabase db = getActivity().openOrCreateDatabase("tt10.db", Activity.MODE_PRIVATE, null);
            Cursor cur = db.rawQuery(SQL, null);
            cur.moveToFirst();

            albumList.clear();
            adapter.notifyDataSetChanged();
            // Loops by row count; moveToFirst above sets row 0, and each pass advances one row.
            for (int i = 0; i < cur.getCount(); i++) {
                String imgName=cur.getString(3);
                // Column 3 becomes a full resource name, for example "x" gives
                // "kr.co.selritra.selritra_en:drawable/x". A name with no matching drawable
                // yields 0.
                int img = getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/"+imgName, null, null);
                // Column 3 is read twice, once for the drawable lookup and once as the fourth
                // constructor argument.
                MonumentItem a = new MonumentItem(cur.getString(1), cur.getString(2),img, cur.getString(3));
                albumList.add(a);
                cur.moveToNext();

            }
            cur.close();
            db.close();

        } catch (Exception e) {
            Log.i("_)", ""+e.toString());
        }
    }

    /**
     * Makes layout1 visible on the UI thread, waits two seconds off it, then hides layout1;
     * nothing is loaded during the wait.
     */
    public class LoadingView extends AsyncTask<String,Integer,Boolean> {
        @Override
        protected void onPreExecute() {
            //onPreExecute 메소드는 doInBackground 전 작업을 정의합니다.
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
                // An interruption is only printed; the task still finishes and the overlay is
                // still hidden.
                Thread.sleep(2000);  // 2초간 대기!
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The result is not used, so onPostExecute receives null and only hides the overlay.
            return null;
        }
    }
}
