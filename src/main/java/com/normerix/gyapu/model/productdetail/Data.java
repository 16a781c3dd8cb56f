/*
 * Gson model of the data in a product detail reply: identity, text, tags and rating, images and
 * variants, plus the nested seller, brand, manufacturer and category objects.
 */
package com.normerix.gyapu.model.productdetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * average_rating is a Float because the detail screen hands it to a RatingBar. festive_offer is
 * a Boolean here (the caller casts it), while cart.ProductId keeps it as a String.
 */
public class Data {

    @SerializedName("_id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("url_key")
    public String urlKey;
    @SerializedName("description")
    public String description;
    @SerializedName("tags")
    public List<String> tags = null;
    /**
     * The field keeps the JSON's snake case, so its getter is getAverage_rating; it is null when
     * the reply has no rating.
     */
    @SerializedName("average_rating")
    public Float average_rating;
    /**
     * A boxed Boolean, so it is null when is_multiple_variation is absent.
     */
    @SerializedName("is_multiple_variation")
    public Boolean isMultipleVariation;
    @SerializedName("festive_offer")
    public Boolean festiveOffer;
    /**
     * Uses productdetail.Image, the same class that the home and list product models use for their
     * pictures.
     */
    @SerializedName("image")
    public List<Image> image = null;
    /**
     * Each inventory type holds its own list of option strings.
     */
    @SerializedName("inventory_type")
    public List<InventoryType> inventoryType = null;
    /**
     * Resolves to the Variant in this package, not home.Variant or model.Variant.
     */
    @SerializedName("variant")
    public List<Variant> variant = null;
    /**
     * seller_id arrives as an object rather than a bare id, so the seller's company is reached
     * through sellerId.company.
     */
    @SerializedName("seller_id")
    public SellerId sellerId;
    @SerializedName("brand")
    public Brand brand;
    @SerializedName("manufacturer")
    public Manufacturer manufacturer;
    @SerializedName("category")
    public Category category;

    public Float getAverage_rating() {
        return average_rating;
    }

    public Brand getBrand() {
        return brand;
    }

    public Category getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getFestiveOffer() {
        return festiveOffer;
    }

    public String getId() {
        return id;
    }

    public List<Image> getImage() {
        return image;
    }

    public List<InventoryType> getInventoryType() {
        return inventoryType;
    }

    public Manufacturer getManufacturer() {
        return manufacturer;
    }

    public String getName() {
        return name;
    }

    public SellerId getSellerId() {
        return sellerId;
    }

    public List<String> getTags() {
        return tags;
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
