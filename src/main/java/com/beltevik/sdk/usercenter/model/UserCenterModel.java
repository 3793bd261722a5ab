/*
 * One row of the user-center lists, built in code (never parsed from JSON). The type picks the
 * row layout, the id tells rows apart on click, and name, info, icon or image URL fill the row.
 */
package com.beltevik.sdk.usercenter.model;

public class UserCenterModel {
    private int id;
    private int type;
    private String name;
    private String info;
    private int iconId;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * A drawable resource id.
     */
    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
