/*
 * Shows news items in a grid. It first reads the cached rows from the news table, then lets
 * NewsLoader fetch fresh items. When the loader reports back, the fetched list is merged into the
 * table against the cached snapshot, the table is read again with badge tracking on, and that list
 * is given to a NewsAdapter. Tapping an item whose link is not empty opens the link in a browser.
 */
package com.welreria.clashbaselayoutswithlink.News;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.touch.RecyclerTouchListener;
import c.c.a.app.ClashApplication;
import c.c.a.data.NewsLoader;
import c.c.a.permission.PermissionResultActivity;

import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.startup.ActivityVillageMaps2;
import com.welreria.clashbaselayoutswithlink.startup.GridAutoFitLayoutManager;

import java.util.List;

public class Activity_news extends PermissionResultActivity {


    public RecyclerView recyclerView;
    public NewsAdapter adapter;
    public List<News> newsList;
    public List<News> previousNews;
    public Toolbar toolbar;
    /**
     * Static, so one layout manager is shared, and it is rebuilt on each load callback.
     */
    public static GridAutoFitLayoutManager layoutManager;
    public ProgressBar progressBar;



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setupToolbar();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Sets the shared static mode in ActivityVillageMaps2 to 1 whenever this screen is
        // created.
        ActivityVillageMaps2.gridListMode=1;
        loadNews();

        recyclerView.addOnItemTouchListener(
                new RecyclerTouchListener(this, recyclerView, new RecyclerTouchListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Reads newsList, which the load callback replaces with the re-read list
                        // before the adapter is set. An empty link string opens nothing.
                        if (newsList.get(position).getNews_link().length() > 0) {

                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(newsList.get(position).getNews_link()));
                            startActivity(browserIntent);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    public void loadNews(){
        // Snapshot of the stored rows, taken before any fetch. It is later passed as previousNews
        // so the merge can tell updates from inserts. Badge tracking is off for this read.
        previousNews = ClashApplication.newsDb.getNewsList(" ORDER BY news_date DESC", false);
        newsList =previousNews;
        new NewsLoader(new NewsLoader.OnNewsLoadedListener() {
            @Override
            public void onNewsLoaded(List<News> loadedNews) {
                // The recycler is configured only when the loader reports, so nothing is shown
                // before then.
                layoutManager = new GridAutoFitLayoutManager( ClashApplication.appContext, 160);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setHasFixedSize(true);
                recyclerView.setItemViewCacheSize(20);
                recyclerView.setDrawingCacheEnabled(true);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                    // A null result keeps the cached list, so the merge below only rewrites
                    // existing rows with the values they already hold.
                    if (loadedNews!=null)
                    newsList=loadedNews;
                    ClashApplication.newsDb.insert_update_news_list(newsList, previousNews);
                    // Read again after the merge with badge tracking on, so the ids of rows still
                    // flagged as new are added to MapCacheState.newNewIds.
                    newsList = ClashApplication.newsDb.getNewsList(" ORDER BY news_date DESC",true);
                    adapter = new NewsAdapter(ClashApplication.appContext, newsList);
                    recyclerView.setAdapter(adapter);
                    // Started after the re-read, so the list already shown carries the is_new
                    // values as they were stored before this task runs.
                    ClashApplication.newsDb.update_is_new();

            }
        }, progressBar," ORDER BY news_date DESC");

    }



    public void setupToolbar(){
        toolbar   = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The navigation icon calls onBackPressed, so it behaves like the back key.
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
