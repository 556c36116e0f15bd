/*
 * One detail record, with add_time and type kept as raw strings and affect_money as a float, each
 * set and returned unchanged.
 */
package com.dalderix.lwl.bean;

public class InvestDetailBean extends BaseBean{

    private String add_time;

    private String info;

    /**
     * Because this is a float, an amount such as 12.5 keeps its fraction.
     */
    private float affect_money;

    private String type;

    public String getAdd_time() {
        return add_time;
    }

    public float getAffect_money() {
        return affect_money;
    }

    public String getInfo() {
        return info;
    }

    public String getType() {
        return type;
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

    public void setType(String type) {
        this.type = type;
    }
}
