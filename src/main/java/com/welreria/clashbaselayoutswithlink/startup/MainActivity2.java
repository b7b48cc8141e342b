/*
 * Main tabbed screen that hosts the home, favorites and user fragments in R.id.frame_layout.
 * onCreate builds the toolbar, drawer and bottom bar only when the "IS_GET_STARTED" preference is
 * true. When it is false, onResume opens SplashActivity and finishes, so setup must complete
 * before these views are wired. Each tab switch pops the back stack, adds a new fragment and sets
 * the title text. Back presses close an open drawer first, then act on the back-stack depth.
 * Helpers open the store page and share text.
 */
package com.welreria.clashbaselayoutswithlink.startup;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import c.c.a.app.ClashApplication;
import app.maps.state.MapCacheState;
import app.home.ui.HomeFragment;
import app.home.ui.MapsListFragment;
import app.home.ui.TownHallFragment;
import app.ui.NavigationItemListener;

import com.welreria.clashbaselayoutswithlink.R;
import com.google.android.material.navigation.NavigationView;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MainActivity2 extends AppCompatActivity {
    public BottomBar bottomBar;

    public DrawerLayout drawerLayout;

    public NavigationView navigationView;
    public Toolbar toolbar;
    public TextView titleView;



    @Override
    public void onBackPressed() {
        // An open drawer consumes the press: it is closed and nothing else runs, not even
        // super.onBackPressed.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawers();
            return;
        }
        // The depth is read before super.onBackPressed pops anything, so the branches see the
        // stack as it was when back was pressed.
        int count = getSupportFragmentManager().getBackStackEntryCount();

        // With 1 entry, the frame is replaced by a fresh HomeFragment and the home tab is
        // reselected. With 2 or 3 entries, only the tab is reselected. With 0, the next launch is
        // marked as first. Counts above 3 only reach super.onBackPressed().
        if (count ==1) {
          Log.e("in fragment 2 : ", "yes");
            this.bottomBar.setDefaultTab(R.id.tab_home);
            HomeFragment fragment = new HomeFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.add(R.id.frame_layout, fragment);
            transaction.commit();
            transaction.addToBackStack(null);
        }
      else  if (count == 2) {
          Log.e("in fragment 3 : ", "yes");
            this.bottomBar.setDefaultTab(R.id.tab_home);
        }

        else  if (count == 3) {
            Log.e("in fragment 4 : ", "yes");
            this.bottomBar.setDefaultTab(R.id.tab_home);
        }
        else  if (count == 0) {
            MapCacheState.isFirstLaunch=true;

            Log.e("in fragment 1 : ", "yes");
        }
        // Every path except the open-drawer case ends here, whatever the count was.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);


        // Views are looked up and listeners set only once setup has finished. Otherwise onResume
        // hands over to SplashActivity.
        if (ClashApplication.prefs.getBoolean("IS_GET_STARTED", false)) {

            this.toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(this.toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

            this.navigationView = (NavigationView) findViewById(R.id.nav_view);
            // The menu icon opens the drawer from the left edge.
            this.toolbar.setNavigationIcon(R.drawable.ic_menu_white);
            this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity2.this.drawerLayout.openDrawer(Gravity.LEFT);
                }
            });

            // Drawer item clicks go to NavigationItemListener, which is given this activity.
            this.navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
            this.titleView = (TextView) findViewById(R.id.title_home);
            this.bottomBar = (BottomBar) findViewById(R.id.bottomBar);
            // Runs on each tab choice. None of the steps below run at setup time.
            this.bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
                    public void onTabSelected(int tabId) {


            // Queues a pop of the top back-stack entry before the new fragment is added.
            // popBackStack is asynchronous, so the pop happens when the fragment manager next runs
            // its pending operations.
            getSupportFragmentManager().popBackStack();

                    // Stays null when tabId matches none of the three tab ids.
                    Fragment fragment = null;

                    if (tabId == R.id.tab_favorites) {

                        // Formats now in GMT, then parses that text back in the device time zone,
                        // so lastCheckDate's local fields equal the GMT wall-clock time. At 14:00
                        // on a GMT+2 device the text reads 12:00:00, which parses as 12:00 local.
                        // The M field has no leading zero.
                        SimpleDateFormat dateFormat = new SimpleDateFormat (
                        "yyyy-M-dd HH:mm:ss");
                         SimpleDateFormat dateFormatGmt = new SimpleDateFormat(
                        "yyyy-M-dd HH:mm:ss");
                         dateFormatGmt.setTimeZone(TimeZone.getTimeZone("GMT"));
                         try {
                         MapCacheState.lastCheckDate = dateFormat.parse(dateFormatGmt.format(new Date()));
                         } catch (ParseException e) {
                         // A parse failure is only printed, and lastCheckDate keeps its earlier
                         // value.
                         e.printStackTrace();
                         }
                        fragment = new MapsListFragment();

                        MainActivity2.this.titleView.setText("Favorites");
                    } else if (tabId == R.id.tab_home) {
                        fragment = new HomeFragment();

                        MainActivity2.this.titleView.setText("Top Clasher");
                    } else if (tabId == R.id.tab_user) {
                        fragment = new TownHallFragment();

                        MainActivity2.this.titleView.setText("User");
                    }
                    // add, not replace: the new fragment is placed over whatever the frame already
                    // holds.
                    FragmentTransaction transaction = MainActivity2.this.getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.frame_layout, fragment);
                    transaction.commit();
                    // The home tab returns before the back-stack step, so switching to it skips
                    // addToBackStack below. The other tabs continue.
                    if (fragment instanceof HomeFragment) {


                        Log.e("Item_home_Fragment","clicked");
                        return;
                    }
                    transaction.addToBackStack(null);
                }
            });
        }
    }


    /**
     * Opens this app's store page through the market: scheme. If no activity handles that,
     * ActivityNotFoundException leads to the web store URL for the same package name.
     */
    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
        // NO_HISTORY keeps the store screen out of history once the user leaves it. MULTIPLE_TASK
        // with NEW_DOCUMENT opens it in its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }


    /**
     * Sends subject and body as a plain-text SEND intent through a chooser titled "Share", so the
     * user picks the receiving app each time.
     */
    public void shareText(String subject, String body) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.SUBJECT", subject);
        shareIntent.putExtra("android.intent.extra.TEXT", body);
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, including the first one after onCreate. Without the flag, the
        // activity hands over to SplashActivity and closes.
        if (!ClashApplication.prefs.getBoolean("IS_GET_STARTED", false)) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }


}
