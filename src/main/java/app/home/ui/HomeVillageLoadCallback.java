/*
 * Receives village maps from MapsLoader and keeps the fragment's previous list when the result is
 * null. It then refreshes the village badge through the fragment's current mapsRepository.
 */
package app.home.ui;

import com.welreria.clashbaselayoutswithlink.maps.Maps;

import c.c.a.data.MapsLoader;

import java.util.List;

public class HomeVillageLoadCallback implements MapsLoader.OnMapsLoadedListener {

    public final HomeFragment home;

    @Override
    public void onMapsLoaded(List<Maps> maps) {
        if (maps != null) {
            home.villageMaps = maps;
        }

        home.mapsRepository.refreshMapsView(home.villageBadge, home.villageMaps, home.villageMapsShown, false);
    }

    public HomeVillageLoadCallback(HomeFragment home) {
        this.home = home;
    }
}
