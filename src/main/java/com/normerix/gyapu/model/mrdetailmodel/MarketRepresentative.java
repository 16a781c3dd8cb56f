/*
 * Gson model of a market representative, of which only the referal_code string is read.
 */
package com.normerix.gyapu.model.mrdetailmodel;

import com.google.gson.annotations.SerializedName;

public class MarketRepresentative {

    @SerializedName("referal_code")
    public String referalCode;

    public String getReferalCode() {
        return referalCode;
    }

}
