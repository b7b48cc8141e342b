/*
 * Starts a maps request as soon as it is constructed and routes the result through MapsCallback to
 * an OnMapsLoadedListener. The call is kept in ClashApplication.mapsList. The filter chooses
 * between a single-layout query ordered by orderBy and a query for all layouts of the level except
 * builderbase.
 */
package c.c.a.data;

import android.widget.ProgressBar;

import c.c.a.app.ClashApplication;
import c.c.a.data.api.ApiService;
import c.c.a.data.client.ApiClient;

import com.welreria.clashbaselayoutswithlink.maps.Maps;

import java.util.List;

public class MapsLoader {

    public interface OnMapsLoadedListener {
        void onMapsLoaded(List<Maps> maps);
    }

    public MapsLoader(final MapsLoader.OnMapsLoadedListener listener, final ProgressBar progressBar, int townhallLevel, String filter, String orderBy) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);
        if (filter != null) {
            // For filter "Trophy" at level 10 this sends " WHERE map_layout LIKE 'Trophy' AND
            // map_townhall = 10" plus orderBy, so orderBy must start with a space.
            ClashApplication.mapsList = apiService.getMapsList(ApiClient.URL_API_BASE, "readVillageMaps", " WHERE map_layout LIKE '" + filter + "' AND map_townhall = " + townhallLevel + orderBy);
        }else {
            // With no filter, orderBy is not used.
            ClashApplication.mapsList = apiService.getMapsList(ApiClient.URL_API_BASE, "readVillageMaps", " WHERE " + "map_townhall = " + townhallLevel + " AND map_layout NOT LIKE 'builderbase'");
        }
        // The constructor returns at once; the listener runs later, with null if the request
        // fails.
        ClashApplication.mapsList.enqueue(new MapsCallback(this, progressBar, listener));
    }

}
