/*
 * Data holder for one bidding list entry, whose id BiddingClickListener passes to
 * UIHelper.startInvestDetail. The getters and setters store and return values unchanged, with no
 * checks.
 */
package com.dalderix.lwl.bean;

public class BiddingBean extends BaseBean{

    /**
     * id : 项目id
     * borrow_name : 项目名称
     * rate : 年利率
     * borrow_duration : 贷款天数
     * investor_capital : 投资金额
     * invest_time : 投资时间
     * */


    private int id;

    private String borrow_name;

    /**
     * rate and investor_capital are floats, while borrow_duration and invest_time are kept as
     * unparsed strings.
     */
    private float rate;

    private String borrow_duration;

    private float investor_capital;

    private String invest_time;

    public String getBorrow_duration() {
        return borrow_duration;
    }

    public String getBorrow_name() {
        return borrow_name;
    }

    /**
     * id is 0 until setId runs.
     */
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

    public void setBorrow_duration(String borrow_duration) {
        this.borrow_duration = borrow_duration;
    }

    public void setBorrow_name(String borrow_name) {
        this.borrow_name = borrow_name;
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
}
