/*
 * Supplies the eight village tab pages. getCount fixes the count, and getPageTitle and getItem map
 * positions 0 to 7 to a title and a newly built fragment. Both return null for any other position,
 * so all three methods must stay in step.
 */
package app.tabs;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class VillagePagerAdapter extends FragmentStatePagerAdapter {
	   public VillagePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		// page count
		@Override
		public int getCount() {
			return 8;
		}
		
		// item position: always POSITION_NONE
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE marks every page as changed, so notifyDataSetChanged rebuilds them all
			// through getItem.
			return POSITION_NONE;
		}

		// page title
		@Override
		public CharSequence getPageTitle(int position) {
			// Each title's position must match the case in getItem that builds its fragment.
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
				return "Spells";
			else if (position == 6)
				return "Siege Machines";
			else if (position == 7)
				return "Traps";
			return null;
		}

		// page fragment
		@Override
		public Fragment getItem(int position) {
			// A fresh fragment is created on every call, and the pager keeps the instance it gets.
			switch (position) {
			case 0: // Troops Fragment
				return new TroopsFragment();
			case 1:// Defenses

				return new VillageDefensesFragment();

			case 2:// Hero

				return new HeroesFragment();

			case 3:// Army Buildings

				return new ArmyBuildingsFragment();

			case 4:// Resource

				return new ResourceBuildingsFragment();
			case 5:// spells

				return new SpellsFragment();

			case 6:// Siege Machines

				return new SiegeMachinesFragment();
			case 7:// Traps

				return new TrapsFragment();

			}
			return null;

		}

}
