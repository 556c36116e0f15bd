/*
 * Full detail data for one investment project: limits, amounts, terms, pictures and investment
 * records, each stored and returned unchanged by plain getters and setters. is_beginner and isdxb
 * are compared against the named int constants, and the two lists hold ProjectPic and InvestRecord
 * items.
 */
package com.dalderix.lwl.bean;

import java.util.List;

public class InvestInfoBean extends BaseBean{

    /**
     * borrow_max : 最大可投金额
     * borrow_min : 最小可投金额
     * pay_way : 资金情况表
     * imageArr : json
     * rate : 借款利率
     * borrow_money : 借款金额
     * has_borrow : 已借款金额
     * remain_borrow : 剩余可借金额
     * borrow_duration : 项目期限
     * investinfo : json
     * is_beginner : 是否是新手专享标 0不是 1是
     * fenkong : 风控
     * repayment_type : 还款方法
     * gmcount : 购买人数
     * */

    private int borrow_max;

    /**
     * Nothing in this class orders borrow_min against borrow_max, and both are stored exactly as
     * set.
     */
    private int borrow_min;

    private String pay_way;

    /**
     * imageArr and investinfo stay null until set, and their getters return the stored list
     * itself, not a copy.
     */
    private List<ProjectPic> imageArr;

    private float rate;

    /**
     * borrow_money is an int while has_borrow and remain_borrow are floats. No code here keeps
     * remain_borrow equal to borrow_money minus has_borrow.
     */
    private int borrow_money;

    private float has_borrow;

    private float remain_borrow;

    /**
     * borrow_duration is a String here, as in Info, but an int in ImmediateIBean.
     */
    private String borrow_duration;

    private int is_beginner;

    /**
     * isdxb is absent from the field list above and is compared with ISDXB_YES or ISDXB_NO.
     */
    private int isdxb;

    /**
     * These match the constants in ImmediateIBean: 1 for IS_BEGINNER_NEW and ISDXB_YES, and 0 for
     * ISDXB_NO.
     */
    public static final int IS_BEGINNER_NEW=1;

    public static final int ISDXB_YES=1;

    public static final int ISDXB_NO=0;

    /**
     * borrow_status, des and fenkong are not in the list above. When missing, borrow_status
     * defaults to 0 and des and fenkong default to null.
     */
    private int borrow_status;

    private String des;

    private String fenkong;

    private int repayment_type;

    private int gmcount;

    private List<InvestRecord> investinfo;

    public String getBorrow_duration() {
        return borrow_duration;
    }

    public int getBorrow_max() {
        return borrow_max;
    }

    public int getBorrow_min() {
        return borrow_min;
    }

    public int getBorrow_money() {
        return borrow_money;
    }

    public String getBorrow_name() {
        return borrow_name;
    }

    public int getBorrow_status() {
        return borrow_status;
    }

    public String getDes() {
        return des;
    }

    public String getFenkong() {
        return fenkong;
    }

    public int getGmcount() {
        return gmcount;
    }

    public float getHas_borrow() {
        return has_borrow;
    }

    public List<ProjectPic> getImageArr() {
        return imageArr;
    }

    public List<InvestRecord> getInvestinfo() {
        return investinfo;
    }

    public int getIs_beginner() {
        return is_beginner;
    }

    public int getIsdxb() {
        return isdxb;
    }

    public String getPay_way() {
        return pay_way;
    }

    public float getRate() {
        return rate;
    }

    public float getRemain_borrow() {
        return remain_borrow;
    }

    public int getRepayment_type() {
        return repayment_type;
    }

    public void setBorrow_duration(String borrow_duration) {
        this.borrow_duration = borrow_duration;
    }

    public void setBorrow_max(int borrow_max) {
        this.borrow_max = borrow_max;
    }

    public void setBorrow_min(int borrow_min) {
        this.borrow_min = borrow_min;
    }

    public void setBorrow_money(int borrow_money) {
        this.borrow_money = borrow_money;
    }

    public void setBorrow_name(String borrow_name) {
        this.borrow_name = borrow_name;
    }

    public void setBorrow_status(int borrow_status) {
        this.borrow_status = borrow_status;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setFenkong(String fenkong) {
        this.fenkong = fenkong;
    }

    public void setGmcount(int gmcount) {
        this.gmcount = gmcount;
    }

    public void setHas_borrow(float has_borrow) {
        this.has_borrow = has_borrow;
    }

    public void setImageArr(List<ProjectPic> imageArr) {
        this.imageArr = imageArr;
    }

    public void setInvestinfo(List<InvestRecord> investinfo) {
        this.investinfo = investinfo;
    }

    public void setIs_beginner(int is_beginner) {
        this.is_beginner = is_beginner;
    }

    public void setIsdxb(int isdxb) {
        this.isdxb = isdxb;
    }

    public void setPay_way(String pay_way) {
        this.pay_way = pay_way;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setRemain_borrow(float remain_borrow) {
        this.remain_borrow = remain_borrow;
    }

    public void setRepayment_type(int repayment_type) {
        this.repayment_type = repayment_type;
    }

    /**
     * borrow_name is declared last but behaves like any other field, with getBorrow_name and
     * setBorrow_name above.
     */
    private String borrow_name;

}
