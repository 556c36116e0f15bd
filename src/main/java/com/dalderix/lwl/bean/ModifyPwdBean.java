package com.dalderix.lwl.bean;

/**
 * Description： 修改密码
 */
public class ModifyPwdBean extends BaseBean {

}
