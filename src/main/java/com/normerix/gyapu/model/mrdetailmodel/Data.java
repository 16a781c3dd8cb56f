/*
 * Gson model of the data object of an MrDetailModel reply, holding the market_representative
 * entry.
 */
package com.normerix.gyapu.model.mrdetailmodel;

import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("market_representative")
    public MarketRepresentative marketRepresentative;

    public MarketRepresentative getMarketRepresentative() {
        return marketRepresentative;
    }

}
