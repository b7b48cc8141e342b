/*
 * Supplies the six builder base tab pages. getCount fixes the page count, while getPageTitle and
 * getItem map positions 0 to 5 to a title and a newly built fragment. Any other position yields
 * null from both.
 */
package app.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class BuilderBasePagerAdapter extends FragmentStatePagerAdapter {
	
	public BuilderBasePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	// page count
	@Override
	public int getCount() {
		return 6;
	}
	
	// item position: always POSITION_NONE
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the pager that every page has changed, so notifyDataSetChanged
		// rebuilds each page through getItem.
		return POSITION_NONE;
	}

	// page title
	@Override
	public CharSequence getPageTitle(int position) {
		// The title order must match the cases in getItem.
		if (position == 0)
			return "Troops";
		else if (position == 1)
			return "Defenses";
		else if (position == 2)
			return "Hero";
		else if (position == 3)
			return "Army Buildings";
		else if (position == 4)
			return "Resource";
		else if (position == 5)
			return "Traps";
		return null;
	}

	// page fragment
	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0: // Troops Fragment
			return new BuilderBaseTroopsFragment();
		case 1:// Defenses
			return new BuilderDefensesFragment();

		case 2:// Hero
			return new BuilderHeroesFragment();

		case 3:// Army Buildings

			return new BuilderArmyBuildingsFragment();

		case 4:// Resource
			return new BuilderResourceFragment();
		case 5:// Traps
			return new BuilderBaseTrapsFragment();

		}
		return null;

	}

}
