/*
 * Builds the day-5 screen from recommned_2to3_5: it applies asset fonts to five titles and eight
 * texts and wires a map button and four place rows. The map button gives GoogleMapDialog3 the four
 * ids in title_orign and the label "5 day". Each row gives Monument one place's display title,
 * original name and id. After every such start, a new ContentLoadingView2 shows the layout1
 * overlay and hides it again about two seconds later.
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

public class Day_1_05 extends Fragment {

    /**
     * Held as a field because the listeners read its Context when clicked, after onCreateView has
     * returned.
     */
    ViewGroup rootView;
    /**
     * Ids in the order of rows id1 to id4: beaubourg, place_igor_stravinsky, bastille, picasso.
     * Each row's title_id equals the entry at its position.
     */
    String[] title_orign = {"beaubourg","place_igor_stravinsky","bastille","picasso"};
    /**
     * Overlay the loading task shows and hides; it must be assigned before a click can run that
     * task, which holds because listeners are set later in onCreateView.
     */
    LinearLayout layout1;
    /**
     * Replaced on each place-row click; the map listener uses a separate local Intent.
     */
    Intent intent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false; the returned view is added to container by the fragment manager.
        rootView = (ViewGroup)inflater.inflate(R.layout.recommned_2to3_5, container, false) ;

        layout1 = (LinearLayout) rootView.findViewById(R.id.progressbar_view);
        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.id1);
        LinearLayout layout2 = (LinearLayout) rootView.findViewById(R.id.id2);
        LinearLayout layout3 = (LinearLayout) rootView.findViewById(R.id.id3);
        LinearLayout layout4 = (LinearLayout) rootView.findViewById(R.id.id4);
        // The bold face applies to the first title only and the light face to the other four
        // titles and all eight texts. Both are reloaded from assets on each view creation.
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
        //text
        TextView text1=(TextView) rootView.findViewById(R.id.textView6);
        TextView text2=(TextView) rootView.findViewById(R.id.textView7);
        TextView text3=(TextView) rootView.findViewById(R.id.textView8);
        TextView text4=(TextView) rootView.findViewById(R.id.textView9);
        TextView text5=(TextView) rootView.findViewById(R.id.textView10);
        TextView text6=(TextView) rootView.findViewById(R.id.textView11);
        TextView text7=(TextView) rootView.findViewById(R.id.textView12);
        TextView text8=(TextView) rootView.findViewById(R.id.textView13);
        //font
        title.setTypeface(star);
        title2.setTypeface(smtext);
        title3.setTypeface(smtext);
        title4.setTypeface(smtext);
        title5.setTypeface(smtext);
        text1.setTypeface(smtext);
        text2.setTypeface(smtext);
        text3.setTypeface(smtext);
        text4.setTypeface(smtext);
        text5.setTypeface(smtext);
        text6.setTypeface(smtext);
        text7.setTypeface(smtext);
        text8.setTypeface(smtext);

        //map button intent
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If GoogleMapDialog3 already sits in the task, CLEAR_TOP finishes the activities
                // above it instead of adding a new instance.
                Intent intent = new Intent(rootView.getContext(), GoogleMapDialog3.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The four ids go as one String[] extra, so the map covers every place in this
                // day's list.
                intent.putExtra("id", title_orign);
                intent.putExtra("title","5 day");
                startActivity(intent);
                // Started after startActivity so the overlay covers this fragment while the next
                // screen opens. A new instance is built because an AsyncTask runs at most once.
                new ContentLoadingView2().execute();
            }
        });

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras for Monument: display title, original-language name, and title_id equal
                // to title_orign[0].
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "퐁피두센터");
                intent.putExtra("title_origin", "Centre Pompidou");
                intent.putExtra("title_id", "beaubourg");
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });
        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // place_igor_stravinsky is title_orign[1].
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "스트라빈스키광장");
                intent.putExtra("title_origin", "Place Igor Stravinsky");
                intent.putExtra("title_id", "place_igor_stravinsky");
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });
        layout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bastille is title_orign[2].
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "바스틸광장");
                intent.putExtra("title_origin", "Place de la Bastille");
                intent.putExtra("title_id", "bastille");
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });
        layout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // picasso is title_orign[3], the last entry.
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "피카소박물관");
                intent.putExtra("title_origin", "Musee Picasso Paris");
                intent.putExtra("title_id", "picasso");
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });

        return rootView;
    }
    /**
     * The pre- and post-execute hooks run on the UI thread, so they may touch layout1; only the
     * sleep runs in the background. The String params and the Integer progress type are never
     * used.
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
                // 2*1000 ms is two seconds; an interruption prints its trace and shortens the
                // wait.
                Thread.sleep(2*1000);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // onPostExecute hides the overlay whatever this value is, so returning null has no
            // effect on it.
            return null;
        }



    }
}
