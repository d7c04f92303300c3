/*
 * Shows a list of channels, each row with the channel name and a logo loaded by Glide, and passes
 * the tapped channel to the listener given at construction. The adapter works on the very list the
 * caller passes in, so updateList replaces that list's contents in place and redraws every row.
 */
package com.example.pstvcm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Lists the TV channels (logo and name) and reports the tapped one to its listener.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    public interface OnChannelClickListener {
        void onChannelClick(ChannelModel channel);
    }

    private final ArrayList<ChannelModel> channelList;
    private final OnChannelClickListener listener;

    public ChannelAdapter(ArrayList<ChannelModel> channelList, OnChannelClickListener listener) {
        this.channelList = channelList;
        this.listener = listener;
    }

    public void updateList(ArrayList<ChannelModel> newList) {
        // Copying first lets newList be the adapter's own list; without the copy, clear() would
        // empty the source and addAll would add nothing back.
        ArrayList<ChannelModel> copy = new ArrayList<>(newList);
        channelList.clear();
        channelList.addAll(copy);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        ChannelModel channel = channelList.get(position);
        holder.txtChannelName.setText(channel.getName());

        // The launcher icon stands in while the logo loads and stays in place if loading fails.
        Glide.with(holder.itemView.getContext())
                .load(channel.getImage())
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(holder.imgChannel);

        // The lambda captures the channel bound at this position; with a null listener, taps do
        // nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChannelClick(channel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }

    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        ImageView imgChannel;
        TextView txtChannelName;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            imgChannel = itemView.findViewById(R.id.imgChannel);
            txtChannelName = itemView.findViewById(R.id.txtChannelName);
        }
    }
}
