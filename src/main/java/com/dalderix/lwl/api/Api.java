/*
 * Wraps each server endpoint as a static method that builds a map of form parameters and hands it
 * to a shared post helper. The helper prefixes the API host URL, adds two fixed identifiers and
 * executes the request with the given callback through OkHttpUtils. Numeric arguments become
 * strings by concatenation, and results reach the caller only through that callback. downloadFile
 * is the one GET request, and it bypasses the helper and its fixed parameters.
 */
package com.dalderix.lwl.api;

import com.dalderix.lwl.utils.Const;
import com.dalderix.lwl.utils.Tools;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class Api {

    
    /**
     * The float amount is sent in Java's default text form, so 12.5f becomes "12.5" and 100f
     * becomes "100.0"; because of the concatenation, a null code is sent as the text "null".
     */
    public static void withdraw(int uid, float account, String code, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid + "");
        params.put("account", account + "");
        params.put("code", code + "");
        post("actwithdraw", params, callback);
    }

    
    public static void charge(int uid, float money, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid + "");
        params.put("money", money + "");
        post("charge", params, callback);
    }

    
    public static void myInvest(int uid, int type, int page, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("user_id", uid + "");
        params.put("type", type + "");
        post("myinvest", params, callback);
    }

    
    /**
     * The project id is sent under the key borrow_id. The password key is left out entirely when
     * Tools.isEmpty reports the password empty, so the server sees no password field rather than a
     * blank one.
     */
    public static void investMoney(int uid, int amount, int invest_id, String password, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid + "");
        params.put("amount", amount + "");
        params.put("borrow_id", invest_id + "");
        if(!Tools.isEmpty(password)) {
            params.put("password", password);
        }
        post("investMoney", params, callback);
    }

    
    /**
     * Uses the same borrow_id key as investMoney for the project id.
     */
    public static void investCheck(int uid, int invest_id, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid + "");
        params.put("borrow_id", invest_id + "");
        post("investCheck", params, callback);
    }

    
    public static void sendSmsById(int uid, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid + "");
        post("SendSmsById", params, callback);
    }

    //意见反馈
    public static void suggest(int uid, String content, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid + "");
        params.put("content", content);
        post("suggest", params, callback);
    }

    //实名认证
    public static void authName(int uid, String realName, String idCard, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid + "");
        params.put("real_name", realName);
        params.put("idcard", idCard);
        post("authname", params, callback);
    }

    
    public static void bindBank(int uid, String bankName, String bankNo, String mobile, String code, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid + "");
        params.put("bank_name", bankName);
        params.put("bank_no", bankNo);
        params.put("mobile", mobile);
        params.put("code", code);
        post("bindbank", params, callback);
    }

    //登录
    public static void login(long userName, String password, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Because the user name arrives as a long, any leading zeros in the entered digits cannot
        // survive into the u_name value.
        params.put("u_name", userName + "");
        params.put("u_pwd", password);
        post("actlogin", params, callback);
    }

    //注册
    public static void register(long userName, String password, String smsCode,
                                int expandNumber, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("txtUser", userName + "");
        params.put("txtPwd", password);
        params.put("smscode", smsCode);
        params.put("txtExpandNum", expandNumber + "");
        post("register", params, callback);
    }

    //忘记密码
    public static void findPassword(long userName, String password, String smsCode,
                                    StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The long user name is sent here under the key mobile rather than under a user key.
        params.put("mobile", userName + "");
        params.put("pwd", password);
        params.put("smscode", smsCode);
        post("findPassword", params, callback);
    }


    /**
     * Posts to the bare host URL with only the two fixed identifiers, since post skips the null
     * map.
     */
    public static void postRoot(StringCallback callback) {
        post("", null, callback);
    }

    //获取验证码
    public static void sendPhone(String mobile, int msg, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("msg", msg + "");
        post("sendphone", params, callback);
    }

    //下载文件
    public static void downloadFile(String url, FileCallBack callback) {
        // The url is used exactly as given, with no API host prefix and no fixed identifiers, and
        // the FileCallBack receives the downloaded body.
        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(callback);
    }

    //post
    private static void post(String url, Map<String, String> params, Callback callback) {
        PostFormBuilder posts = OkHttpUtils.post();
        // Endpoint names are appended directly, so getVersion posts to the host URL followed by
        // getVersion; any separator has to come from Const.HOST_URL_API.
        posts.url(Const.HOST_URL_API + url);
        // These two identifiers go on every request sent through this helper, ahead of the
        // endpoint's own parameters.
        posts.addParams("merchant_id", "20141014");
        posts.addParams("terminal_id", "dcct8");
        // A null or empty map adds nothing, which lets getVersion and postRoot send only the fixed
        // identifiers. The entries come out of a HashMap, so their order in the form is
        // unspecified.
        if (null != params && !params.isEmpty()) {
            for(Map.Entry<String, String> entry : params.entrySet()) {
                posts.addParams(entry.getKey(), entry.getValue());
            }
        }
        // Nothing is returned; success and failure both reach the caller only through the
        // callback.
        posts.build().execute(callback);
    }

    //交易明细
    public static void transactions(int uid, int type, int page, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid + "");
        params.put("type", type + "");
        params.put("page", page + "");
        // Takes the same user, type and page triple as myInvest, each sent as a decimal string.
        post("jiaoyi", params, callback);
    }

    //我的客户
    public static void myCustomers(int uid, int page, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid + "");
        params.put("page", page + "");
        post("myCustomer", params, callback);
    }

    //项目列表
    public static void invests(int page, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        post("invest", params, callback);
    }

    //修改密码
    public static void updatePassword(int uid, String oldPassword, String newPassword, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid + "");
        params.put("oldpwd", oldPassword);
        params.put("newpwd", newPassword);
        post("updatepwd", params, callback);
    }

    //获取服务器最新版本
    public static void getVersion(StringCallback callback) {
        post("getVersion", null, callback);
    }

    //项目详情
    public static void investDetail(int id, StringCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The type is fixed to invest, so this call asks only for project details.
        params.put("type", "invest");
        params.put("id", id + "");
        post("detail", params, callback);
    }
    
    //用户信息
	public static void getUserCenter(int uid, StringCallback callback){
		Map<String, String> params = new HashMap<>();
		params.put("user_id", uid + "");
		post("center", params, callback);
	}
	
	//推广码
	public static void getExtension(int uid, StringCallback callback){
		Map<String, String> params = new HashMap<>();
		params.put("user_id", uid + "");
		post("getExtension", params, callback);
	}

    //账户记录
    public static void getFunds(int uid, StringCallback callback){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid + "");
        post("funds", params, callback);
    }

    //我的奖品
    public static void getMyPrize(int uid, StringCallback callback){
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid + "");
        post("myprize", params, callback);
    }
}
