/*
 * Retrofit interface for the layouts API. Every method is a GET whose @Url argument replaces the
 * base URL, and which picks the server operation with the "action" query parameter. The list
 * methods take a "filter" string, and the Gson converter maps their responses to list wrappers.
 */
package c.c.a.data.api;

import com.welreria.clashbaselayoutswithlink.News.NewsList;
import com.welreria.clashbaselayoutswithlink.maps.MapsList;
import com.welreria.clashbaselayoutswithlink.units.UnitsList;
import com.welreria.clashbaselayoutswithlink.user_comment.CommentsList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    @GET
    Call<MapsList> getMapsList(@Url String url, @Query("action") String action, @Query("filter") String filter);

    @GET
    Call<UnitsList> getUnitsList(@Url String url, @Query("action") String action, @Query("filter") String filter);

    @GET
    Call<String> postComment(@Url String url, @Query("action") String action, @Query("comment_user_name") String comment_user_name, @Query("comment_user_message") String comment_user_message, @Query("comment_map_id") int comment_map_id);

    @GET
    Call<NewsList> getNewsList(@Url String url, @Query("action") String action, @Query("filter") String filter);

    @GET
    Call<CommentsList> getComments(@Url String url, @Query("action") String action, @Query("filter") String filter);

    @GET
    Call<String> updateMapStatus(@Url String url, @Query("action") String action, @Query("id") int map_id);

}
