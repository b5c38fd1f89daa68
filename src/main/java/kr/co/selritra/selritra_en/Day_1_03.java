/*
 * Builds the day-3 screen of a recommended route: it inflates recommned_2to3_3, sets two asset
 * fonts on its titles and texts, and wires clicks that start other activities. The map button
 * sends GoogleMapDialog3 every id in title_orign with the label "3 day", and the place rows each
 * send Monument one place's display title, original name and id. Every click that starts an
 * activity also runs a fresh ContentLoadingView2. That task shows the progressbar_view overlay
 * held in layout1 for about two seconds and then hides it. rootView and layout1 are fields because
 * the listeners and the inner task read them after onCreateView has returned.
 */
package kr.co.selritra.selritra_en;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Day_1_03 extends Fragment {

    /**
     * Kept as a field so the click listeners can take their Context from it long after
     * onCreateView returns.
     */
    ViewGroup rootView;
    /**
     * Place ids in the same order as the rows that open Monument: musee_orly for id1, vendome for
     * id3, opera for id4, madeleine for id5 and lafayette for id6. The whole array goes to the map
     * screen as the "id" extra.
     */
    String[] title_orign = {"musee_orly","vendome","opera","madeleine","lafayette"};
    /**
     * Progress overlay that ContentLoadingView2 shows and hides; it is assigned here, before any
     * listener exists, so every task finds it set.
     */
    LinearLayout layout1;
    /**
     * Shared by the place listeners, each of which overwrites it with a new Intent on click; the
     * map listener declares its own local Intent instead.
     */
    Intent intent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = (ViewGroup)inflater.inflate(R.layout.recommned_2to3_3, container, false) ;

        layout1 = (LinearLayout) rootView.findViewById(R.id.progressbar_view);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.id1);
        LinearLayout layout2 = (LinearLayout) rootView.findViewById(R.id.id2);
        LinearLayout layout3 = (LinearLayout) rootView.findViewById(R.id.id3);
        LinearLayout layout4 = (LinearLayout) rootView.findViewById(R.id.id4);
        LinearLayout layout5 = (LinearLayout) rootView.findViewById(R.id.id5);
        LinearLayout layout6 = (LinearLayout) rootView.findViewById(R.id.id6);
        // The bold face goes only on the first heading and the light face on every other title and
        // text. Both are loaded from assets again each time the view is created.
        Typeface star = Typeface.createFromAsset(rootView.getContext().getAssets(),"fonts/sunB.ttf");
        Typeface smtext= Typeface.createFromAsset(rootView.getContext().getAssets(),"fonts/sunL.ttf");
        //map
        Button map =(Button) rootView.findViewById(R.id.gotomap);
        //title
        TextView title= (TextView) rootView.findViewById(R.id.textView1);
        TextView title2=(TextView) rootView.findViewById(R.id.textView2);
        TextView title3=(TextView) rootView.findViewById(R.id.textView3);
        TextView title4=(TextView) rootView.findViewById(R.id.textView4);
        TextView title5=(TextView) rootView.findViewById(R.id.textView5);
        TextView title6=(TextView) rootView.findViewById(R.id.textView6);
        //text
        TextView text1=(TextView) rootView.findViewById(R.id.textView7);
        TextView text2=(TextView) rootView.findViewById(R.id.textView8);
        TextView text3=(TextView) rootView.findViewById(R.id.textView9);
        TextView text4=(TextView) rootView.findViewById(R.id.textView10);
        TextView text5=(TextView) rootView.findViewById(R.id.textView11);
        TextView text6=(TextView) rootView.findViewById(R.id.textView12);
        TextView text7=(TextView) rootView.findViewById(R.id.textView13);
        TextView text8=(TextView) rootView.findViewById(R.id.textView14);
        TextView text9=(TextView) rootView.findViewById(R.id.textView15);
        TextView text10=(TextView) rootView.findViewById(R.id.textView16);
        TextView text11=(TextView) rootView.findViewById(R.id.textView17);
        TextView text12=(TextView) rootView.findViewById(R.id.textView18);
        TextView text13=(TextView) rootView.findViewById(R.id.textView19);
        //font
        title.setTypeface(star);
        title2.setTypeface(smtext);
        title3.setTypeface(smtext);
        title4.setTypeface(smtext);
        title5.setTypeface(smtext);
        title6.setTypeface(smtext);
        text1.setTypeface(smtext);
        text2.setTypeface(smtext);
        text3.setTypeface(smtext);
        text4.setTypeface(smtext);
        text5.setTypeface(smtext);
        text6.setTypeface(smtext);
        text7.setTypeface(smtext);
        text8.setTypeface(smtext);
        text9.setTypeface(smtext);
        text10.setTypeface(smtext);
        text11.setTypeface(smtext);
        text12.setTypeface(smtext);
        text13.setTypeface(smtext);


        //map button intent
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With CLEAR_TOP, if GoogleMapDialog3 is already in the task, the activities above
                // it are finished instead of another copy being stacked.
                Intent intent = new Intent(rootView.getContext(), GoogleMapDialog3.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // All five ids travel as one String[] extra, so a place added to the day must also
                // be added to title_orign for the map to show it.
                intent.putExtra("id", title_orign);
                intent.putExtra("title","3 day");
                startActivity(intent);
                // A new task is needed per click because an AsyncTask instance can be executed
                // only once. The overlay appears on this fragment while the new activity opens and
                // is hidden about two seconds later.
                new ContentLoadingView2().execute();
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Monument gets three extras: a display title, the original-language name, and a
                // title_id equal to the matching entry of title_orign, here title_orign[0].
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "오르쉘 미술관");
                intent.putExtra("title_origin", "Musee d'Orsay");
                intent.putExtra("title_id", "musee_orly");
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same extras pattern as the first row; vendome is title_orign[1].
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "방돔 광장");
                intent.putExtra("title_origin", "Place Vendome");
                intent.putExtra("title_id", "vendome");
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // opera is title_orign[2].
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "오페라");
                intent.putExtra("title_origin", "Opera");
                intent.putExtra("title_id", "opera");
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });
        layout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // madeleine is title_orign[3].
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "마들렌 교회");
                intent.putExtra("title_origin", "Eglise de la Madeleine");
                intent.putExtra("title_id", "madeleine");
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });
        layout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lafayette is title_orign[4], the last entry.
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "라파예트 백화점");
                intent.putExtra("title_origin", "Galeries Lafayette");
                intent.putExtra("title_id", "lafayette");
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });

        return rootView;
    }

    /**
     * Timed loading overlay. onPreExecute and onPostExecute run on the UI thread around a
     * background sleep, so layout1 is made visible, then set to GONE about 2000 ms later; params
     * are never read.
     */
    public class ContentLoadingView2 extends AsyncTask<String,Integer,Boolean> {

        protected void onPreExecute()
        {
            layout1.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }
        protected void onPostExecute(Boolean result)
        {
            layout1.setVisibility(View.GONE);
            super.onPostExecute(result);

        }
        @Override
        protected Boolean doInBackground(String... params) {
            try
            {
                // 2*1000 ms is two seconds. If the sleep is interrupted, the trace is printed and
                // the method returns at once, so the overlay is hidden sooner.
                Thread.sleep(2*1000);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // onPostExecute receives this null and does not look at it, so the overlay is hidden
            // either way.
            return null;
        }



    }
}
