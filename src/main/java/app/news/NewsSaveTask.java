/*
 * Stores a batch of fetched news in the local News table and recounts how many are unread for the
 * badge. In the background each incoming item is matched by id against existingNews. A known item
 * has its fields updated, keeps its stored is_new and is counted if that is 1. An unknown item is
 * inserted with is_new set from skipNewFlag and is counted when new. onPostExecute shows the count
 * on badgeView and saves it, along with a first-receive flag, to preferences.
 */
package app.news;

import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.welreria.clashbaselayoutswithlink.News.News;
import com.welreria.clashbaselayoutswithlink.News.NewsDatabase;

import java.util.List;

import c.c.a.app.ClashApplication;
import app.maps.state.MapCacheState;

public class NewsSaveTask extends AsyncTask<String, Void, String> {

    public List<News> newNews;
    public List<News> existingNews;
    public NewsDatabase newsDatabase;
    public boolean skipNewFlag;
    public TextView badgeView;

    public NewsSaveTask(TextView badgeView, Context context, List<News> newNews, List<News> existingNews, NewsDatabase newsDatabase, boolean skipNewFlag) {
        this.newNews = newNews;
        this.existingNews = existingNews;
        this.newsDatabase = newsDatabase;
        this.skipNewFlag = skipNewFlag;
        this.badgeView = badgeView;
    }

    @Override
    public String doInBackground(String... params) {

        ClashApplication.newsSqliteDb = ClashApplication.newsDbHelper.getWritableDatabase();
        // Reset so the count reflects only this batch; stored rows absent from newNews add
        // nothing, so two incoming items, one stored with is_new 1 and one unknown with
        // skipNewFlag false, give 2.
        MapCacheState.newsNewCount = 0;
        // With skipNewFlag true, inserted rows are stored as already read and never counted.
        int isNew = skipNewFlag ? 0 : 1;
        if (newNews.size() > 0) {

            for (int i = 0; i < newNews.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("newsid", newNews.get(i).getId());
                values.put("news_link", newNews.get(i).getNews_link());
                values.put("news_img_link", newNews.get(i).getNews_img_link());
                values.put("news_title", newNews.get(i).getNews_title());
                values.put("news_description", newNews.get(i).getNews_description());
                values.put("news_date", newNews.get(i).getNews_date());
                // Existence is checked against the existingNews list passed in, not by querying
                // the table.
                if (newsDatabase.exists_news_id(newNews.get(i).getId(), existingNews)) {

                    int dbFetchIsNew = newsDatabase.getNewsById(newNews.get(i).getId(), existingNews).getIs_new();

                        if (dbFetchIsNew == 1) {
                            MapCacheState.newsNewCount += 1;
                            Log.e("update is new news :", newNews.get(i).getId() + "is :  " + dbFetchIsNew);
                        }
                    // values carries no is_new key here, so the update leaves the row's existing
                    // flag unchanged.
                    ClashApplication.newsSqliteDb.update("News",
                            values, "newsid= ?",
                            new String[]{String.valueOf(newNews.get(i).getId())});

                } else {

                    values.put("is_new", isNew);

                    ClashApplication.newsSqliteDb.insert("News", null, values);
                    if(isNew == 1){
                        MapCacheState.newsNewCount += 1;
                        Log.e("insert is new news:", "" + newNews.get(i).getId());
                    } else {
                        Log.e("insert news :", "" + newNews.get(i).getId());
                    }

                }
            }
        }

        return "y";
    }

    @Override
    public void onPostExecute(String result) {

        // The first-receive flag is set only when the batch had items.
        if (newNews.size() > 0) {
            ClashApplication.prefsEditor.putBoolean(MapCacheState.newsFirstReceiveKey, true);
            ClashApplication.prefsEditor.commit();
        }
        // With a count of zero the badge is left as it was, but 0 is still saved below.
        if(badgeView != null && MapCacheState.newsNewCount > 0){
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setText(""+MapCacheState.newsNewCount);
        }
        ClashApplication.prefsEditor.putInt(MapCacheState.newsBudgeCountKey, MapCacheState.newsNewCount);
        ClashApplication.prefsEditor.commit();
        super.onPostExecute(result);
    }
}
