/*
 * Shows a list of products as RecyclerView rows built from item_product, with text fields, a
 * Glide-loaded image, and row taps passed to an optional listener. The adapter keeps the caller's
 * list by reference, so getItemCount and onBindViewHolder always read that same object. updateList
 * empties and refills it in place, so the caller's list changes too. It then redraws every row.
 */
package com.example.pstvcm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {

    /**
     * Receives the ProductModel of the tapped row; the adapter accepts a null listener and then
     * ignores taps.
     */
    public interface OnProductClickListener {
        void onProductClick(ProductModel product);
    }

    private final Context context;
    /**
     * Not copied: the same ArrayList object the caller passed, mutated in place by updateList.
     */
    private final ArrayList<ProductModel> productList;
    private final OnProductClickListener listener;

    public ProductAdapter(
            Context context,
            ArrayList<ProductModel> productList,
            OnProductClickListener listener) {

        this.context = context;
        this.productList = productList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve against it.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_product, parent, false);

        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull ProductViewHolder holder,
            int position) {

        // position comes from RecyclerView and lies within 0 to getItemCount() - 1, which is the
        // current size of this same list.
        ProductModel model = productList.get(position);

        // Set text values
        holder.txtProductName.setText(model.getName());
        holder.txtSeller.setText(model.getSeller());

        // The currency sign is prepended by string concatenation, so a price of 12 shows as "$12".
        holder.txtPrice.setText("$" + model.getPrice());

        holder.txtOldPrice.setText("$" + model.getOldPrice());

        holder.txtDiscount.setText(model.getDiscount());
        holder.txtRating.setText(model.getRating());
        // String.valueOf keeps the log call from failing when the image reference is null; it logs
        // "null" instead.
        Log.d("PRODUCT_IMAGE", String.valueOf(model.getImage()));

        // Load image using Glide
        Glide.with(holder.itemView)
                .load(model.getImage())
                .placeholder(R.drawable.sample_product)
                .error(R.drawable.sample_product)
                .listener(new RequestListener<Drawable>() {

                    // The model parameter here shadows the bound ProductModel and holds whatever
                    // Glide was asked to load. Returning false lets Glide go on and show the error
                    // drawable itself.
                    @Override
                    public boolean onLoadFailed(
                            @Nullable GlideException e,
                            Object model,
                            Target<Drawable> target,
                            boolean isFirstResource) {

                        Log.e("GLIDE", "Failed: " + model, e);
                        return false;
                    }

                    // Returning false leaves Glide to put the drawable into imgProduct as usual;
                    // this override only logs.
                    @Override
                    public boolean onResourceReady(
                            Drawable resource,
                            Object model,
                            Target<Drawable> target,
                            DataSource dataSource,
                            boolean isFirstResource) {

                        Log.d("GLIDE", "Loaded: " + model);
                        return false;
                    }

                }).into(holder.imgProduct);

        // Click listener
        holder.itemView.setOnClickListener(view -> {

            // The lambda captures this bind's model, and each bind replaces the click listener, so
            // a recycled row reports its current item rather than an earlier one.
            if (listener != null) {
                listener.onProductClick(model);
            }

        });
    }

    @Override
    public int getItemCount() {
        // RecyclerView uses this count to bound the positions it passes to onBindViewHolder.
        return productList.size();
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row does not search
     * the view tree again.
     */
    static class ProductViewHolder
            extends RecyclerView.ViewHolder {

        ImageView imgProduct;

        ImageButton btnFavourite;

        TextView txtProductName;
        TextView txtSeller;

        TextView txtPrice;
        TextView txtOldPrice;

        TextView txtDiscount;
        TextView txtRating;

        ProductViewHolder(@NonNull View itemView) {
            super(itemView);

            imgProduct = itemView.findViewById(R.id.imgProduct);

            btnFavourite = itemView.findViewById(R.id.btnFavourite);

            txtProductName = itemView.findViewById(R.id.txtProductName);

            txtSeller = itemView.findViewById(R.id.txtSeller);

            txtPrice = itemView.findViewById(R.id.txtPrice);

            txtOldPrice = itemView.findViewById(R.id.txtOldPrice);

            txtDiscount = itemView.findViewById(R.id.txtDiscount);

            txtRating = itemView.findViewById(R.id.txtRating);
        }
    }

    // Replace the shown items with a new list
    public void updateList(ArrayList<ProductModel> newList) {

        productList.clear();
        productList.addAll(newList);

        // No per-item change is computed, so RecyclerView rebinds every visible row after the list
        // is replaced.
        notifyDataSetChanged();
    }
}
