/*
 * Receives builder base maps from MapsFetcher and keeps the fragment's previous list when the
 * result is null. It then refreshes the builder badge through the fragment's current
 * mapsRepository.
 */
package app.home.ui;

import com.welreria.clashbaselayoutswithlink.maps.Maps;

import c.c.a.data.MapsFetcher;

import java.util.List;

public class HomeBuilderLoadCallback implements MapsFetcher.MapsResultListener {

    public final HomeFragment home;

    @Override
    public void onMapsLoaded(List<Maps> maps) {
        if (maps != null) {
            home.builderMaps = maps;
        }

        home.mapsRepository.refreshMapsView(home.builderBadge, home.builderMaps, home.builderMapsShown, true);

    }

    public HomeBuilderLoadCallback(HomeFragment home) {
        this.home = home;
    }
}
