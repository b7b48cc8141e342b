/*
 * Starts a news request on construction, keeps the call in ClashApplication.newsList and delivers
 * the parsed list, or null on failure, through NewsCallback to the listener.
 */
package c.c.a.data;

import android.widget.ProgressBar;

import c.c.a.app.ClashApplication;
import c.c.a.data.api.ApiService;
import c.c.a.data.client.ApiClient;

import com.welreria.clashbaselayoutswithlink.News.News;

import java.util.List;

public class NewsLoader {

    public interface OnNewsLoadedListener {
        void onNewsLoaded(List<News> news);
    }

    public NewsLoader(final NewsLoader.OnNewsLoadedListener listener, final ProgressBar progressBar, String filter) {
        ApiService apiService = ApiClient.getRetrofit().create(ApiService.class);

        // Unlike the maps and units loaders, filter is sent exactly as given, with no WHERE clause
        // built around it.
        ClashApplication.newsList = apiService.getNewsList(ApiClient.URL_API_BASE, "readNews", filter);
        ClashApplication.newsList.enqueue(new NewsCallback(this, progressBar, listener));
    }

}
