/*
 * Holds the strings real_name, bank_num, bank_name and idcard and the floats banlance and totalsy,
 * each with a plain getter and setter. It matches RetrievePwdBean without user_id and has_tyj, so
 * it carries no user id of its own. banlance and totalsy read 0 until their setters run.
 */
package com.dalderix.lwl.bean;

public class UserInfo extends BaseBean {

    private String real_name;
    private float banlance;
    private String bank_num;
    private String idcard;
    private float totalsy;
    private String bank_name;

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_num() {
        return bank_num;
    }

    public float getBanlance() {
        return banlance;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getReal_name() {
        return real_name;
    }

    public float getTotalsy() {
        return totalsy;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }

    public void setBanlance(float banlance) {
        this.banlance = banlance;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setTotalsy(float totalsy) {
        this.totalsy = totalsy;
    }

}
