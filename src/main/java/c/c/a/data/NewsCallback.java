/*
 * Turns a news response into a single call of the listener: the parsed list on success, or null
 * when the request fails or the body is missing. The progress bar, if one was given, is hidden
 * first in both cases, so listeners can assume loading has ended.
 */
package c.c.a.data;

import android.view.View;
import android.widget.ProgressBar;

import com.welreria.clashbaselayoutswithlink.News.NewsList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class NewsCallback implements Callback<NewsList>{

        public final NewsLoader.OnNewsLoadedListener listener;
        public final ProgressBar progressBar;

        public NewsCallback(NewsLoader loader, ProgressBar progressBar, NewsLoader.OnNewsLoadedListener listener) {
            this.progressBar = progressBar;
            this.listener = listener;
        }

        @Override
        public void onResponse(Call<NewsList> call, Response<NewsList> response) {
            // An HTTP error status has no body: handled as a failed request.
            if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            listener.onNewsLoaded(response.body().getNewsList());
        }

        @Override
        public void onFailure(Call<NewsList> call, Throwable t) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // null is the failure signal, matching the maps and units callbacks.
            listener.onNewsLoaded(null);
        }
    }
