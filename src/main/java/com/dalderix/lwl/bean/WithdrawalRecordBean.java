/*
 * Holds one record: an int id, an add_time string, floats withdraw_money and withdraw_fee, and
 * withdraw_status kept as a string rather than a number. Nothing here relates withdraw_fee to
 * withdraw_money or checks withdraw_status against a fixed set of values, so any such rule lives
 * outside this class.
 */
package com.dalderix.lwl.bean;

public class WithdrawalRecordBean extends BaseBean {

    private float withdraw_money;
    private int id;
    private String add_time;
    private float withdraw_fee;
    private String withdraw_status;

    public String getAdd_time() {
        return add_time;
    }

    public int getId() {
        return id;
    }

    public float getWithdraw_fee() {
        return withdraw_fee;
    }

    public float getWithdraw_money() {
        return withdraw_money;
    }

    public String getWithdraw_status() {
        return withdraw_status;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWithdraw_fee(float withdraw_fee) {
        this.withdraw_fee = withdraw_fee;
    }

    public void setWithdraw_money(float withdraw_money) {
        this.withdraw_money = withdraw_money;
    }

    public void setWithdraw_status(String withdraw_status) {
        this.withdraw_status = withdraw_status;
    }
}
