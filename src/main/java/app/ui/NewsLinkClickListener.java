/*
 * Opens one news entry's link with ACTION_VIEW when its slide is tapped, using the owning
 * adapter's list and context. The position is fixed when onBindViewHolder creates the listener.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class NewsLinkClickListener implements View.OnClickListener {

    public final NewsSliderAdapter owner;
    public final int position;

    public NewsLinkClickListener(NewsSliderAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // An empty link does nothing; the link must not be null, since length() is called on it.
        if (owner.news.get(position).getNews_link().length() > 0) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(owner.news.get(position).getNews_link()));
            owner.context.startActivity(intent);
        }
    }
}
