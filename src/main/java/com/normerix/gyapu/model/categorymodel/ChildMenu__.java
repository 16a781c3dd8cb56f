/*
 * Models the deepest typed level of the ChildMenu_ tree, with the same menu fields parsed by Gson
 * through @SerializedName. Its own child_menu list is typed only as Object, so anything below it
 * is kept as Gson's generic values rather than menu objects. Getters and setters just read and
 * write the public fields.
 */
package com.normerix.gyapu.model.categorymodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable; the maps, lists, strings and Doubles that Gson places in childMenu are
 * serializable too, so Java serialization of parsed data goes through.
 */
public class ChildMenu__ implements Serializable {
    @SerializedName("_id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("parent_menu")
    public String parentMenu;
    @SerializedName("added_by")
    public String addedBy;
    @SerializedName("updated_by")
    public String updatedBy;
    @SerializedName("target")
    public String target;
    @SerializedName("url")
    public String url;
    /**
     * Boxed flags that are null when their keys are missing; unboxing them without a check throws
     * NullPointerException.
     */
    @SerializedName("is_active")
    public Boolean isActive;
    @SerializedName("is_internal")
    public Boolean isInternal;
    @SerializedName("order")
    public Integer order;
    /**
     * Null when parent_hierarchy is absent. The elements are read as strings, so a nested object
     * in the array fails the parse.
     */
    @SerializedName("parent_hierarchy")
    public List<String> parentHierarchy = null;
    /**
     * Gson fills each element through its generic Object handling: a JSON object becomes a map
     * with string keys, a number a Double and a string a String, so callers must cast and read by
     * key. The field is null when child_menu is absent.
     */
    @SerializedName("child_menu")
    public List<Object> childMenu = null;
    /**
     * Timestamps are kept as the raw JSON strings, unparsed.
     */
    @SerializedName("added_at")
    public String addedAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("__v")
    public Integer v;
    @SerializedName("menu_sch_id")
    public String menuSchId;

    public String getAddedAt() {
        return addedAt;
    }

    public void setAddedAt(String addedAt) {
        this.addedAt = addedAt;
    }

    public String getAddedBy() {
        return addedBy;
    }

    public void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public List<Object> getChildMenu() {
        return childMenu;
    }

    public void setChildMenu(List<Object> childMenu) {
        this.childMenu = childMenu;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getIsInternal() {
        return isInternal;
    }

    public void setIsInternal(Boolean isInternal) {
        this.isInternal = isInternal;
    }

    public String getMenuSchId() {
        return menuSchId;
    }

    public void setMenuSchId(String menuSchId) {
        this.menuSchId = menuSchId;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public List<String> getParentHierarchy() {
        return parentHierarchy;
    }

    public void setParentHierarchy(List<String> parentHierarchy) {
        this.parentHierarchy = parentHierarchy;
    }

    public String getParentMenu() {
        return parentMenu;
    }

    public void setParentMenu(String parentMenu) {
        this.parentMenu = parentMenu;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getV() {
        return v;
    }

    public void setV(Integer v) {
        this.v = v;
    }
}
