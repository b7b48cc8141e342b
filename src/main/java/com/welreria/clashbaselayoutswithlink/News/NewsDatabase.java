/*
 * Maps News objects to rows of the News table and back, and keeps the new-news counters in
 * MapCacheState up to date. The read methods build fresh lists from raw SELECT queries.
 * insert_update_news_list merges a fetched list into the table. It decides between update and
 * insert by matching ids against a snapshot read earlier, not by querying the table for each item.
 * Two tasks run work away from the caller: NewsSaveTask performs the merge, and NewsClearNewTask
 * is started by update_is_new.
 */
package com.welreria.clashbaselayoutswithlink.News;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.TextView;

import app.news.NewsClearNewTask;
import app.news.NewsDbHelper;
import app.news.NewsSaveTask;
import c.c.a.app.ClashApplication;
import app.maps.state.MapCacheState;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the News table through the static ClashApplication.newsSqliteDb handle. Most
 * methods reassign that handle before use.
 */
public class NewsDatabase {


    public NewsDbHelper dbHelper_news;
    public Context context;
    /**
     * The queries in this class open the database through ClashApplication.newsDbHelper.
     * dbHelper_news is created here and kept on the instance.
     */
    public NewsDatabase(Context context) {


        dbHelper_news = new NewsDbHelper(context);
        this.context = context;

    }


    /**
     * Linear scan by id; an empty list gives false. The merge calls it once per fetched item, so a
     * merge makes up to fetched × cached comparisons.
     */
    public Boolean exists_news_id(int id,List<News> newsList){
        for (int i = 0; i < newsList.size(); i++) {
            if (newsList.get(i).getId()==id){
                return true;
            }

        }
        return false;
    }

    /**
     * Returns the first item with that id, or null if there is none. The merge calls it only after
     * exists_news_id has returned true.
     */
    public News getNewsById(int id,List<News> newsList){
        for (int i = 0; i < newsList.size(); i++) {
            if (id==newsList.get(i).getId()){
                return newsList.get(i);
            }
        }
        return null;
    }

    /**
     * extra is appended as is after the table name and needs its own leading space. For example, "
     * ORDER BY news_date DESC" gives " SELECT * FROM News ORDER BY news_date DESC". An empty table
     * gives an empty list.
     */
    public ArrayList<News> getNewsList(String extra,boolean setNewsBadgeCount) {
        String selectQuery = "";
        selectQuery = " SELECT * FROM " + News.TABLE + extra;
        ClashApplication.newsSqliteDb=ClashApplication.newsDbHelper.getReadableDatabase();
        News news;
        ArrayList<News> newsList = new ArrayList<News>();
        Cursor cursor = ClashApplication.newsSqliteDb.rawQuery(selectQuery,null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    news=new News();
                    news.setId_db( cursor.getInt(cursor.getColumnIndex(News.KEY_ID_DB)));
                    news.setId( cursor.getInt(cursor.getColumnIndex(News.KEY_ID)));
                    news.setNews_link(cursor.getString(cursor.getColumnIndex(News.KEY_news_link)));
                    news.setNews_img_link(cursor.getString(cursor.getColumnIndex(News.KEY_news_img_link)));
                    news.setNews_title((cursor.getString(cursor.getColumnIndex(News.KEY_news_title))));
                    news.setNews_description((cursor.getString(cursor.getColumnIndex(News.KEY_news_description))));
                    news.setNews_date(cursor.getString(cursor.getColumnIndex(News.KEY_news_date)));
                    news.setIs_new(cursor.getInt(cursor.getColumnIndex(News.KEY_is_new)));
                    //set badge count

                    if (news.getIs_new()==1 && setNewsBadgeCount){
                        // A flagged row's id is added only when the caller asks for badge
                        // tracking.
                        MapCacheState.newNewsIds.add(news.getId());
                    }

                    newsList.add(news);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return newsList;
    }

    /**
     * Runs the same read as getNewsList but returns at most four rows and does not read is_new.
     */
    public ArrayList<News> getSliderList(String extra) {
        String selectQuery = "";
        selectQuery = " SELECT * FROM " + News.TABLE + extra;
        ClashApplication.newsSqliteDb=ClashApplication.newsDbHelper.getReadableDatabase();
        News news;
        ArrayList<News> newsList = new ArrayList<News>();
        int count = 0;
        Cursor cursor = ClashApplication.newsSqliteDb.rawQuery(selectQuery,null);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    news=new News();
                    news.setId_db( cursor.getInt(cursor.getColumnIndex(News.KEY_ID_DB)));
                    news.setId( cursor.getInt(cursor.getColumnIndex(News.KEY_ID)));
                    news.setNews_link(cursor.getString(cursor.getColumnIndex(News.KEY_news_link)));
                    news.setNews_img_link(cursor.getString(cursor.getColumnIndex(News.KEY_news_img_link)));
                    news.setNews_title((cursor.getString(cursor.getColumnIndex(News.KEY_news_title))));
                    news.setNews_description((cursor.getString(cursor.getColumnIndex(News.KEY_news_description))));
                    news.setNews_date(cursor.getString(cursor.getColumnIndex(News.KEY_news_date)));

                    // After the fourth add, count is 4 and the loop stops, so a ten-row result
                    // gives four items. The loop condition calls moveToNext before it checks
                    // count.
                    count++;

                    newsList.add(news);
                } while (cursor.moveToNext() && count<4);
            }
        }
        cursor.close();
        return newsList;
    }

    public void insert_update_news_list(List<News> newsList, List<News> previousNews){
        // Sets the shared handle to a writable database first, because isFirstDatabaseAdd reads
        // through that handle.
        ClashApplication.newsSqliteDb=ClashApplication.newsDbHelper.getWritableDatabase();
        boolean newnews=true; // inserted news count as new only when the table already had news
        // Checked once before the loop, so rows inserted during this pass do not change the
        // decision.
        if (isFirstDatabaseAdd())newnews=false;
        for (int i = 0; i <newsList.size() ; i++) {
            ContentValues values = new ContentValues();
            values.put(News.KEY_ID, newsList.get(i).getId());
            values.put(News.KEY_news_link, newsList.get(i).getNews_link());
            values.put(News.KEY_news_img_link, newsList.get(i).getNews_img_link());
            values.put(News.KEY_news_title, newsList.get(i).getNews_title());
            values.put(News.KEY_news_description, newsList.get(i).getNews_description());
            values.put(News.KEY_news_date, newsList.get(i).getNews_date());

            // Whether an item exists is judged against previousNews, not against the table. The
            // update values do not include is_new, so an updated row keeps its stored flag.
            if (exists_news_id(newsList.get(i).getId(), previousNews)) {//update this news
                News updatedNews=getNewsById(newsList.get(i).getId(), previousNews);
                // Taken from the snapshot. Each cached item still flagged 1 that appears in the
                // fetch adds one to newsNewCount. For example, if the table already has rows and a
                // fetch of three items holds two cached items flagged 1 and one unknown id, this
                // adds 2 here and the insert branch adds 1, for 3 in all.
                int is_new=updatedNews.getIs_new();//current news database state
                if (is_new==1){
                    MapCacheState.newsNewCount++;
                    Log.e("update is new News:",newsList.get(i).getId()+"is :  "+is_new);
                }

                ClashApplication.newsSqliteDb.update(News.TABLE, values, News.KEY_ID + "= ?", new String[]{String.valueOf(newsList.get(i).getId())});

            } else {//insert this news
                // An unknown id is stored as new only if the table already held rows. On the first
                // fill every row gets 0 and the counter is not changed.
                values.put(News.KEY_is_new,newnews ? 1 : 0);
                ClashApplication.newsSqliteDb.insert(News.TABLE, null, values);
                if (newnews){
                    MapCacheState.newsNewCount++;
                    Log.e("insert is new News:",""+newsList.get(i).getId());
                }else {
                    Log.e("insert News :",""+newsList.get(i).getId());
                }

            }
        }
        //update badge new counter for news
        ClashApplication.prefsEditor.putInt(MapCacheState.newsBudgeCountKey, MapCacheState.newsNewCount);
        // commit writes the preferences synchronously. The saved value is
        // MapCacheState.newsNewCount, which this method adds to but never resets.
        ClashApplication.prefsEditor.commit();
    }
    /**
     * isFirstDatabaseAdd is evaluated here, on the caller's thread, before the task runs. It needs
     * newsSqliteDb to have been set already by an earlier call.
     */
    public void insert_update_news_list_with_async( TextView txt_news_badge,List<News> newsList, List<News> previousNews){
        NewsSaveTask task=new NewsSaveTask(txt_news_badge,context,newsList, previousNews,this,isFirstDatabaseAdd());
        task.execute();
    }
    /**
     * Uses newsSqliteDb without reassigning it, so an earlier call must already have set the handle.
     */
    public boolean isFirstDatabaseAdd() {
        String selectQuery = "";
        selectQuery = " SELECT * FROM " + News.TABLE;
        Cursor cursor = ClashApplication.newsSqliteDb.rawQuery(selectQuery,null);
        int count = cursor.getCount();
        cursor.close();
        // Any row at all means the table is not being filled for the first time.
        if (count > 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns at once; the work runs in NewsClearNewTask.
     */
    public void update_is_new(){
        NewsClearNewTask task=new NewsClearNewTask(context);
        task.execute();
    }
}
