/*
 * Starts a units request on construction, keeps the call in ClashApplication.unitsList and
 * delivers the result, or null on failure, through UnitsCallback.
 */
package c.c.a.data;

import android.widget.ProgressBar;

import c.c.a.app.ClashApplication;
import c.c.a.data.api.ApiService;
import c.c.a.data.client.ApiClient;

import com.welreria.clashbaselayoutswithlink.units.Units;

import java.util.List;

public class UnitsLoader {

    public interface OnUnitsLoadedListener {
        void onUnitsLoaded(List<Units> units);
    }

    public UnitsLoader(final OnUnitsLoadedListener listener, final ProgressBar progressBar, String filter, String orderBy) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);

        // For filter "x" this sends " WHERE unit_subset LIKE 'x'" followed by orderBy verbatim, so
        // orderBy needs a leading space; a null filter becomes the text 'null'.
        ClashApplication.unitsList = apiService.getUnitsList(ApiClient.URL_API_BASE, "readUnits", " WHERE unit_subset LIKE '" + filter + "'" + orderBy);
        ClashApplication.unitsList.enqueue(new UnitsCallback(this, progressBar, listener));
    }
}
