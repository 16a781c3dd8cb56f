/*
 * Gson model for one area record, mapped field by field through @SerializedName from JSON keys
 * such as _id, __v and vdcmunicipality_id. Each field is a String or a boxed type, so any key
 * missing from the response leaves that field null. It is Serializable, so it can be written out
 * as part of a Datum, for example inside a Bundle or an Intent.
 */
package com.normerix.gyapu.model.billing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of this class needs every field to be Serializable; String, Integer and
 * Boolean all are.
 */
public class Area implements Serializable {

    @SerializedName("added_at")
    public String addedAt;
    @SerializedName("added_by")
    public String addedBy;
    @SerializedName("district_id")
    public String districtId;
    /**
     * The JSON key _id is exposed through getId and setId.
     */
    @SerializedName("_id")
    public String id;
    @SerializedName("is_active")
    public Boolean isActive;
    @SerializedName("is_deleted")
    public Boolean isDeleted;
    @SerializedName("name")
    public String name;
    /**
     * Boxed; unboxing it when the key was absent throws a NullPointerException.
     */
    @SerializedName("order")
    public Integer order;
    @SerializedName("slug")
    public String slug;
    @SerializedName("state_id")
    public String stateId;
    /**
     * The JSON key __v is carried here as v and exposed through getV and setV.
     */
    @SerializedName("__v")
    public Integer v;
    /**
     * The one field Area has beyond the fields it shares with City.
     */
    @SerializedName("vdcmunicipality_id")
    public String vdcmunicipalityId;

    public String getAddedAt() {
        return addedAt;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public String getName() {
        return name;
    }

    public Integer getOrder() {
        return order;
    }

    public String getSlug() {
        return slug;
    }

    public String getStateId() {
        return stateId;
    }

    public Integer getV() {
        return v;
    }

    public String getVdcmunicipalityId() {
        return vdcmunicipalityId;
    }

    public void setAddedAt(String addedAt) {
        this.addedAt = addedAt;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public void setV(Integer v) {
        this.v = v;
    }

    public void setVdcmunicipalityId(String vdcmunicipalityId) {
        this.vdcmunicipalityId = vdcmunicipalityId;
    }

}
