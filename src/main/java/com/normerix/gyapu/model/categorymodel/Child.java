/*
 * Models a top-level category entry parsed by Gson from a menu response and listed under Data's
 * child key. Each Child holds its own fields and a list of ChildMenu nodes, and each ChildMenu
 * nests further ChildMenu lists, so the tree goes as deep as the JSON does. The class is
 * Serializable, so a parsed tree can pass through Java serialization as long as every nested value
 * supports it.
 */
package com.normerix.gyapu.model.categorymodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class Child implements Serializable {
    @SerializedName("_id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("added_by")
    public String addedBy;
    @SerializedName("updated_by")
    public String updatedBy;
    @SerializedName("target")
    public String target;
    @SerializedName("url")
    public String url;
    @SerializedName("is_active")
    public Boolean isActive;
    @SerializedName("is_internal")
    public Boolean isInternal;
    @SerializedName("order")
    public Integer order;
    /**
     * The wildcard element type makes Gson use its generic Object handling, so strings arrive as
     * String, numbers as Double and objects as maps.
     */
    @SerializedName("parent_hierarchy")
    public List<? extends Object> parentHierarchy;
    /**
     * The empty list survives when child_menu is absent, but an explicit JSON null replaces it
     * with null, so iterating code should still allow for null.
     */
    @SerializedName("child_menu")
    public List<ChildMenu> childMenu = new ArrayList<>();
    /**
     * Timestamps are kept as the raw JSON strings; nothing here parses them into dates.
     */
    @SerializedName("added_at")
    public String addedAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("__v")
    public Integer v;
    @SerializedName("menu_sch_id")
    public String menuSchId;

    public final String getAddedAt() {
        return this.addedAt;
    }

    public final String getAddedBy() {
        return this.addedBy;
    }

    public final List<ChildMenu> getChildMenu() {
        return this.childMenu;
    }

    public final String getId() {
        return this.id;
    }

    public final String getMenuSchId() {
        return this.menuSchId;
    }

    public final Integer getOrder() {
        return this.order;
    }

    /**
     * The cast is unchecked and succeeds at runtime because generics are erased; it only changes
     * the static element type the caller sees.
     */
    public final List<Object> getParentHierarchy() {
        return (List<Object>) this.parentHierarchy;
    }

    public final String getTarget() {
        return this.target;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUpdatedAt() {
        return this.updatedAt;
    }

    public final String getUpdatedBy() {
        return this.updatedBy;
    }

    public final String getUrl() {
        return this.url;
    }

    public final Integer getV() {
        return this.v;
    }

    public final Boolean isActive() {
        return this.isActive;
    }

    public final Boolean isInternal() {
        return this.isInternal;
    }

    public final void setActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public final void setAddedAt(String addedAt) {
        this.addedAt = addedAt;
    }

    public final void setAddedBy(String addedBy) {
        this.addedBy = addedBy;
    }

    public final void setChildMenu(List<ChildMenu> childMenu) {
        this.childMenu = childMenu;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setInternal(Boolean isInternal) {
        this.isInternal = isInternal;
    }

    public final void setMenuSchId(String menuSchId) {
        this.menuSchId = menuSchId;
    }

    public final void setOrder(Integer order) {
        this.order = order;
    }

    public final void setParentHierarchy(List<? extends Object> parentHierarchy) {
        this.parentHierarchy = parentHierarchy;
    }

    public final void setTarget(String target) {
        this.target = target;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public final void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setV(Integer v) {
        this.v = v;
    }
}
