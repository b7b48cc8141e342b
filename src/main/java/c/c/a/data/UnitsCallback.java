/*
 * Turns a units response into a single call of the listener: the parsed list on success, or null
 * when the request fails or the body is missing. The progress bar, if one was given, is hidden
 * first in both cases, so listeners can assume loading has finished.
 */
package c.c.a.data;

import android.view.View;
import android.widget.ProgressBar;

import com.welreria.clashbaselayoutswithlink.units.UnitsList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class UnitsCallback implements Callback<UnitsList>{

        public final UnitsLoader.OnUnitsLoadedListener listener;
        public final ProgressBar progressBar;

        public UnitsCallback(UnitsLoader loader, ProgressBar progressBar, UnitsLoader.OnUnitsLoadedListener listener) {
            this.progressBar = progressBar;
            this.listener = listener;
        }

        @Override
        public void onResponse(Call<UnitsList> call, Response<UnitsList> response) {
            // An HTTP error status has no body: handled as a failed request.
            if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            listener.onUnitsLoaded(response.body().getUnitsList());
        }

        @Override
        public void onFailure(Call<UnitsList> call, Throwable t) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // null is the failure signal for listeners, as in the maps and news callbacks.
            listener.onUnitsLoaded(null);
        }
    }
