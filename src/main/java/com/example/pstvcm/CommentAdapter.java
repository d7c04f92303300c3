/*
 * Backs a RecyclerView of comments, each row showing the author's name, the text and the date as
 * given. The adapter keeps no copy of its own: it edits the list passed to its constructor, adding
 * new comments at index 0 and replacing the whole contents on update.
 */
package com.example.pstvcm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lists the comments of a video, newest first.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    /**
     * Used to inflate rows, in place of the parent view's own context.
     */
    private final Context context;
    private final ArrayList<CommentModel> commentList;

    public CommentAdapter(Context context, ArrayList<CommentModel> commentList) {
        this.context = context;
        this.commentList = commentList;
    }

    /** Puts a new comment at the top; the caller scrolls to position 0. */
    public void addComment(CommentModel comment) {
        commentList.add(0, comment);
        // Notifying only the inserted row lets RecyclerView animate it and keep the other rows,
        // unlike a full refresh.
        notifyItemInserted(0);
    }

    /** Shows the given comments; the list may be the very one this adapter holds. */
    public void updateComments(ArrayList<CommentModel> comments) {
        // The copy is what makes the shared-list case work: without it, clear() would empty the
        // argument and addAll would add nothing.
        ArrayList<CommentModel> copy = new ArrayList<>(comments);
        commentList.clear();
        commentList.addAll(copy);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        CommentModel comment = commentList.get(position);
        holder.txtUser.setText(comment.getName());
        holder.txtComment.setText(comment.getMessage());
        // The date is shown exactly as received, with no parsing or formatting.
        holder.txtDate.setText(comment.getDate());
    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView txtUser, txtComment, txtDate;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            txtUser = itemView.findViewById(R.id.txtUser);
            txtComment = itemView.findViewById(R.id.txtComment);
            txtDate = itemView.findViewById(R.id.txtDate);
        }
    }
}
