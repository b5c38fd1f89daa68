/*
 * Builds a static scrolling info page from info_fragment5 and applies two asset fonts to its 29
 * text views, textView1 through textView29. The views are looked up in pairs, and every view found
 * gets one of the two typefaces. Nothing else in the layout changes.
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

public class InfoFragment5 extends Fragment {

    ViewGroup rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.info_fragment5,container,false);
        ScrollView scrollView = (ScrollView)rootView.findViewById(R.id.scrollView);
        // Hides only the scroll bar; the view still scrolls.
        scrollView.setVerticalScrollBarEnabled(false);

        // createFromAsset loads a new Typeface from the file on each onCreateView and throws if
        // the asset is missing, so these paths must match files under assets/fonts.
        Typeface darak = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/darakbangL.ttf");
        Typeface maint = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/mainbalL.ttf");

        // Each of these ids must exist in info_fragment5, since a missing one returns null and its
        // setTypeface call below would then fail.
        TextView textView1 = (TextView)rootView.findViewById(R.id.textView1);
        TextView textView2 = (TextView)rootView.findViewById(R.id.textView2);

        TextView textView3 = (TextView)rootView.findViewById(R.id.textView3);
        TextView textView4 = (TextView)rootView.findViewById(R.id.textView4);

        TextView textView5 = (TextView)rootView.findViewById(R.id.textView5);
        TextView textView6 = (TextView)rootView.findViewById(R.id.textView6);

        TextView textView7 = (TextView)rootView.findViewById(R.id.textView7);
        TextView textView8 = (TextView)rootView.findViewById(R.id.textView8);

        TextView textView9 = (TextView)rootView.findViewById(R.id.textView9);
        TextView textView10= (TextView)rootView.findViewById(R.id.textView10);

        TextView textView11= (TextView)rootView.findViewById(R.id.textView11);

        TextView textView12= (TextView)rootView.findViewById(R.id.textView12);
        TextView textView13= (TextView)rootView.findViewById(R.id.textView13);

        TextView textView14= (TextView)rootView.findViewById(R.id.textView14);
        TextView textView15= (TextView)rootView.findViewById(R.id.textView15);

        TextView textView16= (TextView)rootView.findViewById(R.id.textView16);
        TextView textView17= (TextView)rootView.findViewById(R.id.textView17);

        TextView textView18= (TextView)rootView.findViewById(R.id.textView18);
        TextView textView19= (TextView)rootView.findViewById(R.id.textView19);

        TextView textView20= (TextView)rootView.findViewById(R.id.textView20);
        TextView textView21= (TextView)rootView.findViewById(R.id.textView21);

        TextView textView22= (TextView)rootView.findViewById(R.id.textView22);
        TextView textView23= (TextView)rootView.findViewById(R.id.textView23);

        TextView textView24= (TextView)rootView.findViewById(R.id.textView24);
        TextView textView25= (TextView)rootView.findViewById(R.id.textView25);

        TextView textView26= (TextView)rootView.findViewById(R.id.textView26);
        TextView textView27= (TextView)rootView.findViewById(R.id.textView27);

        TextView textView28= (TextView)rootView.findViewById(R.id.textView28);
        TextView textView29= (TextView)rootView.findViewById(R.id.textView29);


        // Fourteen views take darak: the odd ones from 1 to 7, then 10, and the even ones from 12
        // to 28.
        textView1.setTypeface(darak);
        textView3.setTypeface(darak);
        textView5.setTypeface(darak);
        textView7.setTypeface(darak);
        textView10.setTypeface(darak);
        textView12.setTypeface(darak);
        textView14.setTypeface(darak);
        textView16.setTypeface(darak);
        textView18.setTypeface(darak);
        textView20.setTypeface(darak);
        textView22.setTypeface(darak);
        textView24.setTypeface(darak);
        textView26.setTypeface(darak);
        textView28.setTypeface(darak);

        // The other fifteen take maint, including both textView8 and textView9, so every view
        // looked up above gets exactly one font.
        textView2.setTypeface(maint);
        textView4.setTypeface(maint);
        textView6.setTypeface(maint);
        textView8.setTypeface(maint);
        textView9.setTypeface(maint);
        textView11.setTypeface(maint);
        textView13.setTypeface(maint);
        textView15.setTypeface(maint);
        textView17.setTypeface(maint);
        textView19.setTypeface(maint);
        textView21.setTypeface(maint);
        textView23.setTypeface(maint);
        textView25.setTypeface(maint);
        textView27.setTypeface(maint);
        textView29.setTypeface(maint);

        return rootView;
    }
}
