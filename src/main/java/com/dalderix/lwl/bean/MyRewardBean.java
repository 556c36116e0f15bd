/*
 * Holds one entry of MyRewardListBean: an info string, an add_time string and a float
 * affect_money, each with a plain getter and setter. Nothing checks the sign or range of
 * affect_money.
 */
package com.dalderix.lwl.bean;

public class MyRewardBean extends BaseBean {

    private String info;
    private String add_time;
    private float affect_money;

    public String getAdd_time() {
        return add_time;
    }

    public float getAffect_money() {
        return affect_money;
    }

    public String getInfo() {
        return info;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setAffect_money(float affect_money) {
        this.affect_money = affect_money;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
