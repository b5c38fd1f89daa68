/*
 * Builds a static scrolling info page from info_fragment6 and styles its 19 text views, textView1
 * to textView19, with two fonts loaded from assets. The work is done once per onCreateView, and
 * only the root view is kept in a field.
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

public class InfoFragment6 extends Fragment {

    ViewGroup rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.info_fragment6,container,false);
        ScrollView scrollView = (ScrollView)rootView.findViewById(R.id.scrollView);
        // Hides only the scroll bar; the view still scrolls.
        scrollView.setVerticalScrollBarEnabled(false);

        // createFromAsset reads each font file again on every onCreateView and throws if the asset
        // is missing, so both paths must match files under assets/fonts.
        Typeface darak = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/darakbangL.ttf");
        Typeface maint = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/mainbalL.ttf");

        // Each id must exist in info_fragment6: a missing one returns null, and its setTypeface
        // call below would then fail.
        TextView textView1 = (TextView)rootView.findViewById(R.id.textView1);
        TextView textView2 = (TextView)rootView.findViewById(R.id.textView2);
        TextView textView3 = (TextView)rootView.findViewById(R.id.textView3);

        TextView textView4 = (TextView)rootView.findViewById(R.id.textView4);
        TextView textView5 = (TextView)rootView.findViewById(R.id.textView5);
        TextView textView6 = (TextView)rootView.findViewById(R.id.textView6);
        TextView textView7 = (TextView)rootView.findViewById(R.id.textView7);

        TextView textView8 = (TextView)rootView.findViewById(R.id.textView8);

        TextView textView9 = (TextView)rootView.findViewById(R.id.textView9);
        TextView textView10 = (TextView)rootView.findViewById(R.id.textView10);

        TextView textView11 = (TextView)rootView.findViewById(R.id.textView11);
        TextView textView12 = (TextView)rootView.findViewById(R.id.textView12);

        TextView textView13 = (TextView)rootView.findViewById(R.id.textView13);
        TextView textView14 = (TextView)rootView.findViewById(R.id.textView14);

        TextView textView15 = (TextView)rootView.findViewById(R.id.textView15);
        TextView textView16 = (TextView)rootView.findViewById(R.id.textView16);

        TextView textView17 = (TextView)rootView.findViewById(R.id.textView17);
        TextView textView18 = (TextView)rootView.findViewById(R.id.textView18);
        TextView textView19 = (TextView)rootView.findViewById(R.id.textView19);

        // Eight views take darak: 1 to 3, 5, 8, 12, 14 and 16.
        textView1.setTypeface(darak);
        textView2.setTypeface(darak);
        textView3.setTypeface(darak);

        textView5.setTypeface(darak);
        textView8.setTypeface(darak);

        textView12.setTypeface(darak);
        textView14.setTypeface(darak);
        textView16.setTypeface(darak);

        // The remaining eleven take maint, so each of the 19 views has exactly one font.
        textView4.setTypeface(maint);
        textView6.setTypeface(maint);
        textView7.setTypeface(maint);

        textView9.setTypeface(maint);
        textView10.setTypeface(maint);
        textView11.setTypeface(maint);
        textView13.setTypeface(maint);
        textView15.setTypeface(maint);
        textView17.setTypeface(maint);
        textView18.setTypeface(maint);
        textView19.setTypeface(maint);

        return rootView;
    }
}
