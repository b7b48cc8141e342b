package c.c.a.data;

import android.view.View;
import android.widget.ProgressBar;

import com.welreria.clashbaselayoutswithlink.News.NewsList;

import e.b_2;
import e.d0;

public class NewsCallback implements e.d_2<NewsList>{

        public final NewsLoader.OnNewsLoadedListener listener;
        public final ProgressBar progressBar;

        public NewsCallback(c.c.a.data.NewsLoader NewsLoader, ProgressBar progressBar, NewsLoader.OnNewsLoadedListener listener) {
            this.progressBar = progressBar;
            this.listener = listener;
        }

        @Override
        public void a(b_2<NewsList> call, d0<NewsList> response) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            listener.onNewsLoaded(response.b.getNewsList());
        }

        @Override
        public void a(b_2<NewsList> call, Throwable t) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            listener.onNewsLoaded(null);
        }
    }
