/*
 * Holds one entry of PaymentListBean: borrow_name, an int id, float figures investor_capital,
 * receive_capital, receive_interest and rate, plus several strings. Every member is a plain
 * getter/setter pair. No figure is derived from another, so receive_capital and receive_interest
 * are stored as given rather than computed from investor_capital and rate.
 */
package com.dalderix.lwl.bean;

public class PaymentBean extends BaseBean {

    private String borrow_name;
    /**
     * invest_time, repayment_time and second_verify_time are all raw strings; this class neither
     * parses nor orders them.
     */
    private String invest_time;
    private float receive_capital;
    private String repayment_time;
    /**
     * borrow_duration is a String rather than a number, so any arithmetic on it needs parsing by
     * the caller.
     */
    private String borrow_duration;
    private float investor_capital;
    private float receive_interest;
    private float rate;
    /**
     * id is an int and reads 0 until setId runs.
     */
    private int id;
    private String second_verify_time;

    public String getBorrow_duration() {
        return borrow_duration;
    }

    public String getBorrow_name() {
        return borrow_name;
    }

    public int getId() {
        return id;
    }

    public String getInvest_time() {
        return invest_time;
    }

    public float getInvestor_capital() {
        return investor_capital;
    }

    public float getRate() {
        return rate;
    }

    public float getReceive_capital() {
        return receive_capital;
    }

    public float getReceive_interest() {
        return receive_interest;
    }

    public String getRepayment_time() {
        return repayment_time;
    }

    public String getSecond_verify_time() {
        return second_verify_time;
    }

    public void setBorrow_duration(String borrow_duration) {
        this.borrow_duration = borrow_duration;
    }

    public void setBorrow_name(String borrow_name) {
        this.borrow_name = borrow_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvest_time(String invest_time) {
        this.invest_time = invest_time;
    }

    public void setInvestor_capital(float investor_capital) {
        this.investor_capital = investor_capital;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setReceive_capital(float receive_capital) {
        this.receive_capital = receive_capital;
    }

    public void setReceive_interest(float receive_interest) {
        this.receive_interest = receive_interest;
    }

    public void setRepayment_time(String repayment_time) {
        this.repayment_time = repayment_time;
    }

    public void setSecond_verify_time(String second_verify_time) {
        this.second_verify_time = second_verify_time;
    }
}
