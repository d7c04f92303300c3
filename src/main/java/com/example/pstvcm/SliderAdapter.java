/*
 * Feeds NewsModel images into a slider, with one ImageView per item. Each bind turns the model's
 * image path into an absolute URL and has Glide load it, showing the launcher background until it
 * arrives. The list is the caller's own and is only read here.
 */
package com.example.pstvcm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {

    /**
     * Used both to inflate rows and to start Glide loads.
     */
    private Context context;
    private ArrayList<NewsModel> sliderList;

    public SliderAdapter(Context context, ArrayList<NewsModel> sliderList) {
        this.context = context;
        this.sliderList = sliderList;
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_slider, parent, false);
        return new SliderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SliderViewHolder holder, int position) {
        NewsModel model = sliderList.get(position);

        // Relative paths are completed with the media host, as NewsAdapter does.
        String image = model.getImage().trim();
        // For example, /img/a.jpg loses one leading slash and becomes the media host followed by
        // img/a.jpg, while a full http or https URL is used as is. getImage must not return null,
        // since trim is called on it.
        if (!image.startsWith("http://") && !image.startsWith("https://")) {
            image = "https://media-site.example/" + image.replaceFirst("^/", "");
        }

        Glide.with(context)
                .load(image)
                .placeholder(R.drawable.ic_launcher_background)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return sliderList.size();
    }

    static class SliderViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public SliderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sliderImage);
        }
    }
}
