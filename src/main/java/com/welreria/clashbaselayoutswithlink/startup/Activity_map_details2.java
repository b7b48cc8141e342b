/*
 * Shows the details of one map passed in as a serialized extra: its counters, tags, author, a
 * full-size image and the comment count, plus controls to like, bookmark, share, open the copy
 * link and view comments. Likes, views and downloads are reported to the server through
 * updateMapStatus. The local copy of the map is changed and saved through mapsRepository only
 * inside the response callback, and for likes and downloads only when the reply contains "Thanks".
 * Favorites are saved locally with no network call. Every handler shares the map field, so
 * onCreate must read it from the intent before any view is filled. Leaving by back or by the
 * toolbar arrow flags the map's layout category in MapCacheState as changed.
 */
package com.welreria.clashbaselayoutswithlink.startup;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import c.c.a.app.ClashApplication;
import app.maps.state.MapCacheState;
import c.c.a.data.api.ApiService;
import c.c.a.data.client.ApiClient;
import c.c.a.permission.PermissionResultActivity;

import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.maps.Maps;
import com.welreria.clashbaselayoutswithlink.user_comment.Activity_user_comments;
import com.welreria.clashbaselayoutswithlink.user_comment.Comments;
import com.welreria.clashbaselayoutswithlink.user_comment.CommentsList;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Activity_map_details2 extends PermissionResultActivity {

    public CoordinatorLayout coordinatorLayout;
    public TextView likesText, viewsText, downloadsText, tagsText, byText, commentsText;
    public Toolbar toolbar;
    public LinearLayout likeLayout;
    public LinearLayout favoriteLayout;
    public LinearLayout copyLinkLayout;
    public ImageView likeImage, favoriteImage, mapImage, helpImage, closeImage;
    public LinearLayout tagsLayout, byLayout, shareLayout, commentsLayout;
    /**
     * The map being shown, read from the "selected_map" extra; every click handler and server
     * callback reads and changes this same object before saving it through mapsRepository.
     */
    public Maps map;
    public View helpDialogView;
    public AlertDialog helpDialog;
    /**
     * Comments for this map: the local database rows first, then replaced by the server list when
     * that request succeeds; only its size is displayed here.
     */
    public List<Comments> comments;

    @Override
    public void onBackPressed() {
        // Each match sets the changed flag of one layout category, and a layout outside these five
        // values sets no flag; toolbar navigation also arrives here through setupToolbar.
        if (map.getMap_layout().equals("War")) {
            MapCacheState.warMapsChanged = true;
        }
        if (map.getMap_layout().equals("Trophy")) {
            MapCacheState.trophyMapsChanged = true;
        }
        if (map.getMap_layout().equals("Farming")) {
            MapCacheState.farmingMapsChanged = true;
        }
        if (map.getMap_layout().equals("Hybrid")) {
            MapCacheState.hybridMapsChanged = true;
        }
        if (map.getMap_layout().equals("Funny")) {
            MapCacheState.funnyMapsChanged = true;
        }

        super.onBackPressed();

    }


    /**
     * Loads map_link into mapImage with Glide, showing a 20%-scale thumbnail first and
     * cross-fading to the full image.
     */
    public void loadMapImage() {
        // Load the Image.
        RequestBuilder<Drawable> builder = Glide.with(getApplicationContext()).load(map.getMap_link());
        builder.thumbnail(0.2f);
        builder.transition(DrawableTransitionOptions.withCrossFade());
        // SIZE_ORIGINAL on both sides decodes at the image's own pixel size instead of the view's
        // size, and ARGB_8888 keeps full colour depth; fitCenter then scales the result into the
        // view.
        RequestBuilder<Drawable> request = builder.apply(new RequestOptions().fitCenter().format(DecodeFormat.PREFER_ARGB_8888).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL));

        // Both callbacks return false, so Glide still does its default handling of putting the
        // image, or the failure state, on the target.
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
                    dataSource, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

        });

        // Options to Load into Card Layout reference.
        request.into(mapImage);
    }

    /**
     * Offers plain text through the system share chooser, with the subject and text carried as the
     * standard ACTION_SEND extras.
     */
    public void shareText(String subject, String text) {
        Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
        txtIntent.setType("text/plain");
        txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(txtIntent, "Share"));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupToolbar and the findViewById calls below, which all
        // look up views in it.
        setContentView(R.layout.activity_map_details2);
        setupToolbar();

        // Everything below dereferences map, so this extra is required; the same key is used to
        // pass the map on to the image and comment screens.
        map = (Maps) getIntent().getSerializableExtra("selected_map");

        // Getting coordinatorLayout reference.
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.root_coordinator_user_comments);

        likesText = findViewById(R.id.text_likes_number);
        viewsText = findViewById(R.id.text_views_number);
        downloadsText = findViewById(R.id.text_downloads_number);
        TextView elapsedTimeText = findViewById(R.id.txt_elapsed_time);
        commentsText = (TextView) findViewById(R.id.txt_comments_numbers);

        // Counts of 10000 or more go through ClashApplication.formatCount, and smaller ones are
        // shown as the plain number, so 9999 appears as "9999".
        if (map.getMap_votes() >= 10000) {
            likesText.setText(ClashApplication.formatCount(map.getMap_votes(), 0) + "");
        } else likesText.setText(map.getMap_votes() + "");

        if (map.getMap_downloads() >= 10000) {
            downloadsText.setText(ClashApplication.formatCount(map.getMap_downloads(), 0) + "");
        } else downloadsText.setText(map.getMap_downloads() + "");

        if (map.getMap_viewers() >= 10000) {
            viewsText.setText(ClashApplication.formatCount(map.getMap_viewers(), 0) + "");
        } else viewsText.setText(map.getMap_viewers() + "");


        // The help dialog is built once here and reused: the help icon shows it and the close icon
        // inside its view dismisses it.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        helpDialogView = layoutInflater.inflate(R.layout.dialog_help, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(helpDialogView);
        helpDialog = alertDialogBuilder.create();

        // Called only after commentsText has been found, because loadComments writes the count
        // label into it.
        loadComments();

        // Help Layout.
        helpImage = (ImageView) findViewById(R.id.img_help);
        helpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpDialog.show();
            }
        });
        closeImage = (ImageView) helpDialogView.findViewById(R.id.img_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                helpDialog.dismiss();
            }
        });

        // Copy map layout at CoC.
        copyLinkLayout = (LinearLayout) findViewById(R.id.layout_copy_link_base);
        copyLinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty copy link makes the tap do nothing; otherwise the link opens in
                // whatever app handles it, and the download is reported only while is_downloaded
                // is still 0.
                if (map.getMap_copy_link().length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(map.getMap_copy_link()));
                    startActivity(intent);
                    if (map.getIs_downloaded() == 0) {
                        countDownload();
                    }
                }

            }
        });

        // The current time is written as a GMT clock string and parsed back by a formatter in the
        // device's default zone, so at 14:05 GMT on a GMT+2 device lastCheckDate becomes 14:05
        // local time; a parse error is only printed and leaves the previous value.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
        //get current date time with Date()
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date();
        String currentDateTime = sdf.format(date);

        // Converting from string date to android DateTime type.
        try {
            MapCacheState.lastCheckDate = dateFormat.parse(currentDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mapImage = (ImageView) findViewById(R.id.image_map_details);
        ImageView imgSearch=(ImageView)findViewById(R.id.img_search);
        mapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The map goes to ImageActivity2 under the same extra key, and the shared-element
                // transition named "profile" animates from mapImage, so the target view needs that
                // transition name for the animation to match.
                Intent intent = new Intent(Activity_map_details2.this, ImageActivity2.class);
                intent.putExtra("selected_map", map);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            Activity_map_details2.this,
                            mapImage,
                            "profile"
                    );
                Activity_map_details2.this.startActivity(intent, options.toBundle());
            }
        });


        commentsLayout = (LinearLayout) findViewById(R.id.layout_user_comment_show);
        commentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes lastCheckDate the same way as in onCreate before the comments screen
                // is opened.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                //get current date time with Date()
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd HH:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date date = new Date();
                String currentDateTime = sdf.format(date);

                // Converting from string date to android DateTime type.
                try {
                    MapCacheState.lastCheckDate = dateFormat.parse(currentDateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(Activity_map_details2.this, Activity_user_comments.class);
                intent.putExtra("selected_map", map);
                Activity_map_details2.this.startActivity(intent);
            }
        });

        tagsLayout = (LinearLayout) findViewById(R.id.linear_tags);
        tagsText = (TextView) findViewById(R.id.txt_map_tags);
        // An empty tag string hides the row with GONE, which also removes its space from the
        // layout.
        if (!map.getMap_tags().isEmpty()) {
            tagsLayout.setVisibility(View.VISIBLE);
            tagsText.setText(map.getMap_tags());
        } else tagsLayout.setVisibility(View.GONE);


        byLayout = (LinearLayout) findViewById(R.id.linear_by);
        byText = (TextView) findViewById(R.id.txt_map_by);

        byText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The author name acts as a link only when map_by_link is non-empty; otherwise
                // tapping it does nothing.
                if (map.getMap_by_link().length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(map.getMap_by_link()));
                    startActivity(intent);
                }
            }
        });

        if (!map.getMap_by().isEmpty()) {
            byLayout.setVisibility(View.VISIBLE);
            byText.setText(map.getMap_by());
        } else byLayout.setVisibility(View.GONE);

        // Runs after mapImage was found above, since the Glide request targets that view.
        loadMapImage();

        likeImage = (ImageView) findViewById(R.id.image_like);
        favoriteImage = (ImageView) findViewById(R.id.image_favorite);

        // A view is reported only while is_viewed is 0; countView sets it to 1 once any response
        // arrives.
        if (map.getIs_viewed() == 0) {
            countView();
        }

        // Restores the saved like and favorite states; a value of 0 leaves the icons from the
        // layout unchanged.
        if (map.getLike() == 1) {
            likeImage.setImageResource(R.drawable.ic_favorite_white);
            likeImage.setColorFilter(ContextCompat.getColor(this, R.color.toolbarColor), PorterDuff.Mode.MULTIPLY);
        }

        if (map.getFavorite() == 1) {
            favoriteImage.setImageResource(R.drawable.ic_bookmark);
            favoriteImage.setColorFilter(ContextCompat.getColor(this, R.color.Bookmark), PorterDuff.Mode.MULTIPLY);
        }

        favoriteLayout = (LinearLayout) findViewById(R.id.layout_favorite);
        likeLayout = (LinearLayout) findViewById(R.id.layout_like);
        shareLayout = (LinearLayout) findViewById(R.id.layout_share);

        // Set Favorite Layout Click Listener.
        favoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the favorite state and stores it.
                // Map Added to favorites.
                if (map.getFavorite() == 0) {

                    // Favorites stay local: the flag is saved through mapsRepository with no
                    // server call, and only adding one shows a snackbar.
                    map.setFavorite(1);
                    ClashApplication.mapsRepository.updateMap(map);
                    favoriteImage.setImageResource(R.drawable.ic_bookmark);
                    favoriteImage.setColorFilter(ContextCompat.getColor(Activity_map_details2.this, R.color.Bookmark), PorterDuff.Mode.MULTIPLY);
                    // Add To favorites.
                    com.google.android.material.snackbar.Snackbar.make(coordinatorLayout, "Added to favorites", Snackbar.LENGTH_SHORT).show();
                    // Map Remove from favorites.
                } else {

                    map.setFavorite(0);
                    ClashApplication.mapsRepository.updateMap(map);
                    favoriteImage.setImageResource(R.drawable.ic_bookmark_border);
                    favoriteImage.setColorFilter(ContextCompat.getColor(Activity_map_details2.this, R.color.text_color), PorterDuff.Mode.MULTIPLY);

                }

            }
        });

        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Likes need a connection, and offline the tap is ignored with no message; the
                // server decides the outcome, and the icon and count change only in the callback.
                if (isNetworkAvailable()) {

                    if (map.getLike() == 0) {

                        addLike();

                    } else {

                        removeLike();
                    }


                }

            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The shared message holds the map's town hall level and its copy link.
                shareText("Share with",
                        "Hi,copy this TH" + map.getMap_townhall() + " coc base : \n" +
                                map.getMap_copy_link() + "\n\n" + "get more bases in Top Clasher on google play .");

            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the options menu has no entries.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops Glide's in-memory cache when the screen closes, freeing memory held by decoded
        // images such as the full-size map.
        Glide.get(this).clearMemory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks the server to decrease this map's likes; only a reply whose body contains "Thanks"
     * unlikes the map locally, lowers the vote count by one, saves it and shows the reply text.
     */
    public void removeLike() {

        Call<String> call = ApiClient.getRetrofit().create(ApiService.class)
                .updateMapStatus("http://www.layout-service.example/service-clash.php/", "decreaseLikes", map.getId());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An HTTP error status has no body: handled as a failed request.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                // A reply without "Thanks" changes nothing and shows nothing.
                if (response.body().contains("Thanks")) {

                    map.setLike(0);
                    // Example: 42 votes become 41, and the label then shows the plain number.
                    map.setMap_votes(map.getMap_votes() - 1);
                    ClashApplication.mapsRepository.updateMap(map);
                    likeImage.setImageResource(R.drawable.ic_favorite_border);
                    likeImage.setColorFilter(ContextCompat.getColor(Activity_map_details2.this, R.color.text_color), PorterDuff.Mode.MULTIPLY);
                    likesText.setText(map.getMap_votes() + "");

                    Snackbar.make(coordinatorLayout, response.body(), Snackbar.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // Network errors and empty bodies both end here with the same generic message.
                Snackbar.make(coordinatorLayout, "An error occurred Please try again!", Snackbar.LENGTH_SHORT).show();


            }
        });
    }

    /**
     * Reports one download. On a "Thanks" reply, is_downloaded becomes 1 so later copy-link taps
     * are not counted again, and the local count rises by one. Failures are silently ignored.
     */
    public void countDownload() {

        Call<String> call = ApiClient.getRetrofit().create(ApiService.class)
                .updateMapStatus("http://www.layout-service.example/service-clash.php/", "increaseDownloads", map.getId());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An HTTP error status has no body: handled as a failed request.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                if (response.body().contains("Thanks")) {

                    map.setIs_downloaded(1);
                    map.setMap_downloads(map.getMap_downloads() + 1);
                    ClashApplication.mapsRepository.updateMap(map);

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {


            }
        });
    }

    /**
     * Mirror of removeLike using increaseLikes: a "Thanks" reply marks the map liked, adds one
     * vote (41 becomes 42), saves it and shows the filled, tinted icon.
     */
    public void addLike() {

        Call<String> call = ApiClient.getRetrofit().create(ApiService.class)
                .updateMapStatus("http://www.layout-service.example/service-clash.php/", "increaseLikes", map.getId());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An HTTP error status has no body: handled as a failed request.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                if (response.body().contains("Thanks")) {

                    map.setLike(1);
                    map.setMap_votes(map.getMap_votes() + 1);
                    ClashApplication.mapsRepository.updateMap(map);
                    likeImage.setImageResource(R.drawable.ic_favorite_white);
                    likeImage.setColorFilter(ContextCompat.getColor(Activity_map_details2.this, R.color.toolbarColor), PorterDuff.Mode.MULTIPLY);
                    likesText.setText(map.getMap_votes() + "");

                    Snackbar.make(coordinatorLayout, response.body(), Snackbar.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                Snackbar.make(coordinatorLayout, "An error occurred Please try again!", Snackbar.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Unlike the other calls, any response, whatever its body, marks the map viewed and adds one
     * to its local view count; only a failed call leaves it unviewed for the next visit.
     */
    public void countView() {
        Call<String> call = ApiClient.getRetrofit().create(ApiService.class)
                .updateMapStatus("http://www.layout-service.example/service-clash.php/", "increaseViews", map.getId());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                map.setIs_viewed(1);
                map.setMap_viewers(map.getMap_viewers() + 1);
                ClashApplication.mapsRepository.updateMap(map);

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, and that is treated as
     * offline.
     */
    public boolean isNetworkAvailable() {

        Context context = getApplicationContext();
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();

        // If there is a network connection, fetch data
        return networkInfo != null && networkInfo.isConnected();

    }

    /**
     * Local comments for this map, newest first, are read first so that a count can be shown even
     * offline; when online, the approved server comments (comment_user_is_checked = 1) replace
     * them if the request succeeds.
     */
    public void loadComments() {

        comments=ClashApplication.commentsDb.getCommentsList(map.getId(), " ORDER BY comment_user_date DESC");

        if (isNetworkAvailable()) {

            // The Call is stored in the static ClashApplication.commentsList field before it is
            // enqueued.
            ClashApplication.commentsList = ApiClient.getRetrofit().create(ApiService.class)
                    .getComments("http://www.layout-service.example/service-clash.php/", "readComments", " WHERE comment_map_id = " + map.getId() + " AND comment_user_is_checked = 1 ORDER BY comment_user_date DESC");


            ClashApplication.commentsList.enqueue(new Callback<CommentsList>() {
                @Override
                public void onResponse(Call<CommentsList> call, Response<CommentsList> response) {
                    // An HTTP error status has no body: handled as a failed request.
                    if (response.body() == null) { onFailure(call, new HttpException(response)); return; }

                    comments = response.body().getCommentsList();

                    // Zero comments shows "show comments", and three shows "show 3 comments".
                    if (comments.size() == 0) {
                        commentsText.setText("show comments");

                    } else commentsText.setText("show " + comments.size() + " comments");

                }

                @Override
                public void onFailure(Call<CommentsList> call, Throwable t) {

                    // On failure, the count from the local database rows is kept.
                    if (comments.size() == 0) {
                        commentsText.setText("show comments");

                    } else commentsText.setText("show " + comments.size() + " comments");

                }

            });


        } else {

            if (comments.size() == 0) {
                commentsText.setText("show comments");

            } else commentsText.setText("show " + comments.size() + " comments");

        }

    }

    /**
     * Hides the title and shows a back arrow; its click goes through onBackPressed, so toolbar
     * navigation also sets the category flag.
     */
    public void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
