package com.dalderix.lwl.utils;

import com.pellavio.sdk.auth.PellavioPayActivity;

/**
 * The page addresses take the value of HOST_URL_API once, at class load. Assigning the field later
 * changes only code that reads it directly. To move the pages as well, set the lwl.api property
 * before Const is first used.
 */
public class Const {

    /**
     * Server root every request and web page is built on; a setting (system property "lwl.api"),
     * which tests assign to point the app at their own server.
     */
    public static String HOST_URL_API = System.getProperty("lwl.api", "http://127.0.0.1:8080/");

    // Web pages, built from the server root when this class loads
    public static final String HTTP_QUEST = HOST_URL_API + "page/quest";
    public static final String HTTP_COMPANY_INTRO = HOST_URL_API + "page/company_intro";
    public static final String HTTP_TEAM = HOST_URL_API + "page/team";
    public static final String HTTP_SAFE = HOST_URL_API + "page/safe";
    public static final String HTTP_TIP = HOST_URL_API + "page/tip";
    public static final String HTTP_REGISTER_PROTOCOL = HOST_URL_API + "page/register_protocol";
    public static final String HTTP_REGISTER_FLOW = HOST_URL_API + "page/register_flow";
    public static final String HTTP_RECOMMEND_RULE = HOST_URL_API + "page/recommend_rule";

    /** Environment of the payment SDK's authorisation page: the release (production) one. */
    public static final int PELLAVIO_RELEASE_CODE = PellavioPayActivity.PELLAVIO_PRODUCTION_CODE;
}
