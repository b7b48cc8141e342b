/*
 * Requests village maps from the API and hands the parsed list, or null on failure, to a
 * MapsResultListener. With a filter, the constructor builds a new call into
 * ClashApplication.builderMapsCall. It then enqueues whatever call that field holds, with an
 * inline callback that hides the progress bar and reports the result, or reports null on an empty
 * body or an error.
 */
package c.c.a.data;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import c.c.a.app.ClashApplication;
import c.c.a.data.api.ApiService;
import c.c.a.data.client.ApiClient;

import com.welreria.clashbaselayoutswithlink.maps.Maps;
import com.welreria.clashbaselayoutswithlink.maps.MapsList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import java.util.List;

public class MapsFetcher {

        public interface MapsResultListener {
            void onMapsLoaded(List<Maps> maps);
        }

        public MapsFetcher(final MapsResultListener listener, Context context , final ProgressBar progressBar, int townhallLevel, String filter, String orderBy) {


            ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);

            // With a null filter no call is built, and the call already stored in
            // ClashApplication.builderMapsCall is the one enqueued.
            if (filter != null) {
                // The server filter is built by concatenation: filter "War" at level 9 gives "
                // WHERE map_layout LIKE 'War' AND map_townhall = 9" followed by orderBy verbatim,
                // so orderBy must begin with a space.
                ClashApplication.builderMapsCall = apiService.getMapsList(ApiClient.URL_API_BASE, "readVillageMaps", " WHERE map_layout LIKE '" + filter + "' AND map_townhall = " + townhallLevel + orderBy);
            }

            ClashApplication.builderMapsCall.enqueue(new Callback<MapsList>() {

                @Override
                public void onResponse(Call<MapsList> call, Response<MapsList> response) {
                    // An HTTP error status has no body: handled as a failed request.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                    listener.onMapsLoaded(response.body().getMapsList());

                }

                @Override
                public void onFailure(Call<MapsList> call, Throwable t) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                    // null reports failure, matching MapsCallback.
                    listener.onMapsLoaded(null);
                }
            });
        }

    }
