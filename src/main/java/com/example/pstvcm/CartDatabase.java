/*
 * Keeps the cart in a local SQLite table with one row per product id, holding the product's
 * display fields as text plus a quantity. addToCart first tries to raise the quantity of an
 * existing row and inserts only when no row matched, so the primary key on product_id is never hit
 * twice. getCartItems reads every row back in insertion order and rebuilds products from the
 * stored columns.
 */
package com.example.pstvcm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

/**
 * The shopping cart, kept on the phone: each product once, with its quantity.
 */
public class CartDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cart.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops the table and every cart
     * line in it.
     */
    private static final int DATABASE_VERSION = 1;

    /** One cart line: the product and how many of it. */
    public static class CartItem {
        public final ProductModel product;
        public final int quantity;

        CartItem(ProductModel product, int quantity) {
            this.product = product;
            this.quantity = quantity;
        }
    }

    public CartDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE cart (product_id TEXT PRIMARY KEY, name TEXT, seller TEXT, "
                + "price TEXT, old_price TEXT, discount TEXT, rating TEXT, image TEXT, "
                + "quantity INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS cart");
        onCreate(db);
    }

    /** Adds the product; a product already in the cart gets the quantity added to its own. */
    public void addToCart(ProductModel product, int quantity) {
        SQLiteDatabase db = getWritableDatabase();
        // Example: adding a product twice with quantity 2 first inserts a row of 2; the second
        // call's update finds that row and makes it 4.
        SQLiteStatement update = db.compileStatement(
                "UPDATE cart SET quantity = quantity + ? WHERE product_id = ?");
        update.bindLong(1, quantity);
        update.bindString(2, product.getId());
        // A count above zero means the product was already stored, so nothing more is needed; zero
        // means the insert below must run.
        if (update.executeUpdateDelete() > 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("product_id", product.getId());
        values.put("name", product.getName());
        values.put("seller", product.getSeller());
        values.put("price", product.getPrice());
        values.put("old_price", product.getOldPrice());
        values.put("discount", product.getDiscount());
        values.put("rating", product.getRating());
        values.put("image", product.getImage());
        values.put("quantity", quantity);
        db.insert("cart", null, values);
    }

    /** What the cart holds, in the order it was added. */
    public ArrayList<CartItem> getCartItems() {
        ArrayList<CartItem> items = new ArrayList<>();
        // Sorting by rowid gives insertion order, because the update in addToCart leaves a row's
        // rowid unchanged; try-with-resources closes the cursor even if a read throws.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT product_id, name, seller, price, old_price, discount, rating, image, quantity "
                        + "FROM cart ORDER BY rowid", null)) {
            while (cursor.moveToNext()) {
                // The table keeps no description or category, so both come back empty; the column
                // indexes follow the SELECT list above.
                ProductModel product = new ProductModel(cursor.getString(0), cursor.getString(1), "",
                        cursor.getString(2), "", cursor.getString(3), cursor.getString(4),
                        cursor.getString(5), cursor.getString(6), cursor.getString(7));
                items.add(new CartItem(product, cursor.getInt(8)));
            }
        }
        return items;
    }
}
