/*
 * Opens village units and builder base units from their Home tiles and walks every pager tab
 * through checkTabs. For each tab, the list on screen must show the expected names in order, and
 * the units store must hold the same names for that subset in ascending date order. A tap on the
 * first row must then open the server's /links/unit link for that row's id. The first check ties
 * the number of specs to the pager's page count, so a tab added or removed fails the test.
 */
package com.welreria.clashbaselayoutswithlink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import c.c.a.app.ClashApplication;
import com.welreria.clashbaselayoutswithlink.startup.MainActivity2;
import com.welreria.clashbaselayoutswithlink.units.ActivityBuilderBaseUnits;
import com.welreria.clashbaselayoutswithlink.units.ActivityVillageUnits;
import com.welreria.clashbaselayoutswithlink.units.Units;

/** Village and builder units: each tab lists its subset from the server, stores it, and a tap opens the unit's page. */
public class UnitsTest extends AppTestBase {

    @Test
    public void villageUnitsTabs() throws Exception {
        MainActivity2 main = onboard();
        main.findViewById(R.id.layout_home_home_village_units).performClick();
        ActivityVillageUnits units = Robolectric.buildActivity(ActivityVillageUnits.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Each tab holds two units, so the first ids step by 2: 1, 3, 5 up to 15.
        checkTabs(units, units.viewPager, "Troops=Barbarian,Archer:1", "Defenses=Cannon,Archer Tower:3",
                "Heros=Barbarian King,Archer Queen:5", "Army_Buildings=Army Camp,Barracks:7",
                "Resource_Buildings=Gold Mine,Elixir Collector:9", "Spells=Lightning Spell,Healing Spell:11",
                "Siege_Machines=Wall Wrecker,Battle Blimp:13", "Traps=Bomb,Spring Trap:15");
    }

    @Test
    public void builderBaseUnitsTabs() throws Exception {
        MainActivity2 main = onboard();
        main.findViewById(R.id.layout_home_builder_base_units).performClick();
        ActivityBuilderBaseUnits units = Robolectric.buildActivity(ActivityBuilderBaseUnits.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Builder ids go on from 17; the heroes tab has only one unit, so the next tab's first id
        // is 22 rather than 23.
        checkTabs(units, units.viewPager, "Builder_Base_Troops=Raged Barbarian,Sneaky Archer:17",
                "Defensive_Buildings=Double Cannon,Firecrackers:19", "Builder_Base_Heros=Battle Machine:21",
                "Builder_Base_Army_Buildings=Builder Barracks,Army Camp:22",
                "Builder_Base_Resource_Buildings=Gold Mine,Elixir Collector:24", "Builder_Base_Traps=Push Trap,Mine:26");
    }

    /** Each tab as "subset=shown names:id of the first unit"; the tab must also store its rows. */
    private void checkTabs(Activity activity, ViewPager pager, String... tabs) throws Exception {
        assertEquals(tabs.length, pager.getAdapter().getCount());
        for (int i = 0; i < tabs.length; i++) {
            // For "Troops=Barbarian,Archer:1", splitting on = gives Troops, splitting on = or :
            // gives Barbarian,Archer as the second part, and splitting on : gives 1; names must
            // therefore not contain = or :.
            String subset = tabs[i].split("=")[0], names = tabs[i].split("[=:]")[1], firstId = tabs[i].split(":")[1];
            pager.setCurrentItem(i);
            idle();
            Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
            // The subset loads after the page is shown, so the loop waits for rows.
            waitUntil(() -> list.getChildCount() > 0);
            List<String> shown = new ArrayList<>();
            for (int c = 0; c < list.getChildCount(); c++) {
                shown.add(((TextView) list.getChildAt(c).findViewById(R.id.txt_item_unit_name)).getText().toString());
            }
            // The subset name is the assertion message, so a failure names its tab.
            assertEquals(subset, names, String.join(",", shown));
            List<String> stored = new ArrayList<>();
            // The stored rows are read back by ascending date and must match the shown order.
            for (Units u : ClashApplication.unitsDb.getUnitsList(subset, " ORDER BY unit_date ASC")) {
                stored.add(u.getUnit_name());
            }
            assertEquals(subset, names, String.join(",", stored));

            // A tap on the first row must start a view intent for that unit's link.
            RecyclerTaps.tap(list, 0);
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(server.baseUrl() + "/links/unit" + firstId, open.getDataString());
        }
    }
}
