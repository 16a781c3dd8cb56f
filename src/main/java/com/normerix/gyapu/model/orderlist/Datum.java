/*
 * Gson model of one order line in the order list. It carries the line and order ids, the product
 * shown, quantity, prices, status, payment status, the time it was added, and any review left.
 */
package com.normerix.gyapu.model.orderlist;

import com.google.gson.annotations.SerializedName;
import com.normerix.gyapu.model.cart.ProductImage;

public class Datum {

    @SerializedName("_id")
    public String id;
    /**
     * Boxed, so a missing is_active gives null from isActive() rather than false.
     */
    @SerializedName("is_active")
    public Boolean isActive;
    /**
     * Left null when the reply holds no review object for this line.
     */
    @SerializedName("review")
    public Review review;
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("product_name")
    public String productName;
    @SerializedName("product_image")
    public ProductImage productImage;
    /**
     * An Integer, so a fractional quantity in the reply fails to parse.
     */
    @SerializedName("quantity")
    public Integer quantity;
    @SerializedName("sales_price")
    public Number salesPrice;
    /**
     * amount is its own key beside sales_price; nothing in this model computes one from the other.
     */
    @SerializedName("amount")
    public Number amount;
    @SerializedName("status")
    public String status;
    /**
     * Kept as the raw string that was sent; the model does no date parsing.
     */
    @SerializedName("added_at")
    public String addedAt;
    @SerializedName("payment_status")
    public String paymentStatus;

    public String getId() {
        return id;
    }

    public Review getReview() {
        return review;
    }

    public Boolean isActive() {
        return isActive;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    public ProductImage getProductImage() {
        return productImage;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Number getSalesPrice() {
        return salesPrice;
    }

    public Number getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getAddedAt() {
        return addedAt;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

}
