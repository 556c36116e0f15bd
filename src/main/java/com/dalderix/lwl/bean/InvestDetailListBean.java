/*
 * Response wrapper that holds a page of InvestDetailBean records in list, which stays null until
 * it is set.
 */
package com.dalderix.lwl.bean;

import java.util.List;

public class InvestDetailListBean extends BaseBean{

    private List<InvestDetailBean> list;

    public List<InvestDetailBean> getList() {
        return list;
    }

    public void setList(List<InvestDetailBean> list) {
        this.list = list;
    }
}
