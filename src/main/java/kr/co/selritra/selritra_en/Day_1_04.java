/*
 * Builds the day-4 screen from recommned_2to3_4 with the same pattern: asset fonts on its titles
 * and texts, a map button and three place rows. The map button starts GoogleMapDialog3 with all
 * three ids in title_orign and the label "4 day". Each row starts Monument with one place's
 * display title, original name and id. Each of these clicks also starts a new ContentLoadingView2,
 * which keeps the layout1 overlay visible for about two seconds.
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

public class Day_1_04 extends Fragment {

    /**
     * Field so the listeners can still reach a Context after onCreateView has finished.
     */
    ViewGroup rootView;
    /**
     * Ids in row order: versailles for id1, invalides for id2, pont_alexandre for id3. Each row's
     * title_id is the entry at the same position.
     */
    String[] title_orign = {"versailles","invalides","pont_alexandre"};
    /**
     * Overlay toggled by ContentLoadingView2; set in onCreateView before any click can start a
     * task.
     */
    LinearLayout layout1;
    /**
     * Overwritten by whichever place row is clicked; the map listener uses a local Intent of its
     * own.
     */
    Intent intent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager inserts the returned view into container.
        rootView = (ViewGroup)inflater.inflate(R.layout.recommned_2to3_4, container, false) ;

        layout1 = (LinearLayout) rootView.findViewById(R.id.progressbar_view);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.id1);
        LinearLayout layout2 = (LinearLayout) rootView.findViewById(R.id.id2);
        LinearLayout layout3 = (LinearLayout) rootView.findViewById(R.id.id3);
        // sunB is used only for the first title; the other five titles and nine texts get sunL.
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

        //map button intent
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP finishes any activities above an existing GoogleMapDialog3 in the task
                // rather than stacking a second one.
                Intent intent = new Intent(rootView.getContext(), GoogleMapDialog3.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The map receives all three ids as a single String[] extra.
                intent.putExtra("id", title_orign);
                intent.putExtra("title","4 day");
                startActivity(intent);
                // Fresh task per click, since one AsyncTask can execute only once; the overlay
                // covers this fragment for about two seconds.
                new ContentLoadingView2().execute();
            }
        });


        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // title_id "versailles" equals title_orign[0]; the other two extras are the
                // display title and the original-language name.
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "베르샤유 궁전");
                intent.putExtra("title_origin", "Chateau de Versailles");
                intent.putExtra("title_id", "versailles");
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // invalides is title_orign[1].
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "앵발리드");
                intent.putExtra("title_origin", "Hotel national des Invalides");
                intent.putExtra("title_id", "invalides");
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pont_alexandre is title_orign[2], the last entry.
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "알렉산더 3세교교");
                intent.putExtra("title_origin", "Pont Alexandre Ⅲ");
                intent.putExtra("title_id", "pont_alexandre");
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });

        return rootView;
    }
    /**
     * Shows layout1 on the UI thread, sleeps off the UI thread, then hides layout1 on the UI
     * thread again.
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
                // Two seconds in milliseconds. An interruption is printed and ends the wait early.
                Thread.sleep(2*1000);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // The null result reaches onPostExecute, which ignores it and hides the overlay.
            return null;
        }
    }

}
