/*
 * Binds video items to search result rows: each row shows the channel name, the description and a
 * round thumbnail loaded with Glide, and a tap passes the item to the listener supplied by the
 * activity. The adapter keeps the list object it was given and reads it on every bind and count,
 * so the owner must change that list in place and then notify the adapter.
 */
package com.example.pstvcm;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class SearchCategoryVideoAdapter extends RecyclerView.Adapter<SearchCategoryVideoAdapter.ViewHolder> {

    private final List<MainActivity.VideoItem> videoList;
    private final OnSearchItemClickListener clickListener;

    public interface OnSearchItemClickListener {
        void onVideoItemClicked(MainActivity.VideoItem videoItem);
    }

    public SearchCategoryVideoAdapter(List<MainActivity.VideoItem> videoList, OnSearchItemClickListener clickListener) {
        this.videoList = videoList;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MainActivity.VideoItem item = videoList.get(position);

        holder.txtChannel.setText(item.getChannelName());
        holder.txtDescription.setText(item.getDescription());

        // Image values that are null, empty or do not start with http, such as the "empty_image"
        // marker the activities set, show the default app icon and start no load. The bare server
        // root, with or without a trailing slash, is handled the same way.
        String cleanUrl = (item.getImageUrl() != null) ? item.getImageUrl().trim() : null;

        if (cleanUrl == null ||
                cleanUrl.isEmpty() ||
                !cleanUrl.toLowerCase().startsWith("http") ||
                cleanUrl.equalsIgnoreCase("https://media-hub.example") ||
                cleanUrl.equalsIgnoreCase("https://media-hub.example/") ||
                cleanUrl.equalsIgnoreCase("http://media-hub.example") ||
                cleanUrl.equalsIgnoreCase("http://media-hub.example/")) {

            // Clearing first cancels any load still pending for this recycled view, so an older
            // thumbnail cannot arrive in this row later.
            Glide.with(holder.itemView.getContext()).clear(holder.imgProfile);
            holder.imgProfile.setImageResource(android.R.drawable.sym_def_app_icon);

        } else {

            Option<Long> safeTimeOption = Option.memory(
                    "com.bumptech.glide.load.resource.bitmap.VideoModel.Frame_Option",
                    -1L);

            Glide.with(holder.itemView.getContext())
                    .as(Bitmap.class)
                    .load(cleanUrl)
                    .set(safeTimeOption, -1L)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .placeholder(android.R.drawable.sym_def_app_icon)
                    .error(android.R.drawable.sym_def_app_icon)
                    .into(holder.imgProfile);
        }

        // The listener is set again on each bind so that it captures the item at this position;
        // with a null listener, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onVideoItemClicked(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgProfile;
        TextView txtChannel, txtDescription;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgProfile = itemView.findViewById(R.id.searchProfileImage);
            txtChannel = itemView.findViewById(R.id.searchTxtChannel);
            txtDescription = itemView.findViewById(R.id.searchTxtDescription);
        }
    }
}
