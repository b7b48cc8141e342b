/*
 * Stamps the current GMT-shifted time as the maybe-later date, both in MapCacheState and in
 * preferences, whenever the rate dialog closes. That includes closing through either button, the
 * back key or an outside touch. The constructor ignores its fragment argument.
 */
package app.home.ui;

import android.content.DialogInterface;

import c.c.a.app.ClashApplication;
import app.maps.state.MapCacheState;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class RateDismissListener implements DialogInterface.OnDismissListener {

    public RateDismissListener(HomeFragment homeFragment) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SimpleDateFormat sdf_date_later = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
        SimpleDateFormat sdf_zone_sender_later = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
        sdf_zone_sender_later.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            // The format-then-parse pair matches HomeFragment's lastCheckDate, so their difference
            // counts real elapsed time.
            MapCacheState.maybeLaterDate = sdf_date_later.parse(sdf_zone_sender_later.format(new Date()));
            ClashApplication.prefsEditor.putString(MapCacheState.maybeLaterClickDateKey, sdf_zone_sender_later.format(new Date()));
            ClashApplication.prefsEditor.commit();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
