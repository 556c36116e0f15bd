/*
 * Holds one record: an int id, an add_time string and a float money, with plain getters and
 * setters. id and money read 0 until set.
 */
package com.dalderix.lwl.bean;

public class RechargeRecordBean extends BaseBean {

    private int id;
    private String add_time;
    private float money;

    public String getAdd_time() {
        return add_time;
    }

    public int getId() {
        return id;
    }

    public float getMoney() {
        return money;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
