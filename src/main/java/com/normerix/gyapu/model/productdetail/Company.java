/*
 * Gson model of a seller's company, of which only company_name is read.
 */
package com.normerix.gyapu.model.productdetail;

import com.google.gson.annotations.SerializedName;

public class Company {

    @SerializedName("company_name")
    public String companyName;

    public String getCompanyName() {
        return companyName;
    }

}
