/*
 * Supplies three fixed fragment pages and their tab titles to a ViewPager. getItem maps positions
 * 0 to 2 onto fragment instances created along with the adapter, and getPageTitle maps the same
 * positions onto fixed Korean titles. getCount, getItem and getPageTitle therefore have to agree
 * on the number of pages.
 */
package kr.co.selritra.selritra_en;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class PagerAdapter extends FragmentPagerAdapter {

    /**
     * Built once with the adapter; getItem returns these same instances instead of creating new
     * ones.
     */
    Fragment fragment2 = new Fragment2();
    Fragment fragment3 = new Fragment3();
    Fragment fragment4 = new Fragment4();

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 2 returns null; getCount keeps the pager from asking for one.
        Fragment selected = null;
        if (position == 0) {
            selected =fragment2;
        } else if (position == 1) {
            selected =fragment3;
        }else if (position == 2)
        {
            selected =fragment4;
        }
        return selected;
    }


    @Override
    public int getCount() {
        // Must equal the number of branches in getItem and getPageTitle.
        return 3;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Stays null for any position without a case below.
        String str = null;
        switch (position)
        {
            case 0:
                str ="명소안내";
                break;
            case 1:
                str ="위치정보";
                break;
            case 2:
                str ="주변명소";
                break;
        }
        return str ;
    }
}
