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
        ClashApplication.fourthDb = ClashApplication.fourthDbHelper.getWritableDatabase();

        for (int i = 0; i < MapCacheState.pendingMapIds.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("is_new", 0);
            ClashApplication.fourthDb.update("News",
                    values, "newsid= ?",
                    new String[]{String.valueOf(MapCacheState.pendingMapIds.get(i))});
            Log.e("update is_new zero id: ",""+String.valueOf(MapCacheState.pendingMapIds.get(i)));
        }
        MapCacheState.newsNewCount -= MapCacheState.pendingMapIds.size();

        return "y";
    }

    @Override
    public void onPostExecute(String result) {


        ClashApplication.prefsEditor.putInt(MapCacheState.newsBudgeCountKey, MapCacheState.newsNewCount);
        ClashApplication.prefsEditor.commit();

        MapCacheState.pendingMapIds.clear();
        super.onPostExecute(result);
    }
}
