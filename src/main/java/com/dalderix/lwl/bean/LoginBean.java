/*
 * Holds a logged-in account's details on top of BaseBean: ints user_id and expand_num, floats
 * banlance, has_tyj and totalsy, and strings for url, bank_num, bank_name, idcard and real_name,
 * each behind a plain getter and setter with no checks. Its fields are exactly those of
 * RegisterBean plus those of RetrievePwdBean, but it extends neither, so a change to a shared
 * field must be repeated in each class.
 */
package com.dalderix.lwl.bean;

public class LoginBean extends BaseBean {

    /**
     * The ints and floats here read 0 until their setters run, so a user_id of 0 cannot be told
     * apart from one that was never set.
     */
    private int user_id;
    private int expand_num;
    private String url;
    private float banlance;
    private float has_tyj;
    private String bank_num;
    private String bank_name;
    private String idcard;
    private float totalsy;
    private String real_name;

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_num() {
        return bank_num;
    }

    public float getBanlance() {
        return banlance;
    }

    public int getExpand_num() {
        return expand_num;
    }

    public float getHas_tyj() {
        return has_tyj;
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

    public String getUrl() {
        return url;
    }

    public int getUser_id() {
        return user_id;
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

    public void setExpand_num(int expand_num) {
        this.expand_num = expand_num;
    }

    public void setHas_tyj(float has_tyj) {
        this.has_tyj = has_tyj;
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

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
