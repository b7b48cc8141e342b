/*
 * Shows a list of Comments in a RecyclerView, one item_comments row per entry. onCreateViewHolder
 * inflates a row and wraps it in CommentViewHolder, which looks up its three text views once, and
 * onBindViewHolder fills them from the entry at that position.
 */
package app.comments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welreria.clashbaselayoutswithlink.R;
import com.welreria.clashbaselayoutswithlink.user_comment.Comments;

import c.c.a.app.ClashApplication;
import app.maps.state.MapCacheState;

import java.text.ParseException;
import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter
{
	public List<Comments> comments;

	/**
	 * Keeps the caller's list itself, not a copy. getItemCount reads its size, so the list must
	 * not be null.
	 */
	public CommentsAdapter(List<Comments> comments)
	{
		this.comments = comments;
	}

	public class CommentViewHolder extends RecyclerView.ViewHolder
	{
		public TextView userName;
		public TextView date;
		public TextView message;

		public CommentViewHolder(View itemView)
		{
			super(itemView);
			userName = (TextView)itemView.findViewById(R.id.txt_user_comment_name);
			date = (TextView)itemView.findViewById(R.id.txt_user_comment_date);
			message = (TextView)itemView.findViewById(R.id.txt_user_comment_comment);
		}
	}


	@Override
	public int getItemCount()
	{
		return comments.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
	{
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comments, viewGroup, false);
		CommentViewHolder pvh = new CommentViewHolder(v);
		return pvh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		// The cast holds because onCreateViewHolder only returns CommentViewHolder.
		CommentViewHolder currHolder = (CommentViewHolder)holder;
		currHolder.userName.setText(comments.get(position).getComment_user_name());
		currHolder.message.setText(comments.get(position).getComment_user_message());
		try
		{
			// The stored date string is parsed with ClashApplication.dateFormat and shown relative
			// to MapCacheState.lastCheckDate rather than the current clock. If parsing fails, the
			// trace is printed and the date view keeps its previous text.
			currHolder.date.setText(ClashApplication.timeAgo(ClashApplication.dateFormat.parse(comments.get(position).getComment_user_date()),MapCacheState.lastCheckDate));
		}catch (ParseException e){
			e.printStackTrace();
		}

	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder)
	{
		CommentViewHolder currHolder = (CommentViewHolder)holder;
	}

}
