/*
 * Builds a trip screen with a toolbar whose back arrow closes it and a ViewPager of day pages
 * linked to a tab strip. DayPagerAdapter reads the field days in getCount, so a subclass that sets
 * days in its constructor, before onCreate runs, changes how many pages and tabs appear. The tab
 * labels come from getPageTitle.
 */
package kr.co.selritra.selritra_en;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * A 2 to 3 day trip: the day pages Day_1_01 .. Day_1_03 in a pager with a tab per day.
 * Recommned3To4 and Recommned4To5 differ only in the number of days.
 */
public class Recommned2To3 extends AppCompatActivity {

    /** How many day pages, from Day_1_01 on, the pager shows. */
    int days = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommned_days);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // An empty title leaves the toolbar showing only the back arrow.
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ViewPager mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(new DayPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Builds one tab per adapter page and labels it from getPageTitle.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void onDestroy() {
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
    }

    public class DayPagerAdapter extends FragmentPagerAdapter {

        public DayPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 each have their own page. Position 4 and anything higher return
            // Day_1_05, so a days value above 5 would repeat that page.
            switch (position) {
                case 0:
                    return new Day_1_01();
                case 1:
                    return new Day_1_02();
                case 2:
                    return new Day_1_03();
                case 3:
                    return new Day_1_04();
                default:
                    return new Day_1_05();
            }
        }

        @Override
        public int getCount() {
            // Read from the outer activity, so the value set by the subclass constructor applies.
            return days;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 gives "Day 1" and position 4 gives "Day 5".
            return "Day " + (position + 1);
        }
    }
}
