/*
 * A BaseBean response that also carries a list of RechargeRecordBean entries.
 */
package com.dalderix.lwl.bean;

import java.util.List;

public class RechargeRecordListBean extends BaseBean {

    private List<RechargeRecordBean> list;

    public List<RechargeRecordBean> getList() {
        return list;
    }
}
