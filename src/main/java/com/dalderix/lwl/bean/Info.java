/*
 * Serializable summary of one loan, carried as the info block of HomeBean. Its fields are read and
 * written only through unchecked getters and setters.
 */
package com.dalderix.lwl.bean;

import java.io.Serializable;

//借款信息模块
public class Info implements Serializable{

    /**
     * id and the other numeric fields default to 0 if never set, so a zero id cannot be told apart
     * from a missing one.
     */
    private int id;
    /**
     * borrow_duration is a String here, unlike the int in ImmediateIBean.
     */
    private String borrow_duration;
    private int borrow_min;
    private int borrow_status;
    private int count;
    /**
     * ico_url and icon are separate strings, and nothing in this class derives one from the other.
     */
    private String ico_url;
    private String icon;
    private float rate;
    private String title;

    public int getBorrow_status() {
        return borrow_status;
    }

    public String getBorrow_duration() {
        return borrow_duration;

    }

    public int getBorrow_min() {
        return borrow_min;
    }

    public int getCount() {
        return count;
    }

    public String getIco_url() {
        return ico_url;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public float getRate() {
        return rate;
    }

    public String getTitle() {
        return title;
    }

    public void setBorrow_status(int borrow_status) {
        this.borrow_status = borrow_status;
    }

    public void setBorrow_duration(String borrow_duration) {
        this.borrow_duration = borrow_duration;
    }

    public void setBorrow_min(int borrow_min) {
        this.borrow_min = borrow_min;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIco_url(String ico_url) {
        this.ico_url = ico_url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
