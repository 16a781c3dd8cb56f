/*
 * Models one node of the category menu tree as Gson parses it, nested under Child and recursively
 * under itself through the child_menu key. Unlike Child, it records its parent menu id, carries an
 * image from the home header model and types its parent hierarchy as strings. It is Serializable,
 * so Java serialization writes the whole subtree below a node, including every image.
 */
package com.normerix.gyapu.model.categorymodel;

import com.normerix.gyapu.model.homeheader.Image_;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ChildMenu implements Serializable {
    @SerializedName("_id")
    public String id;
    @SerializedName("title")
    public String title;
    /**
     * Holds the parent menu id as a plain string; no object link back to the parent node is kept.
     */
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
    @SerializedName("is_active")
    public Boolean isActive;
    @SerializedName("is_internal")
    public Boolean isInternal;
    /**
     * Java serialization of a ChildMenu also writes this field, so it succeeds only when the
     * Image_ instance, if set, is serializable.
     */
    @SerializedName("image")
    public Image_ image;
    @SerializedName("order")
    public Integer order;
    /**
     * Typed as strings, so a JSON array holding objects or nested arrays fails the parse, while
     * numbers and booleans are read as their text.
     */
    @SerializedName("parent_hierarchy")
    public List<String> parentHierarchy;
    /**
     * Recursive: each element is another ChildMenu, so the depth follows the JSON. An absent key
     * keeps the empty list, and an explicit null replaces it with null.
     */
    @SerializedName("child_menu")
    public List<ChildMenu> childMenu = new ArrayList<>();
    /**
     * Timestamps stay as the raw JSON strings; no date parsing happens here.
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

    public final Image_ getImage() {
        return this.image;
    }

    public final String getMenuSchId() {
        return this.menuSchId;
    }

    public final Integer getOrder() {
        return this.order;
    }

    public final List<String> getParentHierarchy() {
        return this.parentHierarchy;
    }

    public final String getParentMenu() {
        return this.parentMenu;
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

    /**
     * Returns the boxed flag, which is null when is_active is missing, so unboxing it directly
     * throws NullPointerException.
     */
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

    public final void setImage(Image_ image) {
        this.image = image;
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

    public final void setParentHierarchy(List<String> parentHierarchy) {
        this.parentHierarchy = parentHierarchy;
    }

    public final void setParentMenu(String parentMenu) {
        this.parentMenu = parentMenu;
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
