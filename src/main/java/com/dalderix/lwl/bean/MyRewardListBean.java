/*
 * Wraps a list of MyRewardBean entries; the list stays null until setList runs.
 */
package com.dalderix.lwl.bean;

import java.util.List;

public class MyRewardListBean extends BaseBean {

    private List<MyRewardBean> list;

    public List<MyRewardBean> getList() {
        return list;
    }

    public void setList(List<MyRewardBean> list) {
        this.list = list;
    }
}
