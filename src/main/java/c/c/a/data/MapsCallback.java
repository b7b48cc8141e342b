package c.c.a.data;

import android.view.View;
import android.widget.ProgressBar;

import com.welreria.clashbaselayoutswithlink.maps.MapsList;

import e.b_2;
import e.d0;

public class MapsCallback implements e.d_2<MapsList>{

        public final MapsLoader.OnMapsLoadedListener listener;
        public final ProgressBar progressBar;

        public MapsCallback(MapsLoader MapsLoader, ProgressBar progressBar, MapsLoader.OnMapsLoadedListener listener) {
            this.progressBar = progressBar;
            this.listener = listener;
        }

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
    }
