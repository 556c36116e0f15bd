/*
 * Holds six float figures (banlance, djmoney, total, dssy, dsbj and has_tyj), each behind a plain
 * getter and setter. total is stored as given and is not computed from the other fields, so
 * nothing here keeps it consistent with them. Each figure reads 0 until set.
 */
package com.dalderix.lwl.bean;

public class MyDetailBean extends BaseBean {

    private float banlance;
    private float djmoney;
    private float total;
    private float dssy;
    private float dsbj;
    private float has_tyj;

    public float getBanlance() {
        return banlance;
    }

    public float getDjmoney() {
        return djmoney;
    }

    public float getDsbj() {
        return dsbj;
    }

    public float getDssy() {
        return dssy;
    }

    public float getHas_tyj() {
        return has_tyj;
    }

    public float getTotal() {
        return total;
    }

    public void setBanlance(float banlance) {
        this.banlance = banlance;
    }

    public void setDjmoney(float djmoney) {
        this.djmoney = djmoney;
    }

    public void setDsbj(float dsbj) {
        this.dsbj = dsbj;
    }

    public void setDssy(float dssy) {
        this.dssy = dssy;
    }

    public void setHas_tyj(float has_tyj) {
        this.has_tyj = has_tyj;
    }

    public void setTotal(float total) {
        this.total = total;
    }
}
