/*
 * Gson model of a product card in list replies; it has the same keys as home.Product except for
 * its Variant type and the key its rating count comes from.
 */
package com.normerix.gyapu.model.homeheader;

import com.normerix.gyapu.model.Variant;
import com.normerix.gyapu.model.productdetail.Image;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A product in search and category lists. averageRating and ratingCount are read without a
 * null check, so a product without them shows no price.
 */
public class Product_ {

    @SerializedName("_id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("url_key")
    public String urlKey;
    /**
     * Each element nests its file under document, so the card's picture path is
     * image.get(0).getDocument().getPath() when the list is not empty.
     */
    @SerializedName("image")
    public List<Image> image = null;
    /**
     * A boxed Boolean that is left null when is_multiple_variation is missing.
     */
    @SerializedName("is_multiple_variation")
    public Boolean isMultipleVariation;
    @SerializedName("min_sales_price")
    public Number minSalesPrice;
    @SerializedName("max_sales_price")
    public Number maxSalesPrice;
    /**
     * Uses model.Variant, not the Variant in the home package, so its fields come from that class.
     */
    @SerializedName("variant")
    public List<Variant> variant = null;
    @SerializedName("average_rating")
    public Number averageRating;
    /**
     * Read from rating_count, whereas home.Product reads count_rating.
     */
    @SerializedName("rating_count")
    public Number ratingCount;

    public Number getAverageRating() {
        return averageRating;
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

    public Number getRatingCount() {
        return ratingCount;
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
