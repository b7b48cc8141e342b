/*
 * Supplies the five tabs of a fragment pager, with positions 0 to 4 mapping to War, Trophy,
 * Farming, Hybrid and Funny both as titles and as new fragment instances. getCount fixes the page
 * count at five, so the title and item switches must keep the same order. getItemPosition reports
 * every page as gone, so each notifyDataSetChanged, such as the one after maps are fetched,
 * rebuilds the fragments.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import app.maps.tabs.FarmingMapsFragment;
import app.maps.tabs.FunnyMapsFragment;
import app.maps.tabs.HybridMapsFragment;
import app.maps.tabs.TrophyMapsFragment;
import app.maps.tabs.WarMapsFragment;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Stays null for any position outside 0 to 4.
        String title = null;

        if (position == 0) {
            title = "War";
        } else if (position == 1) {
            title = "Trophy";
        } else if (position == 2) {
            title = "Farming";
        } else if (position == 3) {
            title = "Hybrid";
        } else if (position == 4) {
            title = "Funny";
        }
        return title;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {

            case 0:
                return new WarMapsFragment();
            case 1:
                return new TrophyMapsFragment();
            case 2:
                return new FarmingMapsFragment();
            case 3:
                return new HybridMapsFragment();

            case 4:
                return new FunnyMapsFragment();
        }
        // Reached only for positions outside 0 to 4, which the pager does not request while
        // getCount returns 5.
        return  null;
    }


    @Override
    public int getCount() {
        // Must equal the number of cases handled in getItem and getPageTitle.
        return 5;
    }

    // POSITION_NONE makes the pager recreate its pages on notifyDataSetChanged()
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
