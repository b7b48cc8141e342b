package c.c.a.data;

import android.view.View;
import android.widget.ProgressBar;

import com.welreria.clashbaselayoutswithlink.units.UnitsList;

import e.b_2;
import e.d0;

public class UnitsCallback implements e.d_2<UnitsList>{

        public final UnitsLoader.OnUnitsLoadedListener listener;
        public final ProgressBar progressBar;

        public UnitsCallback(UnitsLoader UnitsLoader, ProgressBar progressBar, UnitsLoader.OnUnitsLoadedListener listener) {
            this.progressBar = progressBar;
            this.listener = listener;
        }

        @Override
        public void a(b_2<UnitsList> call, d0<UnitsList> response) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            listener.onUnitsLoaded(response.b.getUnitsList());
        }

        @Override
        public void a(b_2<UnitsList> call, Throwable t) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            listener.onUnitsLoaded(null);
        }
    }
