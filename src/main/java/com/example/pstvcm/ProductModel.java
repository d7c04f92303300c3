/*
 * Holds one product's ten descriptive fields as immutable strings set in the constructor. Prices,
 * discounts and ratings stay as text; CheckoutActivity parses the price only when it needs a
 * number.
 */
package com.example.pstvcm;

/**
 * A marketplace product: what ProductAdapter shows in a row and what the cart stores.
 */
public class ProductModel {

    private final String id;
    private final String name;
    private final String description;
    private final String seller;
    private final String category;
    private final String price;
    private final String oldPrice;
    private final String discount;
    private final String rating;
    private final String image;

    /**
     * All ten parameters are strings in a fixed order, so a swapped pair compiles silently;
     * CartDatabase relies on this order when rebuilding products and passes an empty description
     * and category.
     */
    public ProductModel(String id, String name, String description, String seller, String category,
                        String price, String oldPrice, String discount, String rating, String image) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.seller = seller;
        this.category = category;
        this.price = price;
        this.oldPrice = oldPrice;
        this.discount = discount;
        this.rating = rating;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSeller() {
        return seller;
    }

    /**
     * Returned exactly as supplied, with symbols and separators included.
     */
    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public String getRating() {
        return rating;
    }

    public String getImage() {
        return image;
    }
}
