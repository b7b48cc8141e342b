/*
 * Process-wide mutable static state shared by the map repository and its background tasks: new-map
 * counters, townhall levels and flags, dates, preference key names, and per-layout lists of new
 * map ids. Nothing here is synchronized or reset automatically. Values last only as long as the
 * process, unless code elsewhere copies them to or from preferences under the keys declared here.
 */
package app.maps.state;

import com.welreria.clashbaselayoutswithlink.maps.Maps;

import java.util.ArrayList;
import java.util.Date;

public final class MapCacheState {
    public static boolean isFirstLaunch = true;
    /**
     * Incremented by saveMapsByLayout for each map counted as new. Its running total is then
     * stored under mapsVillageBudgeCountKey.
     */
    public static int villageNewCount = 0;
    public static int builderNewCount = 0;
    public static int newsNewCount = 0;

    public static int rateFlag = 0;
    public static int finishedStartupLoads = 0;
    /**
     * A village map is flagged new on insert only while villageLayoutFlag equals this level.
     * refreshMapsView also uses it to pick which level hasNoMaps checks.
     */
    public static int villageTownhallLevel = 0;
    public static int builderTownhallLevel = 0;
    public static int villageLayoutFlag = 0;
    public static int builderLayoutFlag = 0;

    public static boolean funnyMapsChanged = false;
    public static boolean hybridMapsChanged = false;
    public static boolean farmingMapsChanged = false;
    public static boolean warMapsChanged = false;
    public static boolean trophyMapsChanged = false;

    public static Date changedDate;
    public static Date lastCheckDate;
    public static Date maybeLaterDate;

    /**
     * The leading space is required because the repository appends this directly after the
     * townhall number in its SQL.
     */
    public static String orderByDateDesc = " ORDER BY map_date DESC";
    public static ArrayList<Maps> cachedMaps = new ArrayList<>();
    public static String[] mapLinks = new String[0];

    public static String userInfoPrefsName = "user_informations";
    public static String townhallKey = "key_townhall";
    public static String builderhallKey = "key_builderhall";
    public static String gridListKey = "key_grid_list";
    /**
     * Preference key for the persisted village new-map count. The builder key below works the same
     * way for builderNewCount.
     */
    public static String mapsVillageBudgeCountKey = "KEY_MAPS_VILLAGE_BUDGE_COUNT";
    public static String mapsBuilderBudgeCountKey = "KEY_MAPS_BUILDER_BUDGE_COUNT";
    public static String newsBudgeCountKey = "KEY_News_BUDGE_COUNT";
    public static String villageMapsFirstReceiveKey = "KEY_isFirstRecieve_village_maps_done";
    public static String builderbaseMapsFirstReceiveKey = "KEY_isFirstRecieve_builderbase_maps_done";
    public static String newsFirstReceiveKey = "KEY_isFirstRecieve_news_done";
    public static String newsFirstAddDatabaseKey = "KEY_isFirst_Add_Database_news_done";
    public static String villageFirstAddDatabaseKey = "KEY_isFirst_Add_Database_village_done";
    public static String builderbaseFirstAddDatabaseKey = "KEY_isFirst_Add_Database_builderbase_done";
    /**
     * Each of these five keys is set to true by saveMapsByLayout after a save for the layout of
     * the same name.
     */
    public static String warFirstReceiveKey = "KEY_isFirstRecieve_War_done";
    public static String trophyFirstReceiveKey = "KEY_isFirstRecieve_Trophy_done";
    public static String farmingFirstReceiveKey = "KEY_isFirstRecieve_Farming_done";
    public static String hybridFirstReceiveKey = "KEY_isFirstRecieve_Hybrid_done";
    public static String funnyFirstReceiveKey = "KEY_isFirstRecieve_Funny_done";
    public static String homeFragmentFirstRunKey = "KEY_isFirstHomeFragmentRun";
    /**
     * Holds the date string compared against each map's date when deciding is_new. The save
     * methods fall back to "2019" when it is absent.
     */
    public static String townhallChangedDateKey = "KEY_date_changed_town_level";
    public static String maybeLaterClickDateKey = "KEY_date_click_maybe_later";
    public static String userNameKey = "KEY_user_name";

    /**
     * getMapsByTownhall fills these lists when it reads is_new rows with ischeckingNew set. It
     * appends without removing duplicates.
     */
    public static ArrayList<Integer> warMapIds = new ArrayList<>();
    public static ArrayList<Integer> trophyMapIds = new ArrayList<>();
    public static ArrayList<Integer> farmingMapIds = new ArrayList<>();
    public static ArrayList<Integer> hybridMapIds = new ArrayList<>();
    public static ArrayList<Integer> funnyMapIds = new ArrayList<>();
    public static ArrayList<Integer> builderMapIds = new ArrayList<>();
    public static ArrayList<Integer> newNewsIds = new ArrayList<>();

}
