package c.c.a.data.api;

import com.welreria.clashbaselayoutswithlink.News.NewsList;
import com.welreria.clashbaselayoutswithlink.maps.MapsList;
import com.welreria.clashbaselayoutswithlink.units.UnitsList;
import com.welreria.clashbaselayoutswithlink.user_comment.CommentsList;

import e.b_2;
import e.k0.d_2;
import e.k0.p;
import e.k0.t;

public interface ApiService {

    @d_2
    b_2<MapsList> getMapsList(@t String url, @p("action") String action, @p("filter") String filter);

    @d_2
    b_2<UnitsList> getUnitsList(@t String url, @p("action") String action, @p("filter") String filter);

    @d_2
    b_2<String> postComment(@t String url, @p("action") String action, @p("comment_user_name") String comment_user_name, @p("comment_user_message") String comment_user_message, @p("comment_map_id") int comment_map_id);

    @d_2
    b_2<NewsList> getNewsList(@t String url, @p("action") String action, @p("filter") String filter);

    @d_2
    b_2<CommentsList> getComments(@t String url, @p("action") String action, @p("filter") String filter);

    @d_2
    b_2<String> updateMapStatus(@t String url, @p("action") String action, @p("id") int map_id);

}
