/*
 * Receives news from NewsLoader and keeps the fragment's previous list when the result is null. It
 * then updates the guide badge through the fragment's newsDatabase.
 */
package app.home.ui;

import com.welreria.clashbaselayoutswithlink.News.News;

import c.c.a.data.NewsLoader;

import java.util.List;

public class HomeNewsLoadCallback implements NewsLoader.OnNewsLoadedListener {

    public final HomeFragment home;

    @Override
    public void onNewsLoaded(List<News> newsList) {
        if (newsList != null) {
            home.newsList = newsList;
        }

        home.newsDatabase.insert_update_news_list_with_async(home.guideBadge,home.newsList, home.newsListShown);

    }
    public HomeNewsLoadCallback(HomeFragment home) {
        this.home = home;
    }
}
