/*
 * Declares no members of its own, so all its state and behaviour come from BaseBean.
 */
package com.dalderix.lwl.bean;

public class InvestMoneyBean extends BaseBean{
}
