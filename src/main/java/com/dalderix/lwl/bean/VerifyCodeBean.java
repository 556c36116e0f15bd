package com.dalderix.lwl.bean;

/**
 * Description：验证码
 */
public class VerifyCodeBean extends BaseBean {

}
