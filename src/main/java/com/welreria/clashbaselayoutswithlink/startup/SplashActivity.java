/*
 * First-run setup screen: the user picks a town hall and a builder hall level, and the app loads
 * village maps, builder base maps and news before opening MainActivity2. Pressing start stores the
 * chosen levels and resets counters and first-run flags in shared preferences. It then starts
 * three loads; each reads the local database copy first and then fetches fresh data. Every load
 * callback increments the shared MapCacheState.finishedStartupLoads and calls checkStartupState,
 * which acts only on the third result. Until start is pressed, a Handler loop shakes the start
 * button every animationInterval milliseconds.
 */
package com.welreria.clashbaselayoutswithlink.startup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import c.c.a.app.ClashApplication;
import app.maps.state.MapCacheState;
import c.c.a.data.MapsFetcher;
import c.c.a.data.MapsLoader;
import c.c.a.data.NewsLoader;
import app.maps.database.MapsRepository;
import app.ui.TownLevelAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.welreria.clashbaselayoutswithlink.News.News;
import com.welreria.clashbaselayoutswithlink.News.NewsDatabase;
import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.maps.Maps;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds between two shakes of the start button.
     */
    public int animationInterval = 4000;
    public String[] builderHallNames;
    /**
     * Six drawables for builder hall 4 to 9. Position 0 stands for level 4, matching the +4
     * applied when the choice is saved.
     */
    public int[] builderHallImages = {R.drawable.builder_hall4, R.drawable.builder_hall5, R.drawable.builder_hall6,
            R.drawable.builder_hall7, R.drawable.builder_hall8, R.drawable.builder_hall9};
    public List<Maps> builderHallMaps;
    /**
     * Snapshot of the stored news, taken before the fetch. newsList may be replaced by fetched
     * data, but this field keeps the stored copy.
     */
    public List<News> cachedNewsList;
    public List<Maps> cachedTownHallMaps;
    public List<News> newsList;
    public LinearLayout startButton;
    public TextView internetCheckText;
    public String[] townHallNames;
    /**
     * Nine drawables for town hall 4 to 12, in the same order as townHallNames.
     */
    public int[] townHallImages = {R.drawable.town_hall4, R.drawable.town_hall5, R.drawable.town_hall6,
            R.drawable.town_hall7, R.drawable.town_hall8, R.drawable.town_hall9,
            R.drawable.town_hall10, R.drawable.town_hall11, R.drawable.town_hall12};
    public ProgressBar progressBar;
    public List<Maps> townHallMaps;

    public Handler handler;
    public Animation vibrateAnimation;
    /**
     * Reassigned by both map loaders. Their callbacks read this field, so both use whichever
     * instance was assigned last.
     */
    public MapsRepository mapLoader;
    public List<Maps> builderMapsList;
    public NewsDatabase newsDatabase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        // Loaded before startAnimationLoop, whose first run uses it at once.
        vibrateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.vibrate_anim);
        internetCheckText = (TextView) findViewById(R.id.txt_check_internet);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // This counter tracks finished loads of all three kinds. It must start at 0 for
        // checkStartupState to act on the third result.
        MapCacheState.finishedStartupLoads=0;
        // Index i names level i + 4, matching townHallImages.
        this.townHallNames = new String[]{"Town Hall 4", "Town Hall 5", "Town Hall 6", "Town Hall 7", "Town Hall 8", "Town Hall 9",
                "Town Hall 10", "Town Hall 11", "Town Hall 12"};
        this.builderHallNames = getResources().getStringArray(R.array.builderhall_items);
        final Spinner townHallSpinner = (Spinner) findViewById(R.id.spinner_townhalls);
        townHallSpinner.setAdapter(new TownLevelAdapter(getApplicationContext(), this.townHallImages, this.townHallNames));
        // Preselects index 7, "Town Hall 11", which is saved as 7 + 4 = 11.
        townHallSpinner.setSelection(7);
        this.builderHallNames = getResources().getStringArray(R.array.builderhall_items);
        final Spinner builderHallSpinner = (Spinner) findViewById(R.id.spinner_builderhalls);
        builderHallSpinner.setAdapter(new TownLevelAdapter(getApplicationContext(), this.builderHallImages, this.builderHallNames));
        // Preselects index 4, shown as builder_hall8 and saved as builder hall 8.
        builderHallSpinner.setSelection(4);
        ImageView imgLogoSpalsh = (ImageView) findViewById(R.id.img_logo_splash_screen);
        LinearLayout splashLinearLayout = (LinearLayout) findViewById(R.id.linear_splash_screen);
        RelativeLayout backgroundLayout = (RelativeLayout) findViewById(R.id.relative_background);
        RelativeLayout startSplash = (RelativeLayout) findViewById(R.id.relative_splash_screen);
        startButton = (LinearLayout) findViewById(R.id.btn_start_main_activity);
        // Must exist before startAnimationLoop, because the runnable posts itself through this
        // handler.
        handler = new Handler();
        // The first shake plays immediately, and each run then schedules the next.
        startAnimationLoop();
        this.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the shake loop; the button is hidden a few lines below.
                stopAnimationLoop();
                SimpleDateFormat dateFormat = new SimpleDateFormat (
                        "yyyy-M-dd HH:mm:ss");
                SimpleDateFormat dateFormatGmt = new SimpleDateFormat (
                        "yyyy-M-dd HH:mm:ss");
                dateFormatGmt.setTimeZone(TimeZone.getTimeZone("GMT"));

                try {
                    // Same GMT step as the favorites tab in MainActivity2: the current GMT
                    // wall-clock time is stored as a local Date. For example, it holds 12:00 local
                    // when it is 14:00 on a GMT+2 device.
                    MapCacheState.changedDate = dateFormat.parse(dateFormatGmt.format(new Date()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Reset again, so a retry after a failed round counts from zero.
                MapCacheState.finishedStartupLoads=0;
                SplashActivity.this.progressBar.setVisibility(View.VISIBLE);
                SplashActivity.this.startButton.setVisibility(View.GONE);
                SplashActivity.this.internetCheckText.setVisibility(View.GONE);
                // Spinner position plus 4 gives the level: position 7 saves town hall 11.
                ClashApplication.prefsEditor.putInt(MapCacheState.townhallKey, townHallSpinner.getSelectedItemPosition() + 4);
                ClashApplication.prefsEditor.putInt(MapCacheState.builderhallKey, builderHallSpinner.getSelectedItemPosition() + 4);
                // The three ...BudgeCount values start at zero on every press of start.
                ClashApplication.prefsEditor.putInt(MapCacheState.mapsVillageBudgeCountKey, 0);
                ClashApplication.prefsEditor.putInt(MapCacheState.mapsBuilderBudgeCountKey, 0);
                ClashApplication.prefsEditor.putInt(MapCacheState.newsBudgeCountKey, 0);
                // All receive and first-add flags start false. The three FirstAddDatabase flags
                // are only set true by a load callback that gets a non-null result.
                ClashApplication.prefsEditor.putBoolean(MapCacheState.villageMapsFirstReceiveKey, false);
                ClashApplication.prefsEditor.putBoolean(MapCacheState.builderbaseMapsFirstReceiveKey, false);
                ClashApplication.prefsEditor.putBoolean(MapCacheState.newsFirstReceiveKey, false);
                ClashApplication.prefsEditor.putBoolean(MapCacheState.villageFirstAddDatabaseKey, false);
                ClashApplication.prefsEditor.putBoolean(MapCacheState.newsFirstAddDatabaseKey,false);
                ClashApplication.prefsEditor.putBoolean(MapCacheState.builderbaseFirstAddDatabaseKey, false);
                ClashApplication.prefsEditor.putBoolean(MapCacheState.warFirstReceiveKey,false);
                ClashApplication.prefsEditor.putBoolean(MapCacheState.trophyFirstReceiveKey,false);
                ClashApplication.prefsEditor.putBoolean(MapCacheState.farmingFirstReceiveKey,false);
                ClashApplication.prefsEditor.putBoolean(MapCacheState.hybridFirstReceiveKey,false);
                ClashApplication.prefsEditor.putBoolean(MapCacheState.homeFragmentFirstRunKey,true);

                // Stores the GMT wall-clock time as text, in the same pattern.
                ClashApplication.prefsEditor.putString(MapCacheState.townhallChangedDateKey, dateFormatGmt.format(new Date()));
                // commit writes synchronously, so the getInt calls below see the values just put.
                ClashApplication.prefsEditor.commit();
                // The defaults 11 and 9 apply only if a key is absent. After the commit above, the
                // keys hold the spinner choices.
                MapCacheState.villageLayoutFlag = ClashApplication.prefs.getInt(MapCacheState.townhallKey, 11);
                MapCacheState.villageTownhallLevel=MapCacheState.villageLayoutFlag;
                MapCacheState.builderLayoutFlag = ClashApplication.prefs.getInt(MapCacheState.builderhallKey, 9);
                MapCacheState.builderTownhallLevel=MapCacheState.builderLayoutFlag;
                // The three loads start back to back. Completion is counted in
                // finishedStartupLoads rather than tied to any one callback.
                loadTownHallMaps();
                loadBuilderBaseMaps();
                loadNews();

            }
        });
    }

    /**
     * Does nothing until the counter is exactly 3, so the first two callbacks pass straight
     * through.
     */
    public void checkStartupState(){
        if (MapCacheState.finishedStartupLoads == 3) {
            // Passes when the village, builder base and news flags are all set.
            if (ClashApplication.prefs.getBoolean(MapCacheState.villageFirstAddDatabaseKey, false) && ClashApplication.prefs.getBoolean(MapCacheState.builderbaseFirstAddDatabaseKey, false) && ClashApplication.prefs.getBoolean(MapCacheState.newsFirstAddDatabaseKey, false)) {

                // The four category flags are set true only on this success path.
                ClashApplication.prefsEditor.putBoolean(MapCacheState.warFirstReceiveKey,true);
                ClashApplication.prefsEditor.putBoolean(MapCacheState.trophyFirstReceiveKey,true);
                ClashApplication.prefsEditor.putBoolean(MapCacheState.farmingFirstReceiveKey,true);
                ClashApplication.prefsEditor.putBoolean(MapCacheState.hybridFirstReceiveKey,true);
                SplashActivity.this.progressBar.setVisibility(View.GONE);


                // MainActivity2 checks this flag in onCreate and onResume. Committing it here lets
                // the main screen build its views.
                ClashApplication.prefsEditor.putBoolean("IS_GET_STARTED", true);
                ClashApplication.prefsEditor.commit();
                final Handler pollHandler = new Handler();
                // Reposts itself every 1000 ms until newsFirstReceiveKey is true, then opens
                // MainActivity2 and finishes; it ends once this screen is destroyed.
                pollHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isDestroyed()) return;
                        if (ClashApplication.prefs.getBoolean(MapCacheState.newsFirstReceiveKey, false)) {
                            Intent intent = new Intent(SplashActivity.this, MainActivity2.class);
                            SplashActivity.this.startActivity(intent);
                            SplashActivity.this.finish();
                            return;
                        }
                        Log.e("repeat handler", "repeat handler");
                        pollHandler.postDelayed(this, 1000);
                    }
                }, 1000);
            } else {
                // Reached when at least one of the three loads returned null, leaving its
                // FirstAddDatabase flag false.
                SplashActivity.this.progressBar.setVisibility(View.GONE);
                // The start button returns so the user can retry.
                SplashActivity.this.startButton.setVisibility(View.VISIBLE);
                SplashActivity.this.internetCheckText.setVisibility(View.VISIBLE);
                // Reset so the next press of start counts three fresh results.
                MapCacheState.finishedStartupLoads=0;
            }
        }
    }

    /**
     * Reads stored builder base maps for builderLayoutFlag first, keeping that list in
     * builderMapsList as the earlier snapshot, then starts the fetch.
     */
    public void loadBuilderBaseMaps(){
        mapLoader = new MapsRepository(this);
        builderHallMaps = mapLoader.getMapsByTownhall(MapCacheState.builderLayoutFlag, "builderbase", MapCacheState.orderByDateDesc, false);
        builderMapsList=builderHallMaps;
        MapsFetcher mapsFetcher = new MapsFetcher(new MapsFetcher.MapsResultListener() {
            @Override
            public void onMapsLoaded(List<Maps> maps) {
                // Incremented before checkStartupState, so the third callback to arrive sees 3.
                MapCacheState.finishedStartupLoads++;
                // A null result keeps builderHallMaps as the stored list and leaves
                // builderbaseFirstAddDatabaseKey false. checkStartupState then takes the retry
                // branch.
                if (maps != null) {
                    ClashApplication.prefsEditor.putBoolean(MapCacheState.builderbaseFirstAddDatabaseKey, true);
                    ClashApplication.prefsEditor.commit();
                    builderHallMaps = maps;
                }

                checkStartupState();

                // Passes the current list, fetched or stored, together with the earlier snapshot.
                // The last argument is true here and false in loadTownHallMaps.
                mapLoader.refreshMapsView(null, builderHallMaps, builderMapsList, true);
            }
        }, this, null, MapCacheState.builderLayoutFlag, "builderbase", MapCacheState.orderByDateDesc);

    }

    /**
     * News follows the same pattern: stored rows newest first by news_date, then a NewsLoader
     * fetch with the same ordering.
     */
    public void loadNews(){
        newsDatabase=new NewsDatabase(SplashActivity.this);
        newsList = newsDatabase.getNewsList(" ORDER BY news_date DESC", false);
        cachedNewsList=newsList;


        NewsLoader newsLoader = new NewsLoader(new NewsLoader.OnNewsLoadedListener() {
            @Override
            public void onNewsLoaded(List<News> news) {
                MapCacheState.finishedStartupLoads++;
                // A null result leaves newsFirstAddDatabaseKey false and newsList as the stored
                // rows.
                if (news != null) {
                    ClashApplication.prefsEditor.putBoolean(MapCacheState.newsFirstAddDatabaseKey, true);
                    ClashApplication.prefsEditor.commit();
                    newsList = news;

                }
                checkStartupState();

                // Runs after checkStartupState, with the current list and the snapshot taken
                // before the fetch.
                newsDatabase.insert_update_news_list_with_async(null, newsList, cachedNewsList);
            }
        }, null , " ORDER BY news_date DESC");
    }
    /**
     * Village maps use villageTownhallLevel for the stored query and villageLayoutFlag for
     * MapsLoader; onClick sets both to the same value before calling here. A null type is passed
     * where the builder loader passes "builderbase".
     */
    public void loadTownHallMaps(){
        mapLoader = new MapsRepository(this);
        int loadMapsFlag=MapCacheState.villageTownhallLevel;
        townHallMaps = mapLoader.getMapsByTownhall(loadMapsFlag, null, MapCacheState.orderByDateDesc, false);
        cachedTownHallMaps=townHallMaps;

        MapsLoader mapsFetcher = new MapsLoader(new MapsLoader.OnMapsLoadedListener() {
            @Override
            public void onMapsLoaded(List<Maps> maps) {

                // Same counting and flag rule as the other two callbacks, here for
                // villageFirstAddDatabaseKey.
                MapCacheState.finishedStartupLoads++;
                if (maps != null) {
                    ClashApplication.prefsEditor.putBoolean(MapCacheState.villageFirstAddDatabaseKey, true);
                    ClashApplication.prefsEditor.commit();
                    townHallMaps = maps;
                }
                 checkStartupState();

                mapLoader.refreshMapsView(null, townHallMaps, cachedTownHallMaps, false);
            }
        }, null, MapCacheState.villageLayoutFlag, null, MapCacheState.orderByDateDesc);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending shake, so the runnable stops reposting once the activity is
        // destroyed.
        stopAnimationLoop();
    }

    public void startAnimationLoop() {
        // Calls run directly instead of posting, so the first shake starts without the
        // animationInterval delay.
        this.animationRunnable.run();
    }

    public void stopAnimationLoop() {
        // Removes only the queued repost; an animation already playing on the button is not
        // cancelled.
        handler.removeCallbacks(this.animationRunnable);
    }

    // Plays the start button animation and schedules itself again
    public Runnable animationRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                SplashActivity.this.startButton.startAnimation(SplashActivity.this.vibrateAnimation);
            } finally {
                // Placed in finally, so the next shake is scheduled even if startAnimation throws.
                // The field initializer runs at construction, before onCreate, so
                // animationRunnable is non-null when startAnimationLoop calls it.
                SplashActivity.this.handler.postDelayed(SplashActivity.this.animationRunnable, SplashActivity.this.animationInterval);
            }
        }
    };

}
