package com.dalderix.lwl.bean;

/**
 * Description：选择银行卡
 */
public class SelectBankCardBean extends BaseBean {

}
