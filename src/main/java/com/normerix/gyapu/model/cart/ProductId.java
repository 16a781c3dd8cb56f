/*
 * Holds the product reference nested inside a cart item, with its variants. The fields keep the
 * JSON key spelling, and Gson fills them through @SerializedName.
 */
package com.normerix.gyapu.model.cart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductId {
    @SerializedName("_id")
    public String id;
    @SerializedName("festive_offer")
    public String festive_offer;
    /**
     * Primitive boolean, so a missing key and a JSON null both leave false.
     */
    @SerializedName("win_from_lucky_draw")
    public boolean win_from_lucky_draw;
    @SerializedName("url_key")
    public String url_key;

    public String getFestive_offer() {
        return festive_offer;
    }

    public void setFestive_offer(String festive_offer) {
        this.festive_offer = festive_offer;
    }

    public String getUrl_key() {
        return url_key;
    }

    public void setUrl_key(String url_key) {
        this.url_key = url_key;
    }

    /**
     * Stays null when the variant key is absent, so callers must check before iterating.
     */
    @SerializedName("variant")
    public List<Variant> variant = null;

    public String getId() {
        return id;
    }

    public boolean getWin_from_lucky_draw() {
        return win_from_lucky_draw;
    }

    public void setWin_from_lucky_draw(boolean win_from_lucky_draw) {
        this.win_from_lucky_draw = win_from_lucky_draw;
    }

    public List<Variant> getVariant() {
        return variant;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setVariant(List<Variant> variant) {
        this.variant = variant;
    }
}
