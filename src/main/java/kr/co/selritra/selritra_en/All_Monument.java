/*
 * Sets up a toolbar whose back arrow finishes the screen, a ViewPager of eight category fragments
 * tied to a TabLayout, and a navigation drawer. The pager starts on the tab that the caller's
 * extra picks. The drawer's items start the app's top-level screens with NEW_TASK and CLEAR_TOP.
 * Back closes an open drawer before it leaves the screen.
 */
package kr.co.selritra.selritra_en;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

/**
 * The places in tabs: all places (Fragment1), then the categories of Type_Monument's codes 1 to 7
 * (Fragment2..Fragment8). It opens on the tab of the int extra "code", or on all places without it.
 */
public class All_Monument extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * The array's length sets the tab count and its order sets the labels, so it must stay in step
     * with the positions in getItem: index 0 labels Fragment1 and index 7 labels Fragment8.
     */
    static final String[] TITLES = {"All", "Top 20", "Museums", "Restaurants", "Parks", "Family", "Shopping", "Outside Paris"};
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_monument);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(new MonumentPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(mViewPager);
        // The extra is used directly as the tab index. A code of 3 gives TITLES[3] "Restaurants",
        // whose page getItem(3) fills with Fragment4. Without the extra, 0 opens All.
        mViewPager.setCurrentItem(getIntent().getIntExtra("code", 0));

        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // For an item id not listed, target stays null: nothing starts, but the drawer still
        // closes below.
        Class<?> target = null;
        if (id == R.id.nav_camera) target = MainActivity.class;
        else if (id == R.id.nav_selritra) target = GeneralType.class;
        else if (id == R.id.nav_gallery) target = All_Monument.class;
        else if (id == R.id.nav_slideshow) target = Type_Monument.class;
        else if (id == R.id.nav_slideshow1) target = Recommend.class;
        else if (id == R.id.nav_manage) target = Schedule.class;
        else if (id == R.id.nav_share) target = Admin.class;
        if (target != null) {
            Intent intent = new Intent(getApplicationContext(), target);
            // With CLEAR_TOP, if the target already runs in this task, the screens above it are
            // closed instead of a new copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as handled and shows it as selected.
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // While the drawer is open, back only closes it; otherwise the activity's normal back
        // handling runs.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /** Tab 0 is every place; tab n is the category of code n. */
    public class MonumentPagerAdapter extends FragmentPagerAdapter {

        public MonumentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built here only when FragmentPagerAdapter has none stored for that
            // position yet, so each case is reached about once per page.
            switch (position) {
                case 1: return new Fragment2();
                case 2: return new Fragment3();
                case 3: return new Fragment4();
                case 4: return new Fragment5();
                case 5: return new Fragment6();
                case 6: return new Fragment7();
                case 7: return new Fragment8();
                default: return new Fragment1();
            }
        }

        @Override
        public int getCount() {
            // Eight tabs, one for each label in TITLES.
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
