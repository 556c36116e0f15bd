/*
 * Data holder for one project's investing terms and the user's balance, with getters and setters
 * that store values as given. The int constants name the values of isdxb and is_beginner.
 */
package com.dalderix.lwl.bean;

public class ImmediateIBean extends BaseBean{
    /**
     * banlance : 账户余额
     * remain_borrow : 剩余可投金额
     * borrow_max : 最大可投
     * borrow_min : 最小可投
     * rate : 借款利率
     * has_tyj : 使用体验金状态
     * borrow_duration : 项目期限
     * is_beginner : 是否是新手专享标 0不是 1是
     * repayment_type : 还款方法
     *
     * */
    private float banlance;

    private float remain_borrow;

    private int borrow_max;

    private int borrow_min;

    private float rate;

    /**
     * has_tyj holds a status but is typed float, so compare it numerically rather than treating it
     * as a boolean.
     */
    private float has_tyj;

    /**
     * borrow_duration is an int here, while InvestInfoBean and Info keep the same key as a String.
     */
    private int borrow_duration;

    /**
     * Only IS_BEGINNER_NEW is named, and the 0 case has no constant.
     */
    private int is_beginner;

    /**
     * isdxb is missing from the field list above. Its two defined values are ISDXB_YES (1) and
     * ISDXB_NO (0), and 0 is also its default when unset.
     */
    private int isdxb;

    public static final int ISDXB_YES=1;

    public static final int ISDXB_NO=0;

    public static final int IS_BEGINNER_NEW=1;

    /**
     * borrow_status and the other unlisted ints default to 0 when never set, and no constants in
     * this class name their values.
     */
    private int borrow_status;

    private int repayment_type;

    public float getBanlance() {
        return banlance;
    }

    public int getBorrow_duration() {
        return borrow_duration;
    }

    public int getBorrow_max() {
        return borrow_max;
    }

    public int getBorrow_min() {
        return borrow_min;
    }

    public int getBorrow_status() {
        return borrow_status;
    }

    public float getHas_tyj() {
        return has_tyj;
    }

    public int getIs_beginner() {
        return is_beginner;
    }

    public int getIsdxb() {
        return isdxb;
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

    public void setBanlance(float banlance) {
        this.banlance = banlance;
    }

    public void setBorrow_duration(int borrow_duration) {
        this.borrow_duration = borrow_duration;
    }

    public void setBorrow_max(int borrow_max) {
        this.borrow_max = borrow_max;
    }

    public void setBorrow_min(int borrow_min) {
        this.borrow_min = borrow_min;
    }

    public void setBorrow_status(int borrow_status) {
        this.borrow_status = borrow_status;
    }

    public void setHas_tyj(float has_tyj) {
        this.has_tyj = has_tyj;
    }

    public void setIs_beginner(int is_beginner) {
        this.is_beginner = is_beginner;
    }

    public void setIsdxb(int isdxb) {
        this.isdxb = isdxb;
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
}
