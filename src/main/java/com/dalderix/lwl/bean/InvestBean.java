/*
 * Data holder for one investment project row. InvestClickListener reads its id for
 * UIHelper.startInvestDetail, and borrow_status can be compared with the STATUS_ constants
 * declared below.
 */
package com.dalderix.lwl.bean;

public class InvestBean extends BaseBean {

    /**
     * id : 项目id
     * project_no : 项目编号
     * borrow_name : 项目名称
     * rate : 年化利率
     * borrow_duration : 贷款期限
     * borrow_money : 贷款总额
     * borrow_status : 项目状态
     * progress : 已投百分比
     * url : 项目跳转url
     * */

    private int id;

    private String project_no;

    private String borrow_name;

    private float rate;

    private String borrow_duration;

    /**
     * borrow_money is an int, so it holds only whole amounts, while rate and progress are floats.
     */
    private int borrow_money;

    private int borrow_status;

    private float progress;

    /**
     * url is stored as given, and this class never opens or checks it.
     */
    private String url;


    /**
     * The named borrow_status codes run from 1 to 7 and then 9. No constant is declared for 8, and
     * the unset default of 0 matches none of them.
     */
    public static final int STATUS_PREPARE = 1;

    public static final int STATUS_INVESTING = 2;

    public static final int STATUS_AUCTION = 3;

    public static final int STATUS_REVIEWING = 4;

    public static final int STATUS_REVIEW_FAIL = 5;

    public static final int STATUS_REPAY = 6;

    /**
     * STATUS_REPAYED and STATUS_REPAYED2 are distinct codes, 7 and 9, so a check for one misses
     * the other.
     */
    public static final int STATUS_REPAYED = 7;

    public static final int STATUS_REPAYED2 = 9;

    public String getBorrow_duration() {
        return borrow_duration;
    }

    public int getBorrow_money() {
        return borrow_money;
    }

    public String getBorrow_name() {
        return borrow_name;
    }

    public int getBorrow_status() {
        return borrow_status;
    }

    public int getId() {
        return id;
    }

    public float getProgress() {
        return progress;
    }

    public String getProject_no() {
        return project_no;
    }

    public float getRate() {
        return rate;
    }

    public String getUrl() {
        return url;
    }

    public void setBorrow_duration(String borrow_duration) {
        this.borrow_duration = borrow_duration;
    }

    public void setBorrow_money(int borrow_money) {
        this.borrow_money = borrow_money;
    }

    public void setBorrow_name(String borrow_name) {
        this.borrow_name = borrow_name;
    }

    public void setBorrow_status(int borrow_status) {
        this.borrow_status = borrow_status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setProject_no(String project_no) {
        this.project_no = project_no;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
