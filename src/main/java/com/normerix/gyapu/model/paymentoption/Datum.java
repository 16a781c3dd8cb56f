/*
 * Gson model of a payment method: its id, display name, logo, active flag and the logic_code
 * string.
 */
package com.normerix.gyapu.model.paymentoption;

import com.google.gson.annotations.SerializedName;

/**
 * A payment method. The cart's payment_method is one of these too.
 */
public class Datum {

    @SerializedName("_id")
    public String id;
    @SerializedName("method_name")
    public String methodName;
    /**
     * Uses paymentoption.Image, whose path sits directly on the image object.
     */
    @SerializedName("image")
    public Image image;
    @SerializedName("is_active")
    public Boolean isActive;
    @SerializedName("logic_code")
    public String logicCode;

    public String getId() {
        return id;
    }

    public Image getImage() {
        return image;
    }

    /**
     * Named getIsActive, unlike the is-prefixed getters in other models; it returns null when
     * is_active is missing.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public String getLogicCode() {
        return logicCode;
    }

    public String getMethodName() {
        return methodName;
    }

}
