/*
 * The data of /account/getAccountInformation.do: the account's profile. isNamed and sex hold
 * numbers as text (sex: 0 secret, 1 male, 2 female).
 */
package com.beltevik.sdk.usercenter.model;

public class CenterUserInfoModel {
    private String userName;
    private String nickName;
    private String avatarPath;
    private String isNamed;
    private String sex;
    private String birthday;
    private String province;
    private String city;
    private String uid;
    private int level;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getIsNamed() {
        return isNamed;
    }

    public void setIsNamed(String isNamed) {
        this.isNamed = isNamed;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
