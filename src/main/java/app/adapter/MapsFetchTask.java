/*
 * Fetches one set of map layouts from the remote service, filtered by layout type and the
 * activity's town hall level, and publishes them through the static fields of MapCacheState. It
 * builds a fresh HTTP client and Retrofit service, stores the service on the activity, and runs
 * the call synchronously, so run() blocks its caller until the response arrives. It then rebuilds
 * cachedMaps and the parallel mapLinks array in the same order. Only when at least one map arrives
 * does it close the progress dialog and post a pager move to pageIndex and a page refresh.
 */
package app.adapter;

import android.util.Log;

import com.welreria.clashbaselayoutswithlink.ListFragments.ImageGridVillageMaps;
import com.welreria.clashbaselayoutswithlink.maps.Maps;
import com.welreria.clashbaselayoutswithlink.maps.MapsList;

import app.maps.state.MapCacheState;
import c.c.a.data.api.ApiService;
import c.c.a.data.client.ApiClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.OkHttpClient;

public class MapsFetchTask implements Runnable {

    public final ImageGridVillageMaps activity;
    public final String extraFilter;
    public final String mapLayout;
    public final int pageIndex;

    public MapsFetchTask(ImageGridVillageMaps activity, String extraFilter,
                         String mapLayout, int pageIndex) {
        this.activity = activity;
        this.extraFilter = extraFilter;
        this.mapLayout = mapLayout;
        this.pageIndex = pageIndex;
    }

    @Override
    public void run() {

        // mapLinks is emptied before the request, so after a failed request it stays empty while
        // cachedMaps keeps its previous contents.
        MapCacheState.mapLinks = new String[0];
        OkHttpClient client = ApiClient.httpClientBuilder.build();
        Retrofit.Builder retrofitBuilder = ApiClient.retrofitBuilder;
        // Setting the client mutates the shared builder, so the new client stays on it for anyone
        // who builds from it later.
        retrofitBuilder.client(client);
        // The service is kept on the activity, and the call below is made through that same
        // object.
        activity.mapLoader = retrofitBuilder.build().create(ApiService.class);
        Call<MapsList> responseBodyCall;

        // The branches differ only in appending extraFilter to the WHERE clause; for example
        // mapLayout "war" and townhallLevel 9 give "WHERE map_layout LIKE 'war' AND map_townhall
        // =9", followed by extraFilter when it is not null.
        if (extraFilter == null) {
            responseBodyCall = activity.mapLoader.getMapsList(
                    "http://www.layouts-server.example/service-clash.php/",
                    "read",
                    "WHERE map_layout LIKE '" + mapLayout + "' AND map_townhall =" + activity.townhallLevel);

        } else {
            responseBodyCall = activity.mapLoader.getMapsList(
                    "http://www.layouts-server.example/service-clash.php/",
                    "read",
                    "WHERE map_layout LIKE '" + mapLayout + "' AND map_townhall =" + activity.townhallLevel + extraFilter);
        }


        MapsList mapsResponse = null;

        try {
            Response<MapsList> responseBody = responseBodyCall.execute();
            mapsResponse = responseBody.body();
            // An HTTP error status has no body: handled as a failed request.
            if (mapsResponse == null) throw new IOException("HTTP " + responseBody.code());
            // Cleared only after a body has arrived, so a failed request leaves the earlier maps
            // in place.
            MapCacheState.cachedMaps.clear();
            for (int i = 0; i < mapsResponse.getMapsList().size(); i++) {
                Maps map = mapsResponse.getMapsList().get(i);
                MapCacheState.cachedMaps.add(map);
                // Grow the link array by one and append this map's link
                MapCacheState.mapLinks = Arrays.copyOf(MapCacheState.mapLinks, MapCacheState.mapLinks.length + 1);
                // Index i of mapLinks matches index i of cachedMaps, since the loop adds one entry
                // to each per map.
                MapCacheState.mapLinks[MapCacheState.mapLinks.length - 1] = map.getMap_link();
                Log.e("map link :", map.getMap_link() + " map date : " + map.getMap_date());
            }


            // With an empty list the dialog stays open and the pager is not refreshed.
            if (mapsResponse.getMapsList().size() > 0) {
                ImageGridVillageMaps.progressDialog.dismiss();
                // The pager change is posted through the activity's handler rather than made on
                // the thread running this task.
                activity.handler.post(new Runnable() {
                    public void run() {
                        activity.viewPager.setCurrentItem(pageIndex);
                        activity.viewPager.getAdapter().notifyDataSetChanged();
                    }
                });
            }

        } catch (IOException e) {
            // Network failures and HTTP error statuses end here; only the stack trace is printed,
            // the dialog is not dismissed and the pager is not touched.
            e.printStackTrace();
        }
    }
}
