/*
 * Holds five strings (requestParams, url, merchant_id, terminal_id and sign), each with a plain
 * getter and setter. The class only stores these values: it builds no request and computes no sign
 * itself, so each value is exactly what the last setter call passed in, or null if it was never
 * set.
 */
package com.dalderix.lwl.bean;

public class RechargeBean extends BaseBean {

    private String requestParams;
    private String url;
    private String merchant_id;
    private String terminal_id;
    private String sign;

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getRequestParams() {
        return requestParams;
    }

    public String getSign() {
        return sign;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public String getUrl() {
        return url;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
