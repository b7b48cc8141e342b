/*
 * Holds process-wide state in public static fields that other classes read directly: shared
 * preferences with a single editor, a date format, four writable SQLite databases with their
 * helpers, repository and database wrappers, and Retrofit call slots. onCreate fills these fields
 * when the application starts, so they stay null until it has run. Static helpers turn raw numbers
 * into short counts such as 1.5k and turn the gap between two dates into a unit-based age such as
 * 3 days ago.
 */
package c.c.a.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.transition.TransitionInflater;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;

import app.comments.CommentsDbHelper;
import app.maps.database.MapsDatabaseHelper;
import app.maps.database.MapsRepository;
import app.news.NewsDbHelper;
import app.tabs.UnitsOpenHelper;

import com.welreria.clashbaselayoutswithlink.News.NewsDatabase;
import com.welreria.clashbaselayoutswithlink.News.NewsList;
import com.welreria.clashbaselayoutswithlink.maps.MapsList;
import com.welreria.clashbaselayoutswithlink.units.UnitsDatabase;
import com.welreria.clashbaselayoutswithlink.units.UnitsList;
import com.welreria.clashbaselayoutswithlink.user_comment.CommentsDatabase;
import com.welreria.clashbaselayoutswithlink.user_comment.CommentsList;

import retrofit2.Call;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClashApplication extends Application {
    public static Context appContext;
    public static MapsDatabaseHelper mapsDbHelper;
    public static CommentsDbHelper commentsDbHelper;
    public static UnitsOpenHelper unitsDbHelper;
    public static NewsDbHelper newsDbHelper;

    public static SQLiteDatabase mapsSqliteDb;
    public static SQLiteDatabase commentsSqliteDb;
    public static SQLiteDatabase unitsSqliteDb;
    public static SQLiteDatabase newsSqliteDb;

    public static MapsRepository mapsRepository;

    public static NewsDatabase newsDb;
    public static CommentsDatabase commentsDb;
    public static UnitsDatabase unitsDb;

    /**
     * These Retrofit call slots are not assigned anywhere in this class, so they start null.
     */
    public static Call<MapsList> mapsList;
    public static Call<MapsList> builderMapsCall;
    public static Call<UnitsList> unitsList;
    public static Call<NewsList> newsList;
    public static Call<CommentsList> commentsList;


    public static SharedPreferences prefs;
    /**
     * One editor is shared by every caller, so puts from different screens pile up as pending
     * changes until one of them commits.
     */
    public static SharedPreferences.Editor prefsEditor;

    public static SimpleDateFormat dateFormat;


    /**
     * Resolved once when the class loads, from the primary external storage directory.
     */
    public final static String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();



    static {
        String externalFile = externalPath + "/Top coc maps";
    }

    /**
     * Indexed by formatCount's suffixIndex, from 0 for thousands to 3 for trillions.
     */
    public static char[] suffixes = {'k', 'm', 'b', 't'};

    // Shortens a count to at most one decimal followed by a k/m/b/t suffix
    public static String formatCount(double count, int suffixIndex) {
        // The cast and long division by 100 truncate, then dividing by 10 leaves thousands with
        // one decimal: 1550 becomes 15, then 1.5, giving 1.5k, cut rather than rounded.
        double countK = (long)count / 100L;
        countK = countK / 10;
        // deCount is the first decimal digit; zero marks a whole value, such as the 25.0 that
        // 25000 becomes.
        double deCount = countK*10 % 10;

        boolean isInt;

        if(deCount == 0.0)
            isInt = true;
        else
            isInt = false;
        // Values of 10 or more, and whole values, print as (int) countK, which the *10/10 leaves
        // unchanged: 12345 gives 12.3 and prints 12k, while 25000 prints 25k. Values under 1 still
        // get a suffix, so 500 prints 0.5k.
        if (countK < 1000)
            return "" + (countK > 99.9 || isInt || (!isInt && countK > 9.99) ? (int) countK * 10 / 10 : countK+"") + "" + suffixes[suffixIndex];
        // At 1000 or more the scaled value recurses with the next suffix: 1500000 becomes 1500.0,
        // then 1.5 at index 1, printing 1.5m.
        return formatCount(countK, suffixIndex + 1);
    }


    /**
     * Returns the gap from startDate to endDate in the largest fitting unit, truncated, with
     * months counted as 30 days and years as 12 such months, 360 days. A gap of 5400000 ms is 5400
     * seconds, which falls in the hours branch and yields 1 hours ago. An endDate earlier than
     * startDate gives a negative difference, which lands in the first branch as negative seconds.
     */
    public static String timeAgo(Date startDate, Date endDate) {

        long seconds, minutes, hours, years, days, months;

        seconds = (endDate.getTime() - startDate.getTime()) / 1000;

        long different = endDate.getTime() - startDate.getTime();

        // Both dates and the raw millisecond difference go to standard output on every call.
        System.out.println("startDate : " + startDate);
        System.out.println("endDate : "+ endDate);
        System.out.println("different : " + different);


        // The 1000L keeps the month and year divisors in long arithmetic; the day and smaller
        // divisors still fit in an int.
        years = different / (1000L * 60 * 60 * 24 * 30 * 12);
        months = different / (1000L * 60 * 60 * 24 * 30);
        days = different / (1000 * 60 * 60 * 24);
        hours = different / (1000 * 60 * 60);
        minutes = different / (1000 * 60);
        seconds = different / 1000;

        if(seconds < 60)
            return seconds + " seconds ago";
        else if(seconds < (60 * 60) && seconds >= 60)
            return minutes + " minutes ago";
        else if (seconds < (60 * 60 *24) && seconds >= (60*60))
            return hours + " hours ago";
        else if (seconds < (60 * 60 *24*30) && seconds >= (60*60*24))
            return days + " days ago";
        else if (seconds < (60 * 60 *24*30*12) && seconds >= (60*60*24*30))
            return months + " months ago";
        else if (seconds < (60 * 60 *24*30*12)){
            return null;
        }else
            return years + " years ago";
    }



    /**
     * Walks the same unit ladder as timeAgo but returns only the number, so a gap of 3 days and
     * one of 3 hours both give 3; the unit has to come from timeAgo or the caller's own check.
     */
    public static long elapsedUnits(Date startDate, Date endDate) {

        long seconds, minutes, hours, years, days, months;

        seconds = (endDate.getTime() - startDate.getTime()) / 1000;

        long different = endDate.getTime() - startDate.getTime();

        System.out.println("startDate : " + startDate);
        System.out.println("endDate : "+ endDate);
        System.out.println("different : " + different);


        years = different / (1000L * 60 * 60 * 24 * 30 * 12);
        months = different / (1000L * 60 * 60 * 24 * 30);
        days = different / (1000 * 60 * 60 * 24);
        hours = different / (1000 * 60 * 60);
        minutes = different / (1000 * 60);
        seconds = different / 1000;

        if(seconds < 60)
            return seconds;
        else if(seconds < (60 * 60) && seconds >= 60)
            return minutes ;
        else if (seconds < (60 * 60 *24) && seconds >= (60*60))
            return hours ;
        else if (seconds < (60 * 60 *24*30) && seconds >= (60*60*24))
            return days ;
        else if (seconds < (60 * 60 *24*30*12) && seconds >= (60*60*24*30))
            return months ;
        else if (seconds >= (60 * 60 *24*30*12))
            return years ;
        else
            return 0;
    }



    @Override
    public void onCreate() {
        super.onCreate();

        Log.i("LOG","Hello From Base");


        appContext = getApplicationContext();
        Handler mainHandler = new Handler();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        LayoutInflater inflater = LayoutInflater.from(appContext);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            TransitionInflater transInflater = TransitionInflater.from(appContext);
        }

        // The private file user_informations backs every prefs read and the shared prefsEditor
        // below.
        prefs = getSharedPreferences("user_informations" , Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // HH is the 24-hour field, matching the dates the app writes and the server sends.
        dateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");

        mapsDbHelper = new MapsDatabaseHelper(appContext);
        // Each database is opened writable here during startup on the main thread, which lets its
        // helper create or upgrade it first.
        mapsSqliteDb = mapsDbHelper.getWritableDatabase();

        commentsDbHelper = new CommentsDbHelper(appContext);
        commentsSqliteDb = commentsDbHelper.getWritableDatabase();

        unitsDbHelper = new UnitsOpenHelper(appContext);
        unitsSqliteDb = unitsDbHelper.getWritableDatabase();

        newsDbHelper = new NewsDbHelper(appContext);
        newsSqliteDb = newsDbHelper.getWritableDatabase();

        // The repository and the three database wrappers are built after the raw databases are
        // open, each from the application context.
        mapsRepository = new MapsRepository(appContext);

        commentsDb = new CommentsDatabase(appContext);

        unitsDb = new UnitsDatabase(appContext);

        newsDb= new NewsDatabase(appContext);
    }
}
