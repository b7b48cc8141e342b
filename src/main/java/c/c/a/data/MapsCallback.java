/*
 * Turns a maps response into a single call of the listener: the parsed list on success, or null
 * when the request fails or the response has no body. In both cases the progress bar, if one was
 * given, is hidden before the listener runs, so listeners can assume loading has finished.
 */
package c.c.a.data;

import android.view.View;
import android.widget.ProgressBar;

import com.welreria.clashbaselayoutswithlink.maps.MapsList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MapsCallback implements Callback<MapsList>{

        public final MapsLoader.OnMapsLoadedListener listener;
        public final ProgressBar progressBar;

        public MapsCallback(MapsLoader loader, ProgressBar progressBar, MapsLoader.OnMapsLoadedListener listener) {
            this.progressBar = progressBar;
            this.listener = listener;
        }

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
            // null is the failure signal that listeners test for before they replace their list.
            listener.onMapsLoaded(null);
        }
    }
