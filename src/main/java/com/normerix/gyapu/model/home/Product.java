/*
 * Gson model of a product card on the home page: ids, name, images, price range, variants and
 * rating figures.
 */
package com.normerix.gyapu.model.home;

import com.normerix.gyapu.model.productdetail.Image;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product {

    @SerializedName("_id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("url_key")
    public String urlKey;
    /**
     * Each element nests its file under document, so a card's picture path is
     * image.get(0).getDocument().getPath() when the list is not empty.
     */
    @SerializedName("image")
    public List<Image> image = null;
    /**
     * A boxed Boolean: a reply without the key leaves it null, and unboxing it in a condition then
     * throws.
     */
    @SerializedName("is_multiple_variation")
    public Boolean isMultipleVariation;
    @SerializedName("min_sales_price")
    public Number minSalesPrice;
    @SerializedName("max_sales_price")
    public Number maxSalesPrice;
    @SerializedName("variant")
    public List<Variant> variant = null;
    @SerializedName("average_rating")
    public Number averageRating;
    /**
     * Read from count_rating, whereas homeheader.Product_ reads its count from rating_count.
     */
    @SerializedName("count_rating")
    public Number countRating;

    public Number getAverageRating() {
        return averageRating;
    }

    public Number getCountRating() {
        return countRating;
    }

    public String getId() {
        return id;
    }

    public List<Image> getImage() {
        return image;
    }

    public Number getMaxSalesPrice() {
        return maxSalesPrice;
    }

    public Number getMinSalesPrice() {
        return minSalesPrice;
    }

    public String getName() {
        return name;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public List<Variant> getVariant() {
        return variant;
    }

    public Boolean isMultipleVariation() {
        return isMultipleVariation;
    }

}
