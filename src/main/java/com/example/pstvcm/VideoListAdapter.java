/*
 * Shows JSON video records in a RecyclerView and narrows them with a text search. The full list is
 * kept as given and a second list holds the rows currently shown; filter rebuilds that second
 * list, and binding, counting and clicks all read from it.
 */
package com.example.pstvcm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    public interface OnVideoClickListener {
        void onVideoClick(JSONObject video);
    }

    /**
     * Held by reference, not copied; items added to it later appear only after the next filter
     * call.
     */
    private final List<JSONObject> originalList;
    private final List<JSONObject> filteredList;
    private final OnVideoClickListener listener;

    public VideoListAdapter(List<JSONObject> originalList, OnVideoClickListener listener) {
        this.originalList = originalList;
        // Starts as a copy, so filtering never removes entries from the caller's list.
        this.filteredList = new ArrayList<>(originalList);
        this.listener = listener;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_list, parent, false);

        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {

        JSONObject video = filteredList.get(position);

        // Uses "title" if present, otherwise "video_title", otherwise "Untitled video"; optString
        // falls back only when a key is absent or null, so an empty "title" shows as empty.
        String title = video.optString(
                "title",
                video.optString("video_title", "Untitled video")
        );

        String channel = video.optString("channel_name", "Unknown Channel");
        String description = video.optString("description", "");

        holder.txtVideoTitle.setText(title);
        holder.txtVideoChannel.setText(channel);
        holder.txtVideoDescription.setText(description);

        // The listener receives the same JSONObject held in the list.
        holder.itemView.setOnClickListener(v -> listener.onVideoClick(video));
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    public void filter(String text) {

        filteredList.clear();

        // A null or blank query restores every item.
        if (text == null || text.trim().isEmpty()) {
            filteredList.addAll(originalList);
            notifyDataSetChanged();
            return;
        }

        String query = text.toLowerCase().trim();

        for (JSONObject video : originalList) {

            String title = video.optString("title", video.optString("video_title", ""));
            String channel = video.optString("channel_name", "");
            String description = video.optString("description", "");

            // Fields are joined with spaces and matched as one lowercase substring, so a query can
            // span fields: title "Morning" and channel "News" give "morning news ...", which
            // matches "g new".
            String searchable = (title + " " + channel + " " + description).toLowerCase();

            if (searchable.contains(query)) {
                filteredList.add(video);
            }
        }

        // Rebinds every row, since the shown list may have changed anywhere.
        notifyDataSetChanged();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        TextView txtVideoTitle;
        TextView txtVideoChannel;
        TextView txtVideoDescription;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            txtVideoTitle = itemView.findViewById(R.id.txtVideoTitle);
            txtVideoChannel = itemView.findViewById(R.id.txtVideoChannel);
            txtVideoDescription = itemView.findViewById(R.id.txtVideoDescription);
        }
    }
}
