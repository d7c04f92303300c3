/*
 * Checks the shop screens under plain Robolectric, without the AppTestBase server: product details
 * built from intent extras, the quantity stepper, adding to the cart held in CartDatabase,
 * checkout totals, and ProductAdapter's rows and tap callback. openDetails starts
 * ProductDetailsActivity with a full set of extras. The activities share the cart through the
 * database, and CheckoutActivity reads it back.
 */
package com.example.pstvcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarketplaceTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ProductDetailsActivity openDetails(String id, String price) {
        // Every field the details screen reads is supplied; the image is empty and the old price
        // is fixed at 9000, so only the id and price vary between calls.
        Intent intent = new Intent()
                .putExtra("id", id).putExtra("name", "Radio " + id).putExtra("seller", "Shop")
                .putExtra("rating", "4.5").putExtra("price", price).putExtra("old_price", "9000")
                .putExtra("description", "A radio").putExtra("image", "");
        return Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void detailsShowTheProductAndQuantityStaysAtLeastOne() {
        ProductDetailsActivity activity = openDetails("p1", "7500");
        assertEquals("Radio p1", text(activity, R.id.txtName));
        // Prices are shown as given, prefixed with XAF and without grouping.
        assertEquals("XAF7500", text(activity, R.id.txtPrice));
        assertEquals("XAF9000", text(activity, R.id.txtOldPrice));

        // Minus at 1 leaves the quantity at 1; then plus, plus, minus steps it 1 to 3 to 2.
        activity.findViewById(R.id.btnMinus).performClick();
        assertEquals("1", text(activity, R.id.txtQuantity));
        activity.findViewById(R.id.btnPlus).performClick();
        activity.findViewById(R.id.btnPlus).performClick();
        activity.findViewById(R.id.btnMinus).performClick();
        assertEquals("2", text(activity, R.id.txtQuantity));
    }

    @Test
    public void addingTwiceSumsQuantityAndCheckoutTotalsTheCart() {
        ProductDetailsActivity first = openDetails("p1", "7500");
        // Quantity 2 is added by Add to cart and again by Buy now, which also starts checkout, so
        // the p1 row ends at 4.
        first.findViewById(R.id.btnPlus).performClick();
        first.findViewById(R.id.btnAddCart).performClick();
        first.findViewById(R.id.btnBuyNow).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());

        openDetails("p2", "1000").findViewById(R.id.btnAddCart).performClick();

        // Read straight from the database: p1 comes first, so row 0 holds the summed quantity.
        List<CartDatabase.CartItem> cart = new CartDatabase(RuntimeEnvironment.getApplication()).getCartItems();
        assertEquals(2, cart.size());
        assertEquals(4, cart.get(0).quantity);

        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, next).setup().get();
        // 4 × 7500 + 1 × 1000 = 31000, shown with a thousands separator.
        assertEquals("XAF31,000", text(checkout, R.id.txtGrandTotal));
        RecyclerView list = checkout.findViewById(R.id.recyclerCheckoutCart);
        // The list is measured and laid out by hand so that row 0 exists as a child view.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("x4", ((TextView) list.getChildAt(0).findViewById(R.id.txtQuantity)).getText().toString());
        assertEquals(View.GONE, checkout.findViewById(R.id.txtEmpty).getVisibility());
    }

    @Test
    public void emptyCartSaysSo() {
        // Robolectric gives each test a fresh application, so the cart starts empty here and the
        // total is zero.
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class).setup().get();
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.txtEmpty).getVisibility());
        assertEquals("XAF0", text(checkout, R.id.txtGrandTotal));
    }

    @Test
    public void adapterBindsRowsAndReportsTheTappedProduct() {
        ArrayList<ProductModel> products = new ArrayList<>();
        products.add(new ProductModel("p3", "Lamp", "", "Shop", "", "500", "700", "-28%", "4.0", null));
        // A one-element array holds the tapped product because the lambda can only capture
        // effectively final locals.
        ProductModel[] tapped = new ProductModel[1];
        ProductAdapter adapter = new ProductAdapter(RuntimeEnvironment.getApplication(), products, p -> tapped[0] = p);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // createViewHolder and bindViewHolder drive the adapter without a RecyclerView; the
        // FrameLayout only serves as the parent for inflation.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder((ProductAdapter.ProductViewHolder) holder, 0);

        assertEquals("Lamp", ((TextView) holder.itemView.findViewById(R.id.txtProductName)).getText().toString());
        // The row shows the price with a dollar sign, unlike the XAF on the details and checkout
        // screens, and shows the discount text as stored.
        assertEquals("$500", ((TextView) holder.itemView.findViewById(R.id.txtPrice)).getText().toString());
        assertEquals("-28%", ((TextView) holder.itemView.findViewById(R.id.txtDiscount)).getText().toString());
        holder.itemView.performClick();
        // assertSame requires the very model instance from the list, not an equal copy.
        assertSame(products.get(0), tapped[0]);
    }
}
