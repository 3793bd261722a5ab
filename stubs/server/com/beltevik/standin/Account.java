/*
 * One user record of the stand-in for the SDK's backend (BackendServer): what the backend keeps
 * per account. An empty string means "not set".
 */
package com.beltevik.standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Account {
    public final int id;
    public String uid;
    public String username;
    public String password;
    public String pid = "";
    public boolean guest;
    public boolean named = true;
    public boolean needsActivation;

    public String nickname;
    public String sex = "0";
    public String birthday = "";
    public String province = "";
    public String city = "";
    public String avatarPath = "";
    public int level = 1;

    public String phone = "";
    public String email = "";
    public String verify = "0";
    public String realname = "";
    public String idcard = "";
    public String question = "";
    public String answer = "";
    public String payPassword = "";
    /** Coin balance in cents. */
    public int money;
    /** Order records, each with the list and detail fields the order pages read. */
    public final List<JSONObject> orders = new ArrayList<>();

    public Account(int id, String username, String password) {
        this.id = id;
        this.uid = String.valueOf(100000 + id);
        this.username = username;
        this.password = password;
        this.nickname = username;
    }
}
