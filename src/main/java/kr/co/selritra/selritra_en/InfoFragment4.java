/*
 * Builds a static scrolling info page from info_fragment4 and restyles ten of its text views with
 * two fonts loaded from the app's assets.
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

public class InfoFragment4 extends Fragment {

    ViewGroup rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.info_fragment4,container,false);
        ScrollView scrollView = (ScrollView)rootView.findViewById(R.id.scrollView);
        // Hides only the scroll bar; the view still scrolls.
        scrollView.setVerticalScrollBarEnabled(false);

        // createFromAsset reads the font file each time the view is built and throws if the path
        // has no asset, so both paths must match files under assets/fonts.
        Typeface darak = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/darakbangL.ttf");
        Typeface maint = Typeface.createFromAsset(rootView.getContext().getAssets(), "fonts/mainbalL.ttf");

        // Each id looked up here must exist in info_fragment4: a missing one returns null, and its
        // setTypeface call below would then fail.
        TextView textView6 = (TextView)rootView.findViewById(R.id.textView6);
        TextView textView7 = (TextView)rootView.findViewById(R.id.textView7);
        TextView textView8 = (TextView)rootView.findViewById(R.id.textView8);
        TextView textView9 = (TextView)rootView.findViewById(R.id.textView9);

        TextView textView10 = (TextView)rootView.findViewById(R.id.textView10);
        TextView textView11 = (TextView)rootView.findViewById(R.id.textView11);

        TextView textView18 = (TextView)rootView.findViewById(R.id.textView18);
        TextView textView19 = (TextView)rootView.findViewById(R.id.textView19);

        TextView textView20 = (TextView)rootView.findViewById(R.id.textView20);
        TextView textView21 = (TextView)rootView.findViewById(R.id.textView21);

        // darak goes to textView6, 18 and 20; maint goes to the other seven views found above.
        textView6.setTypeface(darak);
        textView18.setTypeface(darak);
        textView20.setTypeface(darak);

        textView7.setTypeface(maint);
        textView8.setTypeface(maint);
        textView9.setTypeface(maint);
        textView10.setTypeface(maint);
        textView11.setTypeface(maint);
        textView19.setTypeface(maint);
        textView21.setTypeface(maint);

        return rootView;
    }
}
