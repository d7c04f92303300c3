/*
 * Reads the cart from CartDatabase once, when the screen is created, and sums each line's price
 * times its quantity. Prices are stored as text, so parsePrice strips them to digits and dots
 * before parsing, and formatPrice turns amounts back into whole-currency text. The row adapter and
 * the totals use the same pair of helpers, so rows and totals always agree.
 */
package com.example.pstvcm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists what the cart holds, with quantities, and the total of price times quantity.
 */
public class CheckoutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);

        RecyclerView recyclerCheckoutCart = findViewById(R.id.recyclerCheckoutCart);
        TextView txtSubtotal = findViewById(R.id.txtSubtotal);
        TextView txtGrandTotal = findViewById(R.id.txtGrandTotal);
        TextView txtEmpty = findViewById(R.id.txtEmpty);

        // Items are loaded only here, so the screen shows the cart as it stood when it was opened.
        ArrayList<CartDatabase.CartItem> items = new CartDatabase(this).getCartItems();

        double total = 0;
        for (CartDatabase.CartItem item : items) {
            total += parsePrice(item.product.getPrice()) * item.quantity;
        }

        // An empty cart shows the empty notice, and both totals read XAF0.
        txtEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        txtSubtotal.setText(formatPrice(total));
        // Subtotal and grand total get the same figure, as no other charge is added.
        txtGrandTotal.setText(formatPrice(total));

        recyclerCheckoutCart.setLayoutManager(new LinearLayoutManager(this));
        recyclerCheckoutCart.setAdapter(new CheckoutAdapter(items));
    }

    /**
     * Example: "XAF 12,500" becomes "12500" and parses to 12500. A null price, or text left with
     * two dots or no digits, throws and counts as 0.
     */
    private static double parsePrice(String price) {
        try {
            return Double.parseDouble(price.replaceAll("[^0-9.]", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Groups thousands with commas and drops decimals, rounding half up: 12500 gives "XAF12,500",
     * and 0.5 gives "XAF1".
     */
    private static String formatPrice(double amount) {
        return "XAF" + String.format(Locale.US, "%,.0f", amount);
    }

    private static class CheckoutAdapter extends RecyclerView.Adapter<CheckoutAdapter.ViewHolder> {

        private final ArrayList<CartDatabase.CartItem> items;

        CheckoutAdapter(ArrayList<CartDatabase.CartItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_checkout_product, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CartDatabase.CartItem item = items.get(position);
            holder.txtProductName.setText(item.product.getName());
            holder.txtQuantity.setText("x" + item.quantity);
            // The row shows the line total, not the unit price: 3 at XAF1,000 reads XAF3,000.
            holder.txtPrice.setText(formatPrice(parsePrice(item.product.getPrice()) * item.quantity));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtProductName, txtQuantity, txtPrice;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                txtProductName = itemView.findViewById(R.id.txtProductName);
                txtQuantity = itemView.findViewById(R.id.txtQuantity);
                txtPrice = itemView.findViewById(R.id.txtPrice);
            }
        }
    }
}
