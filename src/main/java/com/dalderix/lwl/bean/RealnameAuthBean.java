/*
 * Holds an int user_id plus the strings merchant_id, terminal_id, service_url and page_url, each
 * behind a plain getter and setter. merchant_id and terminal_id are also fields of RechargeBean.
 * The two classes keep separate copies, so values set on one never appear on the other. user_id
 * reads 0 until set.
 */
package com.dalderix.lwl.bean;

/**
 * Description：实名认证
 */

public class RealnameAuthBean extends BaseBean {

    private String merchant_id;
    private String terminal_id;
    private int user_id;
    private String service_url;
    private String page_url;

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getService_url() {
        return service_url;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setPage_url(String page_url) {
        this.page_url = page_url;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
