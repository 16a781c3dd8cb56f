/*
 * Gson model of one billing address entry: full name, mobile number and prefix, a free-text
 * address, default and active flags, and nested Area, City and District objects parsed from their
 * JSON sub-objects. It is Serializable, and writing it succeeds only if each nested object is
 * Serializable too; Area and City are. Every field is a reference type, so any key missing from
 * the response leaves that field null.
 */
package com.normerix.gyapu.model.billing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Datum implements Serializable {

    @SerializedName("added_at")
    public String addedAt;
    @SerializedName("added_by")
    public String addedBy;
    @SerializedName("address")
    public String address;
    /**
     * Filled from the nested "area" JSON object; null when the key is absent.
     */
    @SerializedName("area")
    public Area area;
    /**
     * Filled from the nested "city" JSON object; null when the key is absent.
     */
    @SerializedName("city")
    public City city;
    /**
     * Filled from the nested "district" JSON object; null when the key is absent.
     */
    @SerializedName("district")
    public District district;
    @SerializedName("full_name")
    public String fullName;
    @SerializedName("_id")
    public String id;
    @SerializedName("is_active")
    public Boolean isActive;
    /**
     * Boxed; a missing is_default reads as null rather than false, so
     * Boolean.TRUE.equals(getIsDefault()) is the null-safe test.
     */
    @SerializedName("is_default")
    public Boolean isDefault;
    @SerializedName("mobile_no")
    public String mobileNo;
    /**
     * Read from its own JSON key, separate from mobileNo.
     */
    @SerializedName("mobile_prefix")
    public String mobilePrefix;
    /**
     * A free String; no value is checked or restricted here.
     */
    @SerializedName("type")
    public String type;
    @SerializedName("updated_at")
    public String updatedAt;

    public String getAddedAt() {
        return addedAt;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public String getAddress() {
        return address;
    }

    public Area getArea() {
        return area;
    }

    public City getCity() {
        return city;
    }

    public District getDistrict() {
        return district;
    }

    public String getFullName() {
        return fullName;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public Boolean getIsDefault() {
        return isDefault;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getMobilePrefix() {
        return mobilePrefix;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setAddedAt(String addedAt) {
        this.addedAt = addedAt;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public void setCity(City city) {
        this.city = city;
    }

    public void setDistrict(District district) {
        this.district = district;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setMobilePrefix(String mobilePrefix) {
        this.mobilePrefix = mobilePrefix;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
