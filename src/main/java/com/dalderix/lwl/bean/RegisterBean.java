/*
 * Holds user_id, url and expand_num with plain getters and setters. These are the three fields
 * LoginBean has beyond RetrievePwdBean's set, declared here separately rather than shared.
 */
package com.dalderix.lwl.bean;

public class RegisterBean extends BaseBean {

    private int user_id;
    private String url;
    private int expand_num;

    public int getExpand_num() {
        return expand_num;
    }

    public String getUrl() {
        return url;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setExpand_num(int expand_num) {
        this.expand_num = expand_num;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
