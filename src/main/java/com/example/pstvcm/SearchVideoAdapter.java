/*
 * Binds video items to rows that show the channel name, the description and a round profile image,
 * and reports row taps through OnSearchItemClickListener. The adapter keeps the list it is given
 * rather than a copy, so the owner changes that list and calls notifyDataSetChanged. An image URL
 * that is empty, does not start with http, or is just the bare site root falls back to a built-in
 * icon. Any other image is fetched by Glide with memory and disk caching turned off.
 */
package com.example.pstvcm;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class SearchVideoAdapter extends RecyclerView.Adapter<SearchVideoAdapter.ViewHolder> {

    /**
     * Callback for a row tap; it receives the item bound to that row.
     */
    public interface OnSearchItemClickListener {
        void onVideoItemClicked(MainActivity.VideoItem video);
    }

    /**
     * The caller's own list object; nothing here copies or changes it.
     */
    private final List<MainActivity.VideoItem> videoList;
    private final OnSearchItemClickListener clickListener;

    public SearchVideoAdapter(List<MainActivity.VideoItem> videoList, OnSearchItemClickListener clickListener) {
        this.videoList = videoList;
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MainActivity.VideoItem video = videoList.get(position);
        holder.txtChannel.setText(video.getChannelName());
        holder.txtDescription.setText(video.getDescription());

        String targetImage = video.getImageUrl();
        // Trimmed before the checks so surrounding whitespace does not change the outcome.
        if (targetImage != null) {
            targetImage = targetImage.trim();
        }

        // The http prefix check is case-insensitive and covers https too. The four equality checks
        // reject the bare site root in either scheme, with or without a trailing slash, while any
        // path under it goes on to load.
        if (targetImage == null || targetImage.isEmpty() || !targetImage.toLowerCase().startsWith("http") ||
                targetImage.equalsIgnoreCase("https://videohub.example") ||
                targetImage.equalsIgnoreCase("https://videohub.example/") ||
                targetImage.equalsIgnoreCase("http://videohub.example") ||
                targetImage.equalsIgnoreCase("http://videohub.example/")) {

            // No usable image URL: clear any pending load and show the default icon
            Glide.with(holder.itemView.getContext()).clear(holder.imgProfile);
            holder.imgProfile.setImageResource(android.R.drawable.sym_def_app_icon);

        } else {
            // Load the image uncached as a circular bitmap
            Option<Long> cacheBypassOption = Option.memory("com.bumptech.glide.load.resource.bitmap.VideoModel.Frame_Option", -1L);

            // The placeholder shows while loading and the error image replaces it on failure, both
            // being the default icon; circleCrop cuts the bitmap to a circle.
            Glide.with(holder.itemView.getContext())
                    .as(Bitmap.class)
                    .load(targetImage)
                    .set(cacheBypassOption, -1L)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .circleCrop()
                    .placeholder(android.R.drawable.sym_def_app_icon)
                    .error(android.R.drawable.sym_def_app_icon)
                    .into(holder.imgProfile);
        }

        // Set again on each bind so a recycled row reports its current item; a null listener makes
        // taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onVideoItemClicked(video);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    /**
     * Holds the three row views, looked up once for each inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgProfile;
        TextView txtChannel, txtDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            imgProfile = itemView.findViewById(R.id.searchProfileImage);
            txtChannel = itemView.findViewById(R.id.searchTxtChannel);
            txtDescription = itemView.findViewById(R.id.searchTxtDescription);
        }
    }
}
