/*
 * Home screen fragment that wires six tiles to their screens, shows new-item badges, runs the
 * rate-app prompt and starts map and news refreshes. Most of onCreateView runs only when the
 * IS_GET_STARTED preference is true. That part stamps lastCheckDate, builds the rate dialog and
 * copies levels and badge counts from preferences into the static MapCacheState. While
 * MapCacheState.isFirstLaunch is true, it also decides whether to show the dialog and reads local
 * maps and news. With a network, HomeVillageLoadCallback, HomeBuilderLoadCallback and
 * HomeNewsLoadCallback get the results, write them into this fragment's public fields and call
 * mapsRepository or newsDatabase, so those fields must be set before each loader is built.
 * onResume re-syncs the static badges with MapCacheState each time the fragment comes back.
 */
package app.home.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import c.c.a.app.ClashApplication;
import c.c.a.data.MapsFetcher;
import c.c.a.data.MapsLoader;
import c.c.a.data.NewsLoader;
import app.maps.database.MapsRepository;
import app.maps.state.MapCacheState;
import app.ui.NewsSliderAdapter;

import androidx.appcompat.app.AlertDialog;

import com.smarteist.autoimageslider.IndicatorAnimations;
import com.smarteist.autoimageslider.IndicatorView.draw.controller.DrawController;
import com.smarteist.autoimageslider.SliderAnimations;

import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.News.Activity_news;
import com.welreria.clashbaselayoutswithlink.News.News;
import com.welreria.clashbaselayoutswithlink.News.NewsDatabase;
import com.welreria.clashbaselayoutswithlink.builderhalls.ActivityBuilderhallMaps;
import com.welreria.clashbaselayoutswithlink.maps.Maps;
import com.welreria.clashbaselayoutswithlink.startup.ActivityVillageMaps2;
import com.welreria.clashbaselayoutswithlink.units.ActivityBuilderBaseUnits;
import com.welreria.clashbaselayoutswithlink.units.ActivityVillageUnits;
import com.smarteist.autoimageslider.SliderView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HomeFragment extends Fragment {

    /**
     * These badges are static, so they point at the views from the most recent onCreateView, and
     * the callbacks and onResume() update only those.
     */
    public static TextView villageBadge,builderBadge,guideBadge;
    /**
     * Set in onCreateView only on the loading branch, and replaced by a second instance for
     * builder maps. The load callbacks read this field when they fire, so they use whichever
     * instance is current then.
     */
    public MapsRepository mapsRepository;
    /**
     * Each Shown list starts as the same list object as its partner. The callbacks replace only
     * villageMaps or builderMaps, so refreshMapsView then receives the fetched list and the local
     * one.
     */
    public List<Maps> villageMaps,builderMaps,villageMapsShown,builderMapsShown;
    /**
     * news feeds the image slider; newsList and newsListShown pair up for the guide badge the same
     * way as the maps lists.
     */
    public List<News> news,newsList,newsListShown;
    /**
     * Set only on the loading branch of onCreateView; HomeNewsLoadCallback dereferences it.
     */
    public NewsDatabase newsDatabase;
    public SliderView sliderView;
    public View rateView;
    public LinearLayout laterButton,rateButton;
    /**
     * Built only when IS_GET_STARTED is true; both button listeners and RateDismissListener act on
     * this instance.
     */
    public AlertDialog rateDialog;



    /**
     * Android re-creates fragments through a public no-argument constructor, so this one has to
     * stay.
     */
    public HomeFragment() {

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * The map and guide tiles reset the shared MapCacheState before opening their list. Branches
     * that don't set i return, so startActivity(i) never gets null.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            Intent i = null;

            switch (v.getId()){
                case R.id.layout_home_home_village_maps:

                    // Formatting now in GMT and parsing that text in the device zone gives a Date
                    // whose local reading equals GMT wall-clock time. At 14:00 in a GMT+2 zone the
                    // text says 12:00, so lastCheckDate lands two hours before the real instant.
                    // The later button and RateDismissListener use the same pair of formats, so
                    // the offset cancels when the two dates are subtracted.
                    SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    SimpleDateFormat sdf_zone_sender = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    sdf_zone_sender.setTimeZone(TimeZone.getTimeZone("GMT"));
                    try {
                        MapCacheState.lastCheckDate = (sdf_date.parse(sdf_zone_sender.format(new Date())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // These id lists and counts are static and would otherwise keep values from an
                    // earlier visit, so they are emptied and zeroed before the list screen opens.
                    MapCacheState.warMapIds.clear();
                    MapCacheState.trophyMapIds.clear();
                    MapCacheState.farmingMapIds.clear();
                    MapCacheState.hybridMapIds.clear();
                    MapCacheState.funnyMapIds.clear();
                    MapCacheState.villageNewCount =0;
                    // The sort clause is static and shared with the loaders started in
                    // onCreateView; it is set back to newest first here.
                    MapCacheState.orderByDateDesc = " ORDER BY map_date DESC";
                    // Falls back to level 11 when no townhall level has been saved; the layout
                    // flag mirrors the same value.
                    MapCacheState.villageTownhallLevel = ClashApplication.prefs.getInt(MapCacheState.townhallKey , 11);
                    MapCacheState.villageLayoutFlag= MapCacheState.villageTownhallLevel;
                    i=new Intent(getActivity(), ActivityVillageMaps2.class);
                    break;
                case R.id.layout_home_home_village_units:
                    i=new Intent(getActivity(), ActivityVillageUnits.class);
                    break;
                case R.id.layout_home_builder_base_maps:
                    SimpleDateFormat sdf_date_builder = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    SimpleDateFormat sdf_zone_sender_builder = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    sdf_zone_sender_builder.setTimeZone(TimeZone.getTimeZone("GMT"));
                    try {
                        MapCacheState.lastCheckDate = (sdf_date_builder.parse(sdf_zone_sender_builder.format(new Date())));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    MapCacheState.builderMapIds.clear();
                    MapCacheState.builderNewCount = 0;
                    MapCacheState.orderByDateDesc =" ORDER BY map_date DESC";
                    // Same reset for the builder base, with level 9 as the fallback.
                    MapCacheState.builderTownhallLevel = ClashApplication.prefs.getInt(MapCacheState.builderhallKey , 9);
                    MapCacheState.builderLayoutFlag =MapCacheState.builderTownhallLevel;
                    i=new Intent(getActivity(), ActivityBuilderhallMaps.class);
                    break;
                case R.id.layout_home_builder_base_units:
                    i=new Intent(getActivity(), ActivityBuilderBaseUnits.class);
                    break;
                case R.id.layout_home_guide_strategy:
                   // The news screen opens only once newsFirstReceiveKey is true; until then the
                   // tap returns without doing anything.
                   boolean news_fetching_first_receive_status = ClashApplication.prefs.getBoolean(MapCacheState.newsFirstReceiveKey,false);
                   if(news_fetching_first_receive_status){
                       SimpleDateFormat sdf_news = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                       SimpleDateFormat sdf_zone_sender_news = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                       sdf_zone_sender_news.setTimeZone(TimeZone.getTimeZone("GMT"));
                       try {
                           MapCacheState.lastCheckDate = (sdf_news.parse(sdf_zone_sender_news.format(new Date())));
                       } catch (ParseException e) {
                           e.printStackTrace();
                       }
                       MapCacheState.newNewsIds.clear();
                       MapCacheState.newsNewCount = 0;
                       i=new Intent(getActivity(), Activity_news.class);
                       break;
                   }
                   return;
                case R.id.layout_home_attack_mapper:
                    Toast.makeText(getActivity(),"Not available in this version",Toast.LENGTH_SHORT).show();
                    return;
                default:
                    return;
            }
            startActivity(i);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume" , "is calling");
        // Before onboarding the badges are left as onCreateView set them. The fragment's
        // onCreateView runs before onResume, so the static badges are non-null here.
        boolean get_started = ClashApplication.prefs.getBoolean("IS_GET_STARTED",false);
        if(get_started) {
            // Only the village count is re-read from preferences. The builder and news counts use
            // whatever MapCacheState holds, such as the zero the tile handlers write.
            MapCacheState.villageNewCount = ClashApplication.prefs.getInt(MapCacheState.mapsVillageBudgeCountKey,0);
            if(MapCacheState.villageNewCount>0) {
                villageBadge.setVisibility(View.VISIBLE);
                villageBadge.setText("" + MapCacheState.villageNewCount);
            }
            else{
                // A count of zero or below hides the badge. onCreateView never hides one, so this
                // is where a cleared count disappears.
                villageBadge.setText("" + MapCacheState.villageNewCount);
                villageBadge.setVisibility(View.GONE);
            }

            if(MapCacheState.builderNewCount>0) {

                builderBadge.setText("" + MapCacheState.builderNewCount);
                builderBadge.setVisibility(View.VISIBLE);

            }
            else{
                builderBadge.setText("" + MapCacheState.builderNewCount);
                builderBadge.setVisibility(View.GONE);
            }

            if(MapCacheState.newsNewCount>0) {

                guideBadge.setText("" + MapCacheState.newsNewCount);
                guideBadge.setVisibility(View.VISIBLE);

            }
            else{
                guideBadge.setText("" + MapCacheState.newsNewCount);
                guideBadge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_item_one, container, false);
        LinearLayout home_village_maps = (LinearLayout)rootView.findViewById(R.id.layout_home_home_village_maps);
        LinearLayout builder_base_maps = (LinearLayout)rootView.findViewById(R.id.layout_home_builder_base_maps);
        LinearLayout guide = (LinearLayout)rootView.findViewById(R.id.layout_home_guide_strategy);
        LinearLayout home_village_units = (LinearLayout)rootView.findViewById(R.id.layout_home_home_village_units);
        LinearLayout builder_base_units = (LinearLayout)rootView.findViewById(R.id.layout_home_builder_base_units);
        LinearLayout attack_mapper = (LinearLayout)rootView.findViewById(R.id.layout_home_attack_mapper);

        // All six tiles share clickListener, which dispatches on the view id.
        home_village_maps.setOnClickListener(clickListener);
        builder_base_maps.setOnClickListener(clickListener);
        guide.setOnClickListener(clickListener);
        home_village_units.setOnClickListener(clickListener);
        builder_base_units.setOnClickListener(clickListener);
        attack_mapper.setOnClickListener(clickListener);


        // These are the static fields that the load callbacks and onResume write to.
        villageBadge = (TextView)rootView.findViewById(R.id.cart_badge_home_village_layouts);
        builderBadge = (TextView)rootView.findViewById(R.id.cart_badge_builderbase_layouts);
        guideBadge = (TextView)rootView.findViewById(R.id.cart_badge_guide_strategy);

        // Until onboarding sets IS_GET_STARTED, everything up to the slider setup is skipped, and
        // rateDialog, mapsRepository and newsDatabase stay null.
        boolean get_started = ClashApplication.prefs.getBoolean("IS_GET_STARTED",false);

        if(get_started){

            SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
            SimpleDateFormat sdf_zone_sender = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
            sdf_zone_sender.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                // lastCheckDate serves as the end point of the days-since-maybe-later count below.
                MapCacheState.lastCheckDate = (sdf_date.parse(sdf_zone_sender.format(new Date())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Inflated with a null parent because the dialog supplies the container.
            rateView= LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rate,null);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setView(rateView);
            rateDialog = builder.create();

            rateButton = rateView.findViewById(R.id.layout_rate);
            laterButton = rateView.findViewById(R.id.layout_maybe_later);

            rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAppPage();
                    // KEY_rate = 1 turns the prompt off on later creations, because the check
                    // below needs rateFlag 0. commit writes synchronously.
                    ClashApplication.prefsEditor.putInt("KEY_rate",1);
                    ClashApplication.prefsEditor.commit();
                    MapCacheState.rateFlag = 1;
                    // Dismissing also fires RateDismissListener, which stores a maybe-later date
                    // even after rating.
                    rateDialog.dismiss();
                }
            });

            // Stores now, in GMT text, as the maybe-later date. A later launch parses it back into
            // maybeLaterDate to count days.
            laterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleDateFormat sdf_date_later = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    SimpleDateFormat sdf_zone_sender_later = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                    sdf_zone_sender_later.setTimeZone(TimeZone.getTimeZone("GMT"));
                    try {

                        MapCacheState.maybeLaterDate = (sdf_date_later.parse(sdf_zone_sender_later.format(new Date())));
                        ClashApplication.prefsEditor.putString(MapCacheState.maybeLaterClickDateKey,sdf_zone_sender_later.format(new Date()));
                        ClashApplication.prefsEditor.commit();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // RateDismissListener then stores a stamp of the same form again.
                    rateDialog.dismiss();
                }
            });

            // rateFlag holds KEY_rate here: 0 until the user has pressed rate.
            MapCacheState.rateFlag = ClashApplication.prefs.getInt("KEY_rate",0);

            // Both level pairs start equal; the tile handlers re-read them from preferences before
            // opening a list.
            MapCacheState.villageLayoutFlag= ClashApplication.prefs.getInt(MapCacheState.townhallKey , 11);
            MapCacheState.villageTownhallLevel=MapCacheState.villageLayoutFlag;
            MapCacheState.builderLayoutFlag= ClashApplication.prefs.getInt(MapCacheState.builderhallKey , 9);
            MapCacheState.builderTownhallLevel=MapCacheState.builderLayoutFlag;

            // Badge counts persist under their own preference keys, and missing keys read as 0.
            MapCacheState.villageNewCount = ClashApplication.prefs.getInt(MapCacheState.mapsVillageBudgeCountKey,0);
            MapCacheState.builderNewCount = ClashApplication.prefs.getInt(MapCacheState.mapsBuilderBudgeCountKey,0);
            MapCacheState.newsNewCount = ClashApplication.prefs.getInt(MapCacheState.newsBudgeCountKey,0);
            // Only a positive count changes a badge here; otherwise the inflated visibility stays
            // until onResume.
            if(MapCacheState.villageNewCount>0) {
                villageBadge.setText("" + MapCacheState.villageNewCount);
                villageBadge.setVisibility(View.VISIBLE);
            }

            if(MapCacheState.builderNewCount>0) {

                builderBadge.setText("" + MapCacheState.builderNewCount);
                builderBadge.setVisibility(View.VISIBLE);

            }

            if(MapCacheState.newsNewCount>0) {

                guideBadge.setText("" + MapCacheState.newsNewCount);
                guideBadge.setVisibility(View.VISIBLE);

            }


            // isFirstLaunch is static, and the data branch below sets it false, so later creations
            // in the same process skip both the rate check and the loading. The
            // homeFragmentFirstRunKey branch leaves it true, so the next creation does the
            // loading.
            if (MapCacheState.isFirstLaunch) {
                if (MapCacheState.rateFlag==0) {
                    try {
                        // If parsing throws, the exception is only printed and maybeLaterDate keeps
                        // its earlier value.
                        MapCacheState.maybeLaterDate = (ClashApplication.dateFormat.parse(ClashApplication.prefs.getString(MapCacheState.maybeLaterClickDateKey, "2019")));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // app_run_times counts creations up to 4; app_run_times2 counts creations once
                    // a maybe-later date exists.
                    int app_run_times = ClashApplication.prefs.getInt("KEY_app_run_times",0);
                    int app_run_times2 = ClashApplication.prefs.getInt("KEY_app_run_times2",0);

                    // KEY_app_run_times counts up to 4 and stops there. Once it reads 4, the
                    // dialog shows on every launch while maybeLaterDate is null. Otherwise the days
                    // rule applies.
                    if(app_run_times+1==5&&MapCacheState.maybeLaterDate== null){
                        rateDialog.show();
                    }
                    else if(app_run_times+1<5){
                        ClashApplication.prefsEditor.putInt("KEY_app_run_times",app_run_times+1);
                        ClashApplication.prefsEditor.commit();
                    }
                    else if(MapCacheState.maybeLaterDate!=null){ClashApplication.prefsEditor.putInt("KEY_app_run_times2",app_run_times2+1);
                        ClashApplication.prefsEditor.commit();

                        Date startDate = MapCacheState.maybeLaterDate;
                        Date endDate = MapCacheState.lastCheckDate;
                        long milliseconds = endDate.getTime() - startDate.getTime();
                        long seconds = milliseconds / 1000;

                        long difference = endDate.getTime() - startDate.getTime();
                        System.out.println("startDate : " + startDate);
                        System.out.println("endDate : " + endDate);
                        System.out.println("different : " + difference);
                        // Integer division truncates, so 4 days 23 hours gives 4, which does not
                        // qualify. With a stamp 5 days old and app_run_times2 read as 4, the
                        // dialog shows and the counter goes back to 0.
                        int daysBetween = (int) (difference / (1000 * 60 * 60 * 24));
                        if(daysBetween>4&&app_run_times2>3){
                            ClashApplication.prefsEditor.putInt("KEY_app_run_times2",0);
                            ClashApplication.prefsEditor.commit();
                            rateDialog.show();
                        }

                    }

                    // Attached whether or not the dialog was shown, so any later dismissal records
                    // a maybe-later date.
                    rateDialog.setOnDismissListener(new RateDismissListener(this));

                }


                // Defaults to true, so the very first creation only flips the key and skips
                // loading; local data is read from the next creation on.
                boolean home_fragment_first_run= ClashApplication.prefs.getBoolean(MapCacheState.homeFragmentFirstRunKey , true);
                if (!home_fragment_first_run) {
                /* Village Maps */
                    mapsRepository = new MapsRepository(getActivity());
                    // Local maps are read first so the badge can be refreshed from them when there
                    // is no network.
                    villageMaps = mapsRepository.getMapsByTownhall(MapCacheState.villageTownhallLevel, null, MapCacheState.orderByDateDesc, false);
                    villageMapsShown = villageMaps;
                    if (isNetworkAvailable()) {
                        // The loader is not kept in a field; the callback reaches back through its
                        // HomeFragment reference.
                        MapsLoader.OnMapsLoadedListener mapsLoadedListener = new HomeVillageLoadCallback(this);
                        MapsLoader mapsLoader = new MapsLoader(mapsLoadedListener, null, MapCacheState.villageLayoutFlag, null, MapCacheState.orderByDateDesc);
                    } else {
                        // When offline, the badge is refreshed from the local list only. This
                        // passes false where the builder path passes true.
                        mapsRepository.refreshMapsView(villageBadge, villageMaps, villageMapsShown, false);
                    }

                /* Builder Base Maps */
                    mapsRepository = new MapsRepository(getActivity());
                    builderMaps = mapsRepository.getMapsByTownhall(MapCacheState.builderLayoutFlag, "builderbase", MapCacheState.orderByDateDesc, false);
                    builderMapsShown = builderMaps;
                    if (isNetworkAvailable()) {
                        MapsFetcher.MapsResultListener mapsResultListener = new HomeBuilderLoadCallback(this);
                        MapsFetcher mapsFetcher = new MapsFetcher(mapsResultListener, getActivity(), null, MapCacheState.builderLayoutFlag, "builderbase", MapCacheState.orderByDateDesc);
                    } else {
                        mapsRepository.refreshMapsView(builderBadge, builderMaps, builderMapsShown, true);
                    }

                    /* News */
                    newsDatabase = new NewsDatabase(getActivity());
                    // The same sort clause goes to the local read and to the loader.
                    newsList = newsDatabase.getNewsList(" ORDER BY news_date DESC", false);
                    newsListShown = newsList;
                    if (isNetworkAvailable()) {
                        NewsLoader.OnNewsLoadedListener newsLoadedListener = new HomeNewsLoadCallback(this);
                        NewsLoader newsLoader = new NewsLoader(newsLoadedListener, null, " ORDER BY news_date DESC");
                    } else {
                        // When offline, the guide badge is updated from the local news list only.
                        newsDatabase.insert_update_news_list_with_async(guideBadge, newsList, newsListShown);
                    }
                    // This flag is cleared only after all three requests have been started.
                    MapCacheState.isFirstLaunch = false;
                }
                else {
                    // Marks the first run so that the next creation takes the loading branch.
                    ClashApplication.prefsEditor.putBoolean(MapCacheState.homeFragmentFirstRunKey, false);
                    ClashApplication.prefsEditor.commit();
                }

            }

        }

        sliderView = (SliderView)rootView.findViewById(R.id.imageSlider);
        // The slider is built on every creation, regardless of IS_GET_STARTED, from the
        // application-wide newsDb rather than newsDatabase.
        news = ClashApplication.newsDb.getSliderList( " ORDER BY news_date DESC");
        NewsSliderAdapter adapter = new NewsSliderAdapter(getActivity(),news);
        sliderView.setSliderAdapter(adapter);
        sliderView.setIndicatorAnimation(IndicatorAnimations.WORM);
        sliderView.setSliderIndicatorSelectedColor(Color.RED);
        sliderView.setSliderIndicatorUnselectedColor(Color.WHITE);
        sliderView.setSliderTransformAnimation(SliderAnimations.VERTICALSHUTTRANSFORMATION);
        sliderView.setScrollTimeInSec(4); //set scroll delay in seconds :
        sliderView.startAutoCycle();
        sliderView.setSliderIndicatorRadius(4);
        sliderView.setOnIndicatorClickListener(new DrawController.ClickListener() { public void onIndicatorClicked(int position) {} });

        return rootView;
    }


    /**
     * Needs an attached activity. Returns false when there is no active network or it is not
     * connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public void openAppPage() {
        // The market scheme targets the store app. If no app handles it, startActivity throws
        // ActivityNotFoundException and the store web page opens instead.
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store out of this app's back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task.
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
    }


}
