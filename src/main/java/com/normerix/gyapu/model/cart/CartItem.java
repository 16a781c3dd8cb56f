/*
 * Describes one line of a cart as parsed by Gson, bound key by key through @SerializedName and
 * collected in Data's cartItems list. The product reference arrives as a nested ProductId object
 * and the image as a ProductImage, while seller, store and variant details are flat strings.
 * Accessors only pass values through; no price, amount or quantity is computed or checked here.
 */
package com.normerix.gyapu.model.cart;

import com.google.gson.annotations.SerializedName;

public final class CartItem {
    /**
     * Expects product_id to be a JSON object. If the response held a plain id string here, Gson
     * would fail the whole parse with an expected-object error.
     */
    @SerializedName("product_id")
    public ProductId productId;

    /**
     * Like the other Number fields, this holds whatever Number subclass Gson produced, not a fixed
     * boxed type, so read it through Number methods.
     */
    @SerializedName("amount")
    public Number amount;

    /**
     * Gson reads this with its integer parser, so a fractional value such as 1.5 fails the parse
     * instead of being rounded.
     */
    @SerializedName("quantity")
    public Integer quantity;

    @SerializedName("price")
    public Number price;

    @SerializedName("sales_price")
    public Number salesPrice;

    @SerializedName("sales_amount")
    public Number salesAmount;

    @SerializedName("seller_id")
    public String sellerId;

    @SerializedName("product_name")
    public String productName;

    @SerializedName("product_image")
    public ProductImage productImage;

    @SerializedName("seller_name")
    public String sellerName;

    @SerializedName("store_id")
    public String storeId;

    @SerializedName("store_name")
    public String storeName;

    /**
     * Keeps the empty string when variant_id is absent, but an explicit JSON null sets it to null,
     * so a check for "no variant" must handle both.
     */
    @SerializedName("variant_id")
    public String variantId = "";

    @SerializedName("sku_from_system")
    public String skuFromSystem;

    /**
     * Primitive, so it defaults to false when the key is missing, and Gson skips a JSON null for
     * primitive fields, which also leaves false.
     */
    @SerializedName("is_variant")
    public boolean isVariant;

    @SerializedName("_id")
    public String id;

    public final Number getAmount() {
        return this.amount;
    }

    public final String getId() {
        return this.id;
    }

    public final Number getPrice() {
        return this.price;
    }

    public final ProductId getProductId() {
        return this.productId;
    }

    public final ProductImage getProductImage() {
        return this.productImage;
    }

    public final String getProductName() {
        return this.productName;
    }

    public final Integer getQuantity() {
        return this.quantity;
    }

    public final Number getSalesAmount() {
        return this.salesAmount;
    }

    public final Number getSalesPrice() {
        return this.salesPrice;
    }

    public final String getSellerId() {
        return this.sellerId;
    }

    public final String getSellerName() {
        return this.sellerName;
    }

    public final String getSkuFromSystem() {
        return this.skuFromSystem;
    }

    public final String getStoreId() {
        return this.storeId;
    }

    public final String getStoreName() {
        return this.storeName;
    }

    public final String getVariantId() {
        return this.variantId;
    }

    public final boolean isVariant() {
        return this.isVariant;
    }

    public final void setAmount(Number amount) {
        this.amount = amount;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setPrice(Number price) {
        this.price = price;
    }

    public final void setProductId(ProductId productId) {
        this.productId = productId;
    }

    public final void setProductImage(ProductImage productImage) {
        this.productImage = productImage;
    }

    public final void setProductName(String productName) {
        this.productName = productName;
    }

    public final void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public final void setSalesAmount(Number salesAmount) {
        this.salesAmount = salesAmount;
    }

    public final void setSalesPrice(Number salesPrice) {
        this.salesPrice = salesPrice;
    }

    public final void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public final void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public final void setSkuFromSystem(String skuFromSystem) {
        this.skuFromSystem = skuFromSystem;
    }

    public final void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public final void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public final void setVariant(boolean isVariant) {
        this.isVariant = isVariant;
    }

    public final void setVariantId(String variantId) {
        this.variantId = variantId;
    }
}
