/*
 * Models a category menu node like ChildMenu, but with fixed depth: its child_menu list holds
 * ChildMenu__ objects, whose own children are left untyped. It has no image field, so Gson ignores
 * an image key in the JSON. Accessors use the getIsActive and getIsInternal names rather than
 * ChildMenu's isActive style, which matters to code that finds properties by bean naming.
 */
package com.normerix.gyapu.model.categorymodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so Java serialization also writes each nested ChildMenu__, which implements
 * Serializable too.
 */
public class ChildMenu_ implements Serializable {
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
     * Boxed flags that are null when their keys are missing, so callers must not unbox them
     * without a check.
     */
    @SerializedName("is_active")
    public Boolean isActive;
    @SerializedName("is_internal")
    public Boolean isInternal;
    @SerializedName("order")
    public Integer order;
    /**
     * Both list fields start null and stay null when their keys are absent, unlike ChildMenu,
     * which starts with an empty child list.
     */
    @SerializedName("parent_hierarchy")
    public List<String> parentHierarchy = null;
    /**
     * Typed as ChildMenu__, so nodes at this level are parsed into that class, not into ChildMenu_
     * again, and typing ends one level further down.
     */
    @SerializedName("child_menu")
    public List<ChildMenu__> childMenu = null;
    /**
     * Timestamps stay as the raw JSON strings; nothing here converts them.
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

    public List<ChildMenu__> getChildMenu() {
        return childMenu;
    }

    public void setChildMenu(List<ChildMenu__> childMenu) {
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
