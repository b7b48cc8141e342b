/*
 * Shows and posts user comments for the one map passed in the intent under "selected_map".
 * loadComments first reads cached comments from ClashApplication.commentsDb and then asks the
 * server for approved comments. On success it merges them into SQLite and shows the re-read list,
 * newest first, with a count. On failure it shows the cached rows. Tapping the send layout opens a
 * dialog with the saved name filled in. When both fields are filled, the name is stored in
 * preferences, the comment is posted, and the server's reply is shown in a Snackbar.
 */
package com.welreria.clashbaselayoutswithlink.user_comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.c.a.permission.PermissionResultActivity;
import app.comments.CommentsAdapter;
import app.maps.state.MapCacheState;
import c.c.a.app.ClashApplication;
import c.c.a.data.api.ApiService;
import c.c.a.data.client.ApiClient;
import app.maps.database.MapsDatabaseHelper;

import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.maps.Maps;
import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import java.util.List;

public class Activity_user_comments extends PermissionResultActivity {

//    RecyclerView
    public RecyclerView commentsRecycler;
    /**
     * The list currently shown; each load result replaces it with a fresh database read.
     */
    public List<Comments> comments;
    /**
     * Snapshot taken before the network call; it is passed to the merge as the existing rows and
     * gives the count on failure.
     */
    public List<Comments> savedComments;
    public CommentsAdapter commentsAdapter;
    public RecyclerView.LayoutManager layoutManager;

    public TextView commentsCount;
    /**
     * Every load and post uses map.getId(), so the activity must be started with this extra.
     */
    public Maps map;
    public LinearLayout sendLayout;
    public CoordinatorLayout rootCoordinator;
    public Toolbar toolbar;
//  Dialog
    public AlertDialog dialog;
    public View dialogView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user__comments);

//Activity stuff

        rootCoordinator = (CoordinatorLayout) findViewById(R.id.root_coordinator_user_comments);

        setupToolbar();

        MapsDatabaseHelper mapsDbHelper = new MapsDatabaseHelper(this);
        // Must be set before loadComments runs, because loadComments reads map.getId() straight
        // away.
        map= (Maps) getIntent().getSerializableExtra("selected_map");

        commentsCount = (TextView) findViewById(R.id.txt_comments_numbers);
        commentsRecycler= (RecyclerView) findViewById(R.id.recycler_view);
        // Runs after commentsCount and commentsRecycler are assigned, because both callbacks write
        // to them.
        loadComments();


        sendLayout =  (LinearLayout) findViewById(R.id.layout_user_comment_send);
        sendLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The root is null because the AlertDialog supplies the container for this view.
                dialogView = LayoutInflater.from(Activity_user_comments.this).inflate(R.layout.dialog_send_comment, null);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(Activity_user_comments.this);
                dialogBuilder.setView(dialogView);
                dialog = dialogBuilder.create();
                dialog.show();
                // Uses the same id as the activity's send layout but searches dialogView, so it
                // finds the dialog's button.
                LinearLayout sendComment =  (LinearLayout) dialogView.findViewById(R.id.layout_user_comment_send);

                final EditText nameEditText = (EditText) dialogView.findViewById(R.id.edittext_name);
                final EditText commentEditText= (EditText) dialogView.findViewById(R.id.edittext_comment);
                final TextView errorText= (TextView) dialogView.findViewById(R.id.txt_fill_edittexts);

                // The "" default leaves the name field blank until one send succeeds and stores a
                // name.
                String name = ClashApplication.prefs.getString(MapCacheState.userNameKey, "");

                nameEditText.setText(name);

                sendComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The four branches cover every empty/non-empty pair, so exactly one runs;
                        // e.g. name "  " with comment "hi" counts as an empty name and shows
                        // "Please Enter your name".
                        if(isEmpty(nameEditText)&& !isEmpty(commentEditText)){
                            errorText.setText("Please Enter your name");
                            errorText.setVisibility(View.VISIBLE);
                        } else if(isEmpty(commentEditText)&& !isEmpty(nameEditText)){
                            errorText.setText("Please write your comment");
                            errorText.setVisibility(View.VISIBLE);
                        } else if((isEmpty(nameEditText)&&isEmpty(commentEditText))){
                            errorText.setText("Please Enter your name and comment");
                            errorText.setVisibility(View.VISIBLE);
                        } else if((!isEmpty(nameEditText)&&!isEmpty(commentEditText))){


                            //EditText  name in shared Preferences
                            ClashApplication.prefsEditor.putString(MapCacheState.userNameKey, nameEditText.getText().toString() );
                            // commit writes synchronously, so the name is saved before the comment
                            // is sent.
                            ClashApplication.prefsEditor.commit();

                            //send comment to back server
                            sendComment(nameEditText.getText().toString(),commentEditText.getText().toString());
                            // The dialog closes at once; the server's answer arrives later as a
                            // Snackbar on rootCoordinator.
                            dialog.dismiss();
                        }
                    }
                });
            }
        });

    }

    /**
     * Trims before checking the length, so text made only of whitespace counts as empty.
     */
    public final boolean isEmpty(EditText etText) {
        if (etText.getText().toString().trim().length() > 0)
            return false;

        return true;
    }

    /**
     * Posts the comment asynchronously for the current map; the response body text is shown to the
     * user unchanged.
     */
    public void sendComment(String name , String comment){


        Call<String> commentData = ApiClient.getRetrofit().create(ApiService.class).postComment("http://www.api-host.example/service.php/", "insertComment",name,comment,map.getId());
        commentData.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // An HTTP error status has no body: handled as a failed request.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                Snackbar snack = Snackbar.make(rootCoordinator, response.body(), Snackbar.LENGTH_SHORT);
                snack.show();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // Reached both by network errors and by HTTP errors that onResponse passes here.
                Snackbar snack = Snackbar.make(rootCoordinator, "An error occurred Please try again!", Snackbar.LENGTH_SHORT);
                snack.show();

            }
        });
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
    }

    /**
     * Takes a local snapshot, then fetches from the server; both callbacks set up the
     * RecyclerView, so it is configured only once a result arrives.
     */
    public void loadComments(){
//        Sqlit
        savedComments= ClashApplication.commentsDb.getCommentsList(map.getId()," ORDER BY comment_user_date DESC");

        // WHERE clause sent to the server, e.g. map id 42 gives " WHERE comment_map_id = 42 AND
        // comment_user_is_checked = 1 ORDER BY comment_user_date DESC".
        String selectQuery = " WHERE "+Comments.KEY_comment_map_id+ " = "+map.getId()+" AND comment_user_is_checked = 1 ORDER BY "+Comments.KEY_comment_user_date +" DESC";
        Call<CommentsList> commentsList = ApiClient.getRetrofit().create(ApiService.class).getComments("http://www.api-host.example/service.php/", "readComments",selectQuery);

        // Kept in a static on ClashApplication, which each load overwrites with the newest call.
        ClashApplication.commentsList = commentsList;
        ClashApplication.commentsList.enqueue(new Callback<CommentsList>() {
            @Override
            public void onResponse(Call<CommentsList> call, Response<CommentsList> response) {
                // An HTTP error status has no body: handled as a failed request.
                if (response.body() == null) { onFailure(call, new HttpException(response)); return; }
                commentsRecycler.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(Activity_user_comments.this);
                commentsRecycler.setLayoutManager(layoutManager);
                commentsRecycler.setNestedScrollingEnabled(false);
                comments = response.body().getCommentsList();

                //Save Comments In Sqlite db
                ClashApplication.commentsDb.insert_update_comments_list(comments,savedComments);

//                get New Comments List
                comments = ClashApplication.commentsDb.getCommentsList(map.getId(), " ORDER BY "+Comments.KEY_comment_user_date+" DESC");
//              Set Num of Comments
                if(comments.size() == 0){
                    commentsCount.setText("Comments");
                }else commentsCount.setText(comments.size()+ " Comments");

                commentsAdapter = new CommentsAdapter(comments);
                commentsRecycler.setAdapter(commentsAdapter);
            }

            @Override
            public void onFailure(Call<CommentsList> call, Throwable t) {
                commentsRecycler.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(Activity_user_comments.this);
                commentsRecycler.setLayoutManager(layoutManager);
                commentsRecycler.setNestedScrollingEnabled(false);
                // The list is re-read here, but the count below comes from the snapshot taken at
                // the start of loadComments.
                comments = ClashApplication.commentsDb.getCommentsList(map.getId(), " ORDER BY "+Comments.KEY_comment_user_date+" DESC");
                if(savedComments.size() == 0){
                    commentsCount.setText("Comments");
                }else commentsCount.setText(savedComments.size()+ " Comments");
                commentsAdapter = new CommentsAdapter(comments);
                commentsRecycler.setAdapter(commentsAdapter);
            }
        });

    }

    /**
     * Must follow setContentView; the arrow's click runs onBackPressed, which does only the
     * default back action.
     */
    public void setupToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
    }


}
