/*
 * Builds the second day's plan screen. It inflates a layout of eight place tiles and a map button,
 * and applies two asset fonts to its text views. A tile tap starts Monument with that place's
 * title, Latin name and id. The button starts GoogleMapDialog3 with all eight ids in title_orign.
 * Each tap also executes a new ContentLoadingView2, which shows the progressbar_view, sleeps two
 * seconds off the UI thread, and hides it again. onCreateView assigns the rootView and layout1
 * fields, and the listeners and the task read them only after that.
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

/**
 * No constructor is declared, so the implicit public no-argument one is what the framework uses
 * when it recreates this fragment.
 */
public class Day_1_02 extends Fragment{

    /**
     * Target of ContentLoadingView2's show and hide calls. It is null until onCreateView runs.
     */
    LinearLayout layout1;
    /**
     * Shared by all eight tile listeners; each overwrites it and immediately passes it to
     * startActivity.
     */
    Intent intent;
    /**
     * Held so the listeners can get a Context for building intents after onCreateView has
     * returned.
     */
    ViewGroup rootView;
    /**
     * Eight ids in map order, matching the tiles in order: idN sends entry N-1. For example, id4
     * sends "notre_dame", which is index 3, and id8 sends "hotel_de_ville", which is index 7.
     */
    String[] title_orign =  {"sacre_coeur", "place_du_tertre", "mur_je_tamie", "notre_dame", "place_saint_michel", "parc_luxembourg", "pantheon", "hotel_de_ville"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so that only the fragment manager adds the view to container.
        // Adding it here too would attach it twice.
        rootView = (ViewGroup) inflater.inflate(
                R.layout.recommned_2to3_2, container, false);
        layout1 = (LinearLayout)rootView.findViewById(R.id.progressbar_view);
        // The tile ids carry no place name. The link to a place exists only in the listener each
        // tile gets below, so reordering these lines does not change which place a tile opens.
        LinearLayout id1 = (LinearLayout)rootView.findViewById(R.id.id1);
        LinearLayout id2 = (LinearLayout)rootView.findViewById(R.id.id2);
        LinearLayout id3 = (LinearLayout)rootView.findViewById(R.id.id3);
        LinearLayout id4 = (LinearLayout)rootView.findViewById(R.id.id4);
        LinearLayout id5 = (LinearLayout)rootView.findViewById(R.id.id5);
        LinearLayout id6 = (LinearLayout)rootView.findViewById(R.id.id6);
        LinearLayout id7 = (LinearLayout)rootView.findViewById(R.id.id7);
        LinearLayout id8 = (LinearLayout)rootView.findViewById(R.id.id8);
        // The lookup casts to Button, so gotomap must be a Button in recommned_2to3_2 or this line
        // throws.
        Button btn = (Button) rootView.findViewById(R.id.gotomap);

        // The fonts are created from assets on every view creation. face styles textView1 only,
        // and face1 styles the other twenty-two views, textView2 through textView23.
        Typeface face = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/sunB.ttf");
        Typeface face1 = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/sunL.ttf");
        // Every textView id from 1 to 23 must exist in this layout, or the matching setTypeface
        // call throws NullPointerException.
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
        TextView textView22 = (TextView) rootView.findViewById(R.id.textView22);
        TextView textView23 = (TextView) rootView.findViewById(R.id.textView23);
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
        textView22.setTypeface(face1);
        textView23.setTypeface(face1);

        // Sends the whole id array with the title "2 day", so the map screen gets all eight places
        // at once.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(rootView.getContext(), GoogleMapDialog3.class);
                // CLEAR_TOP makes an instance of the target already in the task come forward, and
                // the activities stacked above it are removed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("id", title_orign );
                intent.putExtra("title", "2 day");
                startActivity(intent);
                // Runs this fragment's own task class, so the progress view shown is this
                // fragment's layout1.
                new ContentLoadingView2().execute();
            }
        });

        id1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the shared intent field. The handler reads it again two lines later, before
                // any other tap can replace it.
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "샤크뢰쾨르 대성당" );
                intent.putExtra("title_origin", "Sacre Coeur" );
                intent.putExtra("title_id", "sacre_coeur" );
                startActivity(intent);
                // A new instance is built per tap, because an AsyncTask may execute only once.
                new ContentLoadingView2().execute();
            }
        });

        id2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "테르트르 광장" );
                intent.putExtra("title_origin", "Place du Tertre" );
                intent.putExtra("title_id", "place_du_tertre" );
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });

        id3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "사랑해 벽" );
                // The apostrophe sits inside a double-quoted Java string, so it needs no escape.
                intent.putExtra("title_origin", "Mur des Je t'aime" );
                // Spelled exactly as the third entry of title_orign, so the tile and the map
                // screen refer to the same id string.
                intent.putExtra("title_id", "mur_je_tamie" );
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });

        id4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "노틀담 대성당" );
                intent.putExtra("title_origin", "Notre Dame" );
                intent.putExtra("title_id", "notre_dame" );
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });

        id5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "생미셀 광장" );
                intent.putExtra("title_origin", "Place-Saint-Michel" );
                intent.putExtra("title_id", "place_saint_michel" );
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });

        id6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "룩셈부르크 공원" );
                intent.putExtra("title_origin", "Parc Luxembourg" );
                intent.putExtra("title_id", "parc_luxembourg" );
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });

        id7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("title", "판테옹" );
                intent.putExtra("title_origin", "Pantheon" );
                intent.putExtra("title_id", "pantheon" );
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });

        id8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(rootView.getContext(), Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // A Korean display title like the other tiles; only title_origin and title_id are
                // in Latin script.
                intent.putExtra("title", "파리시청" );
                intent.putExtra("title_origin", "Hotel de Ville de Paris" );
                // The last id in title_orign, index 7.
                intent.putExtra("title_id", "hotel_de_ville" );
                startActivity(intent);
                new ContentLoadingView2().execute();
            }
        });

        return rootView;
    }

    // Shows the progress view for a short fixed time while the next screen opens.
    public class ContentLoadingView2 extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            // Runs synchronously inside execute() on the UI thread, so the view is visible before
            // the background sleep starts, even when earlier tasks are still running.
            layout1.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Called on the UI thread after the sleep ends. When taps overlap, the first task to
            // finish hides the view while later tasks are still pending.
            layout1.setVisibility(View.GONE);
            super.onPostExecute(result);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                // Two seconds off the UI thread. The delay alone sets how long the progress view
                // stays up, because no content is loaded.
                Thread.sleep(2000);
            } catch (Exception ex) {
                // If the thread is interrupted, the trace is printed and the task returns at once,
                // so the view is hidden early.
                ex.printStackTrace();
            }
            // The null result is handed to onPostExecute, which does not read it beyond passing it
            // to super.
            return null;
        }
    }

}
