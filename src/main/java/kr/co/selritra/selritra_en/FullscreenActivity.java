/*
 * Opens a full-screen pager for one item. onCreate reads title_id and number from the intent
 * extras, builds CustemSwipeAdapter1 from both, and starts the pager on page number; onDestroy
 * recycles the view tree before requesting a collection.
 */
package kr.co.selritra.selritra_en;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

public class FullscreenActivity extends AppCompatActivity {

    ViewPager viewPager;
    int number;
    Bundle bundle;
    CustemSwipeAdapter1 adapter;
    String title_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);

        bundle = getIntent().getExtras();
        title_id = bundle.get("title_id").toString();
        // Both extras are required. A missing title_id throws on toString, and number must be an
        // Integer, because a missing value fails when it is unboxed.
        number = (Integer) bundle.get("number");

        viewPager = (ViewPager)findViewById(R.id.frag2_viewpager);
        adapter = new CustemSwipeAdapter1(this, title_id, number);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(number);


    }

    @Override
    protected void onDestroy() {
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
