/*
 * Holds a page of InvestBean rows in list, and unlike the other list wrappers it does not extend
 * BaseBean.
 */
package com.dalderix.lwl.bean;

import java.util.List;

public class InvestListBean {

    private List<InvestBean> list;

    public List<InvestBean> getList() {
        return list;
    }

    public void setList(List<InvestBean> list) {
        this.list = list;
    }
}
