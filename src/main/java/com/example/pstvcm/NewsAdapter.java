/*
 * Binds each NewsModel of a list into an item_news row: text fields, a news picture and a round
 * poster picture loaded through Glide, and an edit button shown only on items whose device id
 * matches the one given at construction. The adapter keeps the list it is handed rather than a
 * copy, so the owner that adds or clears items must notify the adapter afterwards, as NewsActivity
 * does. Image values may be full URLs or paths on the media site, and both pictures resolve them
 * the same way.
 */
package com.example.pstvcm;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {

    private Context context;
    private ArrayList<NewsModel> newsList;
    private String deviceId;


    /**
     * The list and device id are stored as given; a null or blank deviceId means no row ever shows
     * the edit button.
     */
    public NewsAdapter(Context context, ArrayList<NewsModel> newsList, String deviceId) {
        this.context = context;
        this.newsList = newsList;
        this.deviceId = deviceId;
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, int position) {

        NewsModel news = newsList.get(position);

        // Every row gets the same fixed label whatever the item holds.
        holder.txtName.setText("CAMTV NEWS");
        holder.txtTitle.setText(news.getTitle());
        holder.txtTime.setText(news.getDate());
        // ---------------- Display Full Names ----------------
        String fullnames = news.getFullnames(); // e.g. "John Doe"
        // If Fullnames exist, show them
        if (fullnames != null && !fullnames.trim().isEmpty()) {
            holder.txtFullnames.setText(fullnames.trim());
            holder.txtFullnames.setVisibility(View.VISIBLE);
        } else {
            // Fallback to a default label if no full names
            holder.txtFullnames.setText("PSTV User");
            holder.txtFullnames.setVisibility(View.VISIBLE);
        }
        holder.txtNews.setText(news.getDescription());


        // ---------- Load News Image (supports filename or full URL) ----------
        String imageRaw = news.getImage(); // may be filename or full URL
        if (imageRaw != null && !imageRaw.trim().isEmpty()) {
            String imageCandidate = imageRaw.trim();
            String imageUrl;
            if (imageCandidate.startsWith("http://") || imageCandidate.startsWith("https://")) {
                imageUrl = imageCandidate;
            } else {
                String baseUrl = "https://media-site.example/";
                if (imageCandidate.startsWith("/")) imageCandidate = imageCandidate.replaceFirst("^/", "");
                imageUrl = baseUrl + imageCandidate;
            }

            // Visibility is set in both branches because a recycled holder may still carry the
            // state of an earlier item.
            holder.imgNews.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(imageUrl)
                    .placeholder(R.drawable.pm)
                    .error(R.drawable.pm)
                    .into(holder.imgNews);
        } else {
            // Items without a picture drop the image view so the row collapses.
            holder.imgNews.setVisibility(View.GONE);
        }

        // ---------- User image (from endpoint) ----------
        String userImageRaw = news.getUserImage();
        // Resolved by the same rules as the news image, then cropped to a circle.
        if (userImageRaw != null && !userImageRaw.trim().isEmpty()) {
            String candidate = userImageRaw.trim();
            String userImageUrl;
            if (candidate.startsWith("http://") || candidate.startsWith("https://")) {
                userImageUrl = candidate;
            } else {
                String baseUrl = "https://media-site.example/";
                if (candidate.startsWith("/")) candidate = candidate.replaceFirst("^/", "");
                userImageUrl = baseUrl + candidate;
            }

            holder.imgDevice.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(userImageUrl)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .circleCrop()
                    .into(holder.imgDevice);
        } else {
            // Without a user image the view keeps its place and shows the launcher icon instead of
            // being hidden.
            holder.imgDevice.setImageResource(R.mipmap.ic_launcher);
        }



        // Show edit button ONLY if deviceId matches the news' deviceid
        String newsDeviceIdFromModel = news.getDeviceId();
        // Both ids are trimmed before comparing, and a null or blank value on either side hides
        // the button, so two empty ids never count as a match.
        if (deviceId != null && !deviceId.trim().isEmpty() &&
                newsDeviceIdFromModel != null && !newsDeviceIdFromModel.trim().isEmpty() &&
                deviceId.trim().equals(newsDeviceIdFromModel.trim())) {

            // Recycled holders may have the button hidden from an earlier item
            holder.btnEdit.setVisibility(View.VISIBLE);
            // The listener captures this bind's item and is set anew on every bind, so a recycled
            // row opens the item it now shows.
            holder.btnEdit.setOnClickListener(v -> {
                String newsId = news.getId();
                Intent intent = new Intent(context, EditNewsActivity.class);
                intent.putExtra("NEWS_ID", newsId);
                intent.putExtra("DEVICE_ID", deviceId);
                context.startActivity(intent);
            });
        } else {
            // Hide edit button and disable clicking
            holder.btnEdit.setVisibility(View.GONE);
            // Clearing the listener keeps a recycled row from still opening the edit screen for an
            // earlier matching item.
            holder.btnEdit.setOnClickListener(null);
        }

    }




    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Looks up the row's views once when the row is inflated so each bind reuses them.
     */
    public static class NewsViewHolder extends RecyclerView.ViewHolder {

        ImageView imgNews;
        TextView txtTitle, txtName, txtTime, txtNews, txtFullnames;
        LinearLayout btnLike, btnComment, btnShare, btnEdit;

        ImageView imgDevice;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            imgDevice = itemView.findViewById(R.id.imgDevice);
            txtFullnames = itemView.findViewById(R.id.txtFullnames);
            imgNews = itemView.findViewById(R.id.imgNews);
            txtName = itemView.findViewById(R.id.txtName);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtNews = itemView.findViewById(R.id.txtNews);
            btnLike = itemView.findViewById(R.id.btnLike);
            btnComment = itemView.findViewById(R.id.btnComment);
            btnShare = itemView.findViewById(R.id.btnShare);
            btnEdit = itemView.findViewById(R.id.btnEditNews);


        }
    }
}
