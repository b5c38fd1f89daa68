/*
 * Fragment page of static text. It inflates the info_fragment1 layout, hides its ScrollView's
 * vertical scrollbar, and gives one typeface loaded from the app's assets to a fixed set of text
 * views. No state is kept beyond rootView, and the whole view is rebuilt on each onCreateView.
 */
package kr.co.selritra.selritra_en;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

public class InfoFragment1 extends Fragment {

    ViewGroup rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = (ViewGroup)inflater.inflate(R.layout.info_fragment1,container,false);

        ScrollView mScrollView = (ScrollView)rootView.findViewById(R.id.scrollView);
        mScrollView.setVerticalScrollBarEnabled(false);

        // The font is loaded from the asset on every onCreateView, so each rebuild of the view
        // creates a new Typeface. A missing font file throws here.
        Typeface myTypeface = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/mainbalL.ttf");

        TextView textView;

        // Every lookup must find its view in the layout, or the matching setTypeface call below
        // throws.
        textView = (TextView) rootView.findViewById(R.id.textview1);
        TextView textView2 = (TextView) rootView.findViewById(R.id.textview2);
        TextView textView3 = (TextView) rootView.findViewById(R.id.textview3);
        TextView textView4 = (TextView) rootView.findViewById(R.id.textview4);
        TextView textView5 = (TextView) rootView.findViewById(R.id.textview5);
        TextView textView6 = (TextView) rootView.findViewById(R.id.textview6);
        TextView textView7 = (TextView) rootView.findViewById(R.id.textview7);
        TextView textView8 = (TextView) rootView.findViewById(R.id.textview8);
        TextView textView9 = (TextView) rootView.findViewById(R.id.textview9);
        TextView textView10 = (TextView) rootView.findViewById(R.id.textview10);
        TextView textView11 = (TextView) rootView.findViewById(R.id.textview11);

        // Ids textview12 and textview13 are skipped, so any such views in the layout keep their
        // own font.
        TextView textView14 = (TextView) rootView.findViewById(R.id.textview14);
        TextView textView15 = (TextView) rootView.findViewById(R.id.textview15);
        TextView textView16 = (TextView) rootView.findViewById(R.id.textview16);
        TextView textView17 = (TextView) rootView.findViewById(R.id.textview17);
        TextView textView18 = (TextView) rootView.findViewById(R.id.textview18);
        TextView textView19 = (TextView) rootView.findViewById(R.id.textview19);

        TextView textView20 = (TextView) rootView.findViewById(R.id.textview20);
        TextView textView21 = (TextView) rootView.findViewById(R.id.textview21);
        TextView textView22 = (TextView) rootView.findViewById(R.id.textview22);
        TextView textView23 = (TextView) rootView.findViewById(R.id.textview23);
        TextView textView24 = (TextView) rootView.findViewById(R.id.textview24);

        TextView textView25 = (TextView) rootView.findViewById(R.id.textview25);
        TextView textView26 = (TextView) rootView.findViewById(R.id.textview26);
        TextView textView27 = (TextView) rootView.findViewById(R.id.textview27);

        // The font goes to 25 views: textview1 to textview11 and textview14 to textview27.
        textView.setTypeface(myTypeface);
        textView2.setTypeface(myTypeface);
        textView3.setTypeface(myTypeface);
        textView4.setTypeface(myTypeface);
        textView5.setTypeface(myTypeface);
        textView6.setTypeface(myTypeface);
        textView7.setTypeface(myTypeface);
        textView8.setTypeface(myTypeface);
        textView9.setTypeface(myTypeface);
        textView10.setTypeface(myTypeface);
        textView11.setTypeface(myTypeface);

        textView14.setTypeface(myTypeface);
        textView15.setTypeface(myTypeface);
        textView16.setTypeface(myTypeface);
        textView17.setTypeface(myTypeface);
        textView18.setTypeface(myTypeface);
        textView19.setTypeface(myTypeface);
        textView20.setTypeface(myTypeface);
        textView21.setTypeface(myTypeface);
        textView22.setTypeface(myTypeface);
        textView23.setTypeface(myTypeface);
        textView24.setTypeface(myTypeface);
        textView25.setTypeface(myTypeface);
        textView26.setTypeface(myTypeface);
        textView27.setTypeface(myTypeface);


        // Returns the inflated tree, which rootView also keeps.
        return rootView;
    }
}
