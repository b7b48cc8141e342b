/*
 * Handles taps on the navigation drawer menu of MainActivity2. Rate, share and privacy each carry
 * out an action through the activity: rating, sharing a fixed text, or opening a policy page for
 * viewing. After any of these, and for home and more-apps, the drawer is closed through
 * activity.drawerLayout. Every branch returns true, which tells the navigation view the selection
 * was handled.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import c.c.a.app.ClashApplication;
import app.maps.state.MapCacheState;

import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.startup.MainActivity2;
import com.google.android.material.navigation.NavigationView;

public class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Supplies drawerLayout, rateApp, shareText and startActivity to the branches below.
     */
    public final MainActivity2 activity;

    public NavigationItemListener(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_home:
                activity.drawerLayout.closeDrawers();
                return true;

            case R.id.nav_more_apps:
                activity.drawerLayout.closeDrawers();
                return true;

            case R.id.nav_rate:
                activity.rateApp();
                // Rating records KEY_rate as 1 and sets rateFlag to 1. commit()
                // writes synchronously before the method continues.
                ClashApplication.prefsEditor.putInt("KEY_rate" ,1);
                ClashApplication.prefsEditor.commit();
                MapCacheState.rateFlag = 1;

                activity.drawerLayout.closeDrawers();
                return true;

            case R.id.nav_share:
                String text = "Hi , install Top Clasher and get best bases for clash of clans :\n" + "https://play.google.com/store/apps/details?id=com.welreria.clashbaselayoutswithlink";
                // shareText receives the chooser title first and the message body second.
                activity.shareText("Share with", text);
                activity.drawerLayout.closeDrawers();
                return true;

            case R.id.nav_privacy:
                // ACTION_VIEW with an http URI lets the system choose an app that can display it.
                Intent privacy = new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy-site.example/privacy-policy/privacy_policy.html"));
                activity.startActivity(privacy);
                activity.drawerLayout.closeDrawers();
                return true;

            default:
                // Unlisted items always end up checked, because setChecked(true) follows whichever
                // branch of the toggle ran.
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);
                return true;
        }
    }
}
