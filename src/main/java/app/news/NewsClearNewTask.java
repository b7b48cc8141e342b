/*
 * Clears the unread flag on the news rows whose ids are listed in MapCacheState.newNewsIds, then
 * lowers the unread counter by the same amount and saves it to preferences. doInBackground does
 * the database writes, and onPostExecute persists the counter and empties the id list afterwards.
 */
package app.news;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import c.c.a.app.ClashApplication;
import app.maps.state.MapCacheState;

public class NewsClearNewTask extends AsyncTask<String, Void, String> {

    public NewsClearNewTask(Context applicationContext) {

    }

    @Override
    public String doInBackground(String... params) {
        ClashApplication.newsSqliteDb = ClashApplication.newsDbHelper.getWritableDatabase();

        for (int i = 0; i < MapCacheState.newNewsIds.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("is_new", 0);
            // Matches rows on the server id column newsid, not the local autoincrement id.
            ClashApplication.newsSqliteDb.update("News",
                    values, "newsid= ?",
                    new String[]{String.valueOf(MapCacheState.newNewsIds.get(i))});
            Log.e("update is_new zero id: ",""+String.valueOf(MapCacheState.newNewsIds.get(i)));
        }
        // Drops by one per listed id, whether or not each id matched a row; for example 3 ids
        // lower a count of 5 to 2.
        MapCacheState.newsNewCount -= MapCacheState.newNewsIds.size();

        return "y";
    }

    @Override
    public void onPostExecute(String result) {


        ClashApplication.prefsEditor.putInt(MapCacheState.newsBudgeCountKey, MapCacheState.newsNewCount);
        ClashApplication.prefsEditor.commit();

        // Emptied only after the writes, so the next run starts with no ids.
        MapCacheState.newNewsIds.clear();
        super.onPostExecute(result);
    }
}
