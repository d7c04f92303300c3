/*
 * Shows one product built only from string Intent extras, lets the user choose a quantity of at
 * least 1, and either adds it to the cart or adds it and opens checkout. onCreate runs in a fixed
 * order: look up views, read extras, fill the views, then wire the toolbar and buttons, and
 * finally create CartDatabase. The database is created after the listeners are set, but it is only
 * used inside those listeners, and they cannot fire before onCreate returns.
 */
package com.example.pstvcm;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.MaterialToolbar;

public class ProductDetailsActivity extends AppCompatActivity {

    // UI
    private MaterialToolbar toolbar;

    private ImageView imgProduct;

    private TextView txtName;
    private TextView txtSeller;
    private TextView txtRating;

    private TextView txtPrice;
    private TextView txtOldPrice;

    private TextView txtDescription;

    private TextView txtQuantity;

    private Button btnMinus;
    private Button btnPlus;

    private Button btnAddCart;
    private Button btnBuyNow;


    // Data
    private String productId;
    /**
     * Filled from Intent extras in receiveIntent; a missing extra leaves the field null.
     */
    private String productName;
    private String seller;
    private String rating;
    private String price;
    private String oldPrice;
    private String description;
    private String image;

    /**
     * Changed by the plus and minus buttons; the minus handler keeps it at 1 or above.
     */
    private int quantity = 1;

    /**
     * Used only from the Add to Cart and Buy Now click handlers.
     */
    private CartDatabase cartDatabase;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_details);

        // Must come first: loadProduct and the setup methods dereference the view fields it fills.
        initViews();

        // Runs before loadProduct so the views are filled with the extras rather than with nulls.
        receiveIntent();

        loadProduct();

        setupToolbar();

        setupButtons();

        cartDatabase = new CartDatabase(this);

    }


    private void initViews() {

        toolbar = findViewById(R.id.toolbar);

        imgProduct = findViewById(R.id.imgProduct);

        txtName = findViewById(R.id.txtName);

        txtSeller = findViewById(R.id.txtSeller);

        txtRating = findViewById(R.id.txtRating);

        txtPrice = findViewById(R.id.txtPrice);

        txtOldPrice = findViewById(R.id.txtOldPrice);

        txtDescription = findViewById(R.id.txtDescription);

        txtQuantity = findViewById(R.id.txtQuantity);

        btnMinus = findViewById(R.id.btnMinus);

        btnPlus = findViewById(R.id.btnPlus);

        btnAddCart = findViewById(R.id.btnAddCart);

        btnBuyNow = findViewById(R.id.btnBuyNow);

    }


    private void receiveIntent() {

        Intent intent = getIntent();

        // getStringExtra returns null if the key is absent or its value is not a String.
        productId = intent.getStringExtra("id");

        productName = intent.getStringExtra("name");

        seller = intent.getStringExtra("seller");

        rating = intent.getStringExtra("rating");

        price = intent.getStringExtra("price");

        oldPrice = intent.getStringExtra("old_price");

        description = intent.getStringExtra("description");

        image = intent.getStringExtra("image");

    }


    private void loadProduct() {

        txtName.setText(productName);

        txtSeller.setText(seller);

        txtRating.setText(rating);

        // The code is joined to the value with no space, so a price of "5000" shows as "XAF5000".
        txtPrice.setText("XAF" + price);

        txtOldPrice.setText("XAF" + oldPrice);

        txtDescription.setText(description);

        txtQuantity.setText(String.valueOf(quantity));

        // Tying the request to this activity lets Glide cancel it when the activity is destroyed.
        // The sample drawable shows while loading and again on failure.
        Glide.with(this)
                .load(image)
                .placeholder(R.drawable.sample_product)
                .error(R.drawable.sample_product)
                .into(imgProduct);

    }


    private void setupToolbar() {

        // The toolbar's navigation icon simply closes this screen.
        toolbar.setNavigationOnClickListener(v -> finish());

    }


    private void setupButtons() {

        // Increase quantity
        btnPlus.setOnClickListener(v -> {

            // No upper bound; each tap adds one and redraws the count.
            quantity++;

            txtQuantity.setText(String.valueOf(quantity));

        });


        // Decrease quantity
        btnMinus.setOnClickListener(v -> {

            // At quantity 1 the tap does nothing, so the count never drops to zero or below.
            if (quantity > 1) {

                quantity--;

                txtQuantity.setText(String.valueOf(quantity));

            }

        });


        // ADD TO CART
        btnAddCart.setOnClickListener(v -> {

            // Convert ProductDetails → ProductModel
            ProductModel product = new ProductModel(
                    productId,
                    productName,
                    description,
                    seller,
                    "",
                    price,
                    oldPrice,
                    "",
                    rating,
                    image
            );

            // Passes the quantity shown at tap time together with a ProductModel built from the
            // extras; the two empty strings fill constructor slots this screen has no value for.
            cartDatabase.addToCart(product, quantity);

            Toast.makeText(
                    ProductDetailsActivity.this,
                    "Added to Cart",
                    Toast.LENGTH_SHORT
            ).show();

        });


        // BUY NOW → Checkout
        btnBuyNow.setOnClickListener(v -> {

            // Built exactly as in the Add to Cart handler.
            ProductModel product = new ProductModel(
                    productId,
                    productName,
                    description,
                    seller,
                    "",
                    price,
                    oldPrice,
                    "",
                    rating,
                    image
            );

            // The checkout Intent below carries no extras, so the only product data this handler
            // passes on is this cart write.
            cartDatabase.addToCart(product, quantity);

            Intent intent = new Intent(
                    ProductDetailsActivity.this,
                    CheckoutActivity.class
            );

            startActivity(intent);

        });

    }

}
