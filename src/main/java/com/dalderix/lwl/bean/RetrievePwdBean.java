/*
 * Holds user_id, real_name, bank_num, bank_name, idcard and the floats banlance, has_tyj and
 * totalsy, each behind a plain getter and setter. Its fields are exactly those of LoginBean
 * without url and expand_num, and a superset of UserInfo's. None of the three classes extends
 * another, so a field change has to be repeated in each.
 */
package com.dalderix.lwl.bean;

/**
 * Description： 忘记密码
 */
public class RetrievePwdBean extends BaseBean {

    /**
     * user_id is an int and reads 0 until setUser_id runs; the floats below likewise start at 0.
     */
    private int user_id;
    private String real_name;
    private float banlance;
    private float has_tyj;
    private String bank_num;
    private String bank_name;
    private String idcard;
    private float totalsy;

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_num() {
        return bank_num;
    }

    public float getBanlance() {
        return banlance;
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

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
