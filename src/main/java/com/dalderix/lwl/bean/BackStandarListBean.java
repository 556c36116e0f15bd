/*
 * Response wrapper that holds a page of BackStandardBean entries in list, which stays null until
 * it is set.
 */
package com.dalderix.lwl.bean;

import java.util.List;

public class BackStandarListBean extends BaseBean{

    private List<BackStandardBean> list;

    public List<BackStandardBean> getList() {
        return list;
    }

    public void setList(List<BackStandardBean> list) {
        this.list = list;
    }
}
