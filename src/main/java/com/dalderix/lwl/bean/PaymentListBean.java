/*
 * Wraps a list of PaymentBean entries; it stays null until setList runs.
 */
package com.dalderix.lwl.bean;

import java.util.List;

public class PaymentListBean extends BaseBean {

    private List<PaymentBean> list;

    public List<PaymentBean> getList() {
        return list;
    }

    public void setList(List<PaymentBean> list) {
        this.list = list;
    }
}
