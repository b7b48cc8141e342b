package c.c.a.data;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import b.s.y;

import c.c.a.app.ClashApplication;
import c.c.a.data.api.ApiService;
import c.c.a.data.client.ApiClient;
import app.maps.database.MapsDatabaseHelper;

import com.welreria.clashbaselayoutswithlink.maps.Maps;
import com.welreria.clashbaselayoutswithlink.maps.MapsList;

import e.b_2;
import e.d0;

import java.util.List;

public class MapsFetcher {

        public interface MapsResultListener {
            void onMapsLoaded(List<Maps> maps);
        }

        public MapsFetcher(final MapsResultListener listener, Context context , final ProgressBar progressBar, int townhallLevel, String filter, String orderBy) {

            new MapsDatabaseHelper(context);

            ApiService MapsService = y.a().a(ApiService.class);

            if (filter != null) {
                ClashApplication.otherMapsList = MapsService.getMapsList(ApiClient.URL_API_BASE, "readVillageMaps", " WHERE map_layout LIKE '" + filter + "' AND map_townhall = " + townhallLevel + orderBy);
            }

            ClashApplication.otherMapsList.a(new e.d_2<MapsList>() {

                @Override
                public void a(b_2<MapsList> call, d0<MapsList> response) {

                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                    listener.onMapsLoaded(response.b.getMapsList());

                }

                @Override
                public void a(b_2<MapsList> call, Throwable t) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }

                    listener.onMapsLoaded(null);
                }
            });
        }

    }
