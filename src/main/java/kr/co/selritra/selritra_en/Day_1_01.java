/*
 * Builds one day's plan screen. It inflates a layout of seven place tiles and a map button, and
 * styles its text views with two fonts from the app's assets. Tapping a tile starts Monument with
 * three string extras naming that place. Tapping the button starts GoogleMapDialog3 with the whole
 * title_orign array. Every tap also runs a new ContentLoadingView, which shows the
 * progressbar_view at once, waits about two seconds on a background thread, then hides it.
 * onCreateView sets the layout1 and rootView fields, and the click handlers and the task read them
 * later.
 */
package kr.co.selritra.selritra_en;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Day_1_01 extends Fragment {

    /**
     * Progress view that ContentLoadingView shows and hides. It is assigned in onCreateView, so no
     * task may run before the view exists.
     */
    LinearLayout layout1;
    /**
     * Every tile listener writes this field and then reads it at once in the same handler. The map
     * button uses its own local intent instead.
     */
    Intent intent;
    /**
     * Stored as a field so the click listeners can take its Context when they build intents.
     */
    ViewGroup rootView;
    /**
     * Place ids in the order the map screen receives them. Each one equals the title_id that one
     * tile sends, in the same order as the tiles below: index 0 "louvre" is the louvre tile's id,
     * and index 6 "eiffel" is the toureiffel tile's id.
     */
    String[] title_orign =  {"louvre", "jardin_des_tuileries", "concorde", "champs_elysees", "arc_de_triomphe", "trocadero", "eiffel"};

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay and take no parameters.
     */
    public Day_1_01(){
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Attaching it here as well would give the view a parent twice.
        rootView = (ViewGroup) inflater.inflate(
                R.layout.recommned_2to3_1, container, false);
        // Each lookup casts directly to the widget type. Every id must exist in recommned_2to3_1
        // with that type, or the cast or a later setter call throws.
        layout1 = (LinearLayout)rootView.findViewById(R.id.progressbar_view);
        LinearLayout louvre = (LinearLayout)rootView.findViewById(R.id.louvre);
        LinearLayout tuilieries = (LinearLayout)rootView.findViewById(R.id.tuilieries);
        LinearLayout concorde = (LinearLayout)rootView.findViewById(R.id.concorde);
        LinearLayout champ = (LinearLayout)rootView.findViewById(R.id.champ);
        LinearLayout arcdetriomphe = (LinearLayout)rootView.findViewById(R.id.arcdetriomphe);
        LinearLayout trocadero = (LinearLayout)rootView.findViewById(R.id.trocadero);
        LinearLayout toureiffel = (LinearLayout)rootView.findViewById(R.id.toureiffel);
        Button btn = (Button) rootView.findViewById(R.id.gotomap);

        // Both fonts are read from assets again each time the view is created. face goes only to
        // textView1, which sets that view apart from the twenty views that get face1.
        Typeface face = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/sunB.ttf");
        Typeface face1 = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/sunL.ttf");
        TextView textView1 = (TextView) rootView.findViewById(R.id.textView1);
        TextView textView2 = (TextView) rootView.findViewById(R.id.textView2);
        TextView textView3 = (TextView) rootView.findViewById(R.id.textView3);
        TextView textView4 = (TextView) rootView.findViewById(R.id.textView4);
        TextView textView5 = (TextView) rootView.findViewById(R.id.textView5);
        TextView textView6 = (TextView) rootView.findViewById(R.id.textView6);
        TextView textView7 = (TextView) rootView.findViewById(R.id.textView7);
        TextView textView8 = (TextView) rootView.findViewById(R.id.textView8);
        TextView textView9 = (TextView) rootView.findViewById(R.id.textView9);
        TextView textView10 = (TextView) rootView.findViewById(R.id.textView10);
        TextView textView11 = (TextView) rootView.findViewById(R.id.textView11);
        TextView textView12 = (TextView) rootView.findViewById(R.id.textView12);
        TextView textView13 = (TextView) rootView.findViewById(R.id.textView13);
        TextView textView14 = (TextView) rootView.findViewById(R.id.textView14);
        TextView textView15 = (TextView) rootView.findViewById(R.id.textView15);
        TextView textView16 = (TextView) rootView.findViewById(R.id.textView16);
        TextView textView17 = (TextView) rootView.findViewById(R.id.textView17);
        TextView textView18 = (TextView) rootView.findViewById(R.id.textView18);
        TextView textView19 = (TextView) rootView.findViewById(R.id.textView19);
        TextView textView20 = (TextView) rootView.findViewById(R.id.textView20);
        TextView textView21 = (TextView) rootView.findViewById(R.id.textView21);
        textView1.setTypeface(face);
        textView2.setTypeface(face1);
        textView3.setTypeface(face1);
        textView4.setTypeface(face1);
        textView5.setTypeface(face1);
        textView6.setTypeface(face1);
        textView7.setTypeface(face1);
        textView8.setTypeface(face1);
        textView9.setTypeface(face1);
        textView10.setTypeface(face1);
        textView11.setTypeface(face1);
        textView12.setTypeface(face1);
        textView13.setTypeface(face1);
        textView14.setTypeface(face1);
        textView15.setTypeface(face1);
        textView16.setTypeface(face1);
        textView17.setTypeface(face1);
        textView18.setTypeface(face1);
        textView19.setTypeface(face1);
        textView20.setTypeface(face1);
        textView21.setTypeface(face1);


        // Unlike the tiles, the map button sends every place id at once, with the fixed title "1
        // day".
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(rootView.getContext(), GoogleMapDialog3.class);
                // With CLEAR_TOP, if the target activity is already in the task, the activities
                // above it are removed instead of another screen being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("id", title_orign );
                intent.putExtra("title", "1 day");
                startActivity(intent);
                // Started right after startActivity, so the progress view covers the time until
                // the new activity takes over.
                new ContentLoadingView().execute();
            }
        });

        // Each tile sends three extras: a Korean display title, a Latin-script name, and the id
        // string that title_orign holds for the same place.
        louvre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "루브르박물관" );
                intent.putExtra("title_origin", "Louvre" );
                intent.putExtra("title_id", "louvre" );
                startActivity(intent);
                // A fresh task is needed on every tap, because an AsyncTask instance can execute
                // only once. A second execute on the same instance throws IllegalStateException.
                new ContentLoadingView().execute();
            }
        });

        tuilieries.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "튈를리 정원" );
                intent.putExtra("title_origin", "Jardin des Tuileries" );
                // The id spells the place differently from the view variable tuilieries. Only this
                // string ties the tap to the second entry of title_orign.
                intent.putExtra("title_id", "jardin_des_tuileries" );
                startActivity(intent);
                new ContentLoadingView().execute();
            }
        });

        concorde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "콩코드 광장" );
                intent.putExtra("title_origin", "Place de Concorde" );
                intent.putExtra("title_id", "concorde" );
                startActivity(intent);
                new ContentLoadingView().execute();
            }
        });

        champ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "샹젤리제거리" );
                intent.putExtra("title_origin", "Champs-Elysees" );
                intent.putExtra("title_id", "champs_elysees" );
                startActivity(intent);
                new ContentLoadingView().execute();
            }
        });

        arcdetriomphe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "개선문" );
                intent.putExtra("title_origin", "Arc de Triomphe" );
                intent.putExtra("title_id", "arc_de_triomphe" );
                startActivity(intent);
                new ContentLoadingView().execute();
            }
        });

        trocadero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "샤이오궁" );
                intent.putExtra("title_origin", "Trocadero" );
                intent.putExtra("title_id", "trocadero" );
                startActivity(intent);
                new ContentLoadingView().execute();
            }
        });

        toureiffel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "에펠탑" );
                intent.putExtra("title_origin", "La Tour Eiffel" );
                // Last tile; its id is index 6 of title_orign.
                intent.putExtra("title_id", "eiffel" );
                startActivity(intent);
                new ContentLoadingView().execute();
            }
        });

        return rootView;
    }

    // Shows the progress view for a short fixed time while the next screen opens.
    public class ContentLoadingView extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread inside execute(), before any background work starts. The view
            // therefore appears at once, even if another task is still running.
            layout1.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread after doInBackground returns. If taps come at 0 s and 1 s,
            // both show the view immediately, and the first finished task hides it at about 2 s
            // while the second is still pending.
            layout1.setVisibility(View.GONE);
            super.onPostExecute(result);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                // The 2000 ms wait loads nothing. It only sets how long the progress view stays
                // visible.
                Thread.sleep(2000);
            } catch (Exception ex) {
                // An interrupted sleep prints its stack trace and ends the wait early, so the view
                // is hidden sooner.
                ex.printStackTrace();
            }
            // This null reaches onPostExecute as result, which only passes it on to the
            // superclass.
            return null;
        }
    }
}
