/*
 * Response wrapper that carries a page of BiddingBean entries in list, which stays null until it
 * is set.
 */
package com.dalderix.lwl.bean;

import java.util.List;

public class BiddingListBean extends BaseBean{

    private List<BiddingBean> list;

    public List<BiddingBean> getList() {
        return list;
    }

    public void setList(List<BiddingBean> list) {
        this.list = list;
    }
}
