/*
 * Holds one entry of MyRecommendBean's list in MyRecommendListBean: real_name, user_phone and
 * reg_time, all kept as plain strings. reg_time is text, so any parsing or formatting of it
 * happens outside this class.
 */
package com.dalderix.lwl.bean;

public class MyRecommendBean extends BaseBean {

    private String real_name;
    private String user_phone;
    private String reg_time;

    public String getReal_name() {
        return real_name;
    }

    public String getReg_time() {
        return reg_time;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }
}
