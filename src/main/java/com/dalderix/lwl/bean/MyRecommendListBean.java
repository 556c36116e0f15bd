/*
 * Wraps a list of MyRecommendBean entries held as mycustomer; it is null until setMycustomer runs,
 * and the getter returns that same list.
 */
package com.dalderix.lwl.bean;

import java.util.List;

public class MyRecommendListBean extends BaseBean {

    private List<MyRecommendBean> mycustomer;

    public List<MyRecommendBean> getMycustomer() {
        return mycustomer;
    }

    public void setMycustomer(List<MyRecommendBean> mycustomer) {
        this.mycustomer = mycustomer;
    }
}
