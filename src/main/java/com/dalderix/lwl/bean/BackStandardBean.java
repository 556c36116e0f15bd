/*
 * Plain data holder for one back-standard list entry, whose id is the value
 * BackStandardClickListener hands to UIHelper.startInvestDetail. The getters and setters apply no
 * checks, so each field holds exactly what was last set, or its default.
 */
package com.dalderix.lwl.bean;

public class BackStandardBean extends BaseBean{

    /**
     * id : 项目id
     * borrow_name : 项目名称
     * rate : 年利率
     * borrow_duration : 贷款天数
     * investor_capital : 单笔投资金额
     * deadline : 还款期限（逗号分隔）
     * invest_time : 投资时间
     * back : 已回款金额
     * total : 待回款金额
     * */

    private int id;
    private String borrow_name;
    private float rate;
    /**
     * borrow_duration is a String here, not a number.
     */
    private String borrow_duration;
    private float investor_capital;
    /**
     * deadline stays a single comma-separated string, and nothing in this class splits it.
     */
    private String deadline;
    private String invest_time;
    /**
     * back and total are ints while investor_capital is a float, so only investor_capital can keep
     * a fractional amount.
     */
    private int back;
    private int total;

    public int getBack() {
        return back;
    }

    public String getBorrow_duration() {
        return borrow_duration;
    }

    public String getBorrow_name() {
        return borrow_name;
    }

    public String getDeadline() {
        return deadline;
    }

    public int getId() {
        return id;
    }

    public String getInvest_time() {
        return invest_time;
    }

    public float getInvestor_capital() {
        return investor_capital;
    }

    public float getRate() {
        return rate;
    }

    public int getTotal() {
        return total;
    }

    public void setBack(int back) {
        this.back = back;
    }

    public void setBorrow_duration(String borrow_duration) {
        this.borrow_duration = borrow_duration;
    }

    public void setBorrow_name(String borrow_name) {
        this.borrow_name = borrow_name;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvest_time(String invest_time) {
        this.invest_time = invest_time;
    }

    public void setInvestor_capital(float investor_capital) {
        this.investor_capital = investor_capital;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
