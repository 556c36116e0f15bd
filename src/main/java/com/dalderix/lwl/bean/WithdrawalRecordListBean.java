/*
 * Wraps a list of WithdrawalRecordBean entries; the list stays null until setList runs.
 */
package com.dalderix.lwl.bean;

import java.util.List;

public class WithdrawalRecordListBean extends BaseBean {

    private List<WithdrawalRecordBean> list;

    public List<WithdrawalRecordBean> getList() {
        return list;
    }

    public void setList(List<WithdrawalRecordBean> list) {
        this.list = list;
    }
}
