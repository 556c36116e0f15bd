// Stand-in for the app's backend server, which can't be had: answers every endpoint of Api.java
// (form POSTs) from in-memory state, plus the web pages, the update file and the recharge gateway.
package com.dalderix.lwl.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    static final double TYJ_GIFT = 2000;         // experience money given on registration
    static final double INVITE_RATE = 0.01;      // inviter's cash reward per invitee investment
    static final long DAY = 24L * 3600 * 1000;

    static class User {
        int id, code, inviter;
        String phone, pwd, realName, idCard, bankName, bankNo, regTime;
        double balance, tyj, earned;
        final List<Map<String, Object>> funds = new ArrayList<>(), recharges = new ArrayList<>(),
                withdrawals = new ArrayList<>(), rewards = new ArrayList<>();
    }

    static class Product {
        int id, days, money, min, max, status, beginner;
        String no, name, pwd, des, fenkong, payWay, verifyTime, repayTime;
        double rate, base;
    }

    static class Invest {
        int id, uid, pid, amount;
        boolean tyj;
        String time;
        double received;
    }

    static class Order {
        String no, time;
        int uid;
        double money;
        boolean paid;
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Product> products = new LinkedHashMap<>();
    private final List<Invest> invests = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>(), sms = new HashMap<>();
    private final List<Map<String, Object>> feedback = new ArrayList<>();
    private int versionCode = 1;
    private String versionName = "1.0";
    private String lastOrder;
    private HttpServer server;

    // ---- test-facing API ----

    public static BackendServer start(int port) throws IOException {
        BackendServer b = new BackendServer();
        b.seed();
        b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        b.server.createContext("/", b::handle);
        b.server.start();
        return b;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Text of the last SMS sent to this phone, or null. */
    public synchronized String lastSms(String phone) {
        return sms.get(phone);
    }

    /** Number of the newest recharge order (pending or not), or null. */
    public synchronized String lastRechargeOrder() {
        return lastOrder;
    }

    /** Marks a recharge order paid and credits the user, as the payment gateway's notice would. */
    public synchronized boolean confirmRecharge(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null || o.paid) return false;
        o.paid = true;
        User u = users.get(o.uid);
        u.balance += o.money;
        u.recharges.add(0, map("id", u.recharges.size() + 1, "add_time", now(), "money", r2(o.money)));
        return true;
    }

    /** Sets the version getVersion answers (default 1 / "1.0", the app's own). */
    public synchronized void setVersion(int code, String name) {
        versionCode = code;
        versionName = name;
    }

    /** Repays a product in repayment (status 6): principal and interest go to its investors. */
    public synchronized boolean repay(int productId) {
        Product p = products.get(productId);
        if (p == null || p.status != 6) return false;
        p.status = 7;
        p.repayTime = date(System.currentTimeMillis());
        for (Invest i : invests) {
            if (i.pid != p.id) continue;
            User u = users.get(i.uid);
            i.received = interest(p, i.amount);
            double back = (i.tyj ? 0 : i.amount) + i.received;
            u.balance += back;
            fund(u, "回款", "项目" + p.name + "回款", back);
        }
        return true;
    }

    // ---- seed ----

    private void seed() {
        product("新手体验标", 8, 7, 1000000, 100, 0, 2, 1, null, 0);
        product("稳盈宝1号", 10, 30, 100000, 100, 0, 2, 0, null, 0);
        product("稳盈宝2号", 11, 90, 200000, 1000, 50000, 2, 0, null, 20000);
        product("小额速投", 9, 15, 5000, 100, 0, 2, 0, null, 0);
        product("定向专享标", 12, 60, 50000, 1000, 0, 2, 0, md5("888888"), 0);
        Product full = product("安心盈", 10.5, 180, 300000, 1000, 0, 6, 0, null, 300000);
        full.verifyTime = now();
        full.repayTime = date(System.currentTimeMillis() + 180 * DAY);
    }

    private Product product(String name, double rate, int days, int money, int min, int max, int status,
                            int beginner, String pwd, double base) {
        Product p = new Product();
        p.id = products.size() + 1;
        p.no = String.format("LWL%04d", p.id);
        p.name = name;
        p.rate = rate;
        p.days = days;
        p.money = money;
        p.min = min;
        p.max = max;
        p.status = status;
        p.beginner = beginner;
        p.pwd = pwd;
        p.base = base;
        p.des = name + "：借款总额" + money + "元，年化利率" + rate + "%，期限" + days + "天，"
                + (beginner == 1 ? "仅可使用体验金投资。" : "起投" + min + "元。") + "<br/>到期一次性还本付息。";
        p.fenkong = "借款人经实地审核，借款由合作机构提供连带责任担保，逾期由风险准备金先行垫付。";
        p.payWay = "到期一次性还本付息";
        products.put(p.id, p);
        return p;
    }

    // ---- http ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> q = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), q);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            parse(new String(buf.toByteArray(), StandardCharsets.UTF_8), q);
        }
        int code = 200;
        String type = "application/json;charset=utf-8";
        byte[] body;
        synchronized (this) {
            if (path.startsWith("page/")) {
                String html = page(path.substring(5), q);
                type = "text/html;charset=utf-8";
                if (html == null) code = 404;
                body = (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("pay/page")) {
                type = "text/html;charset=utf-8";
                body = payPage(q.get("order_no")).getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("pay/gateway")) {
                type = "text/plain;charset=utf-8";
                body = gateway(q).getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("img/")) {
                type = "image/png";
                body = png(path);
            } else if (path.equals("file/update.apk")) {
                type = "application/vnd.android.package-archive";
                body = ("update package " + versionCode + " " + versionName).getBytes(StandardCharsets.UTF_8);
            } else {
                Object o;
                try {
                    o = api(path, q);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    o = fail("服务器错误");
                    code = 500;
                }
                if (o == null) code = 404;
                body = (o == null ? "not found" : gson.toJson(o)).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0)
                into.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private Object api(String path, Map<String, String> q) {
        User u = users.get(num(q.get("user_id")));
        switch (path) {
            case "": return home();
            case "invest": return investList(num(q.get("page")));
            case "detail": return detail(products.get(num(q.get("id"))));
            case "investCheck": return investCheck(u, products.get(num(q.get("borrow_id"))));
            case "investMoney": return investMoney(u, products.get(num(q.get("borrow_id"))), num(q.get("amount")), q.get("password"));
            case "sendphone": return sendPhone(q.get("mobile"), num(q.get("msg")));
            case "SendSmsById": return u == null ? fail("用户不存在") : sendSms(u.phone);
            case "register": return register(q);
            case "actlogin": return login(q.get("u_name"), q.get("u_pwd"));
            case "findPassword": return findPassword(q.get("mobile"), q.get("pwd"), q.get("smscode"));
            case "updatepwd": return updatePwd(u, q.get("oldpwd"), q.get("newpwd"));
            case "center": return u == null ? fail("用户不存在") : ok("real_name", u.realName, "banlance", r2(u.balance),
                    "bank_num", u.bankNo, "idcard", u.idCard, "totalsy", r2(income(u)), "bank_name", u.bankName);
            case "funds": return funds(u);
            case "myinvest": return myInvest(u, num(q.get("type")), num(q.get("page")));
            case "jiaoyi": return trades(u, num(q.get("type")), num(q.get("page")));
            case "charge": return charge(u, dbl(q.get("money")), q);
            case "authname": return authName(u, q);
            case "bindbank": return bindBank(u, q);
            case "actwithdraw": return withdraw(u, dbl(q.get("account")), q.get("code"));
            case "suggest": return suggest(u, q.get("content"));
            case "getExtension": return u == null ? fail("用户不存在") : ok("img", url() + "img/qrcode_" + u.code + ".png",
                    "rule", PAGES.get("recommend_rule")[1], "expand_num", u.code);
            case "myCustomer": return customers(u, num(q.get("page")));
            case "myprize": return u == null ? fail("用户不存在") : ok("list", u.rewards);
            case "getVersion": return ok("version_code", versionCode, "version_name", versionName, "url", url() + "file/update.apk");
            default: return null;
        }
    }

    // ---- home and products ----

    private Object home() {
        List<Object> adverts = new ArrayList<>(), notices = new ArrayList<>(), pics = new ArrayList<>();
        for (String s : Arrays.asList("safe", "company_intro", "register_flow"))
            adverts.add(map("img", url() + "img/advert_" + s + ".png", "url", url() + "page/" + s));
        double money = 0;
        Product featured = null;
        for (Product p : products.values()) {
            money += raised(p);
            if (p.status == 2 && (featured == null || p.beginner == 1 && featured.beginner == 0)) featured = p;
            if (p.status == 2) notices.add(map("title", "新标上线：" + p.name, "url", url() + "page/product?id=" + p.id));
            else if (p.status == 6) notices.add(map("title", p.name + "已满标，进入还款期", "url", url() + "page/product?id=" + p.id));
        }
        for (String s : Arrays.asList("safe", "quest", "company_intro", "tip"))
            pics.add(map("pic", url() + "img/pic_" + s + ".png", "picurl", url() + "page/" + s, "title", PAGES.get(s)[0]));
        if (featured == null) featured = products.get(1);
        Map<String, Object> info = map("id", featured.id, "borrow_duration", featured.days + "天", "borrow_min", featured.min,
                "borrow_status", featured.status, "count", buyers(featured), "ico_url", url() + "img/prize.png",
                "icon", url() + "img/product_" + featured.id + ".png", "rate", featured.rate, "title", featured.name);
        return ok("count", users.size(), "money", r2(money), "fourPic", pics, "imgArr", adverts, "info", info, "notice", notices);
    }

    private Object investList(int page) {
        List<Object> list = new ArrayList<>();
        for (Product p : products.values())
            list.add(map("id", p.id, "project_no", p.no, "borrow_name", p.name, "rate", p.rate, "borrow_duration", p.days + "天",
                    "borrow_money", p.money, "borrow_status", p.status, "progress", r2(raised(p) * 100 / p.money),
                    "url", url() + "page/product?id=" + p.id));
        return ok("list", page(list, page, 10));
    }

    private Object detail(Product p) {
        if (p == null) return fail("项目不存在");
        List<Object> records = new ArrayList<>(), pics = new ArrayList<>();
        for (Invest i : invests)
            if (i.pid == p.id) records.add(0, map("investor_capital", i.amount, "add_time", i.time, "user_name", mask(users.get(i.uid).phone)));
        for (String s : Arrays.asList("合同", "担保函", "实地照片"))
            pics.add(map("img", url() + "img/project_" + p.id + "_" + pics.size() + ".png", "info", p.name + s));
        return ok("borrow_max", p.max, "borrow_min", p.min, "pay_way", p.payWay, "imageArr", pics, "rate", p.rate,
                "borrow_money", p.money, "has_borrow", r2(raised(p)), "remain_borrow", r2(p.money - raised(p)),
                "borrow_duration", p.days + "天", "is_beginner", p.beginner, "isdxb", p.pwd == null ? 0 : 1,
                "borrow_status", p.status, "des", p.des, "fenkong", p.fenkong, "repayment_type", 1, "gmcount", buyers(p),
                "investinfo", records, "borrow_name", p.name);
    }

    private Object investCheck(User u, Product p) {
        if (u == null) return fail("请先登录");
        if (p == null) return fail("项目不存在");
        return ok("banlance", r2(u.balance), "remain_borrow", r2(p.money - raised(p)), "borrow_max", p.max, "borrow_min", p.min,
                "rate", p.rate, "has_tyj", r2(u.tyj), "borrow_duration", p.days, "is_beginner", p.beginner,
                "isdxb", p.pwd == null ? 0 : 1, "borrow_status", p.status, "repayment_type", 1);
    }

    private Object investMoney(User u, Product p, int amount, String pwd) {
        if (u == null) return fail("请先登录");
        if (p == null) return fail("项目不存在");
        if (p.status != 2) return fail("该项目当前不可投资");
        double remain = p.money - raised(p), mine = 0;
        for (Invest i : invests) if (i.pid == p.id && i.uid == u.id) mine += i.amount;
        if (amount <= 0) return fail("请输入投资金额");
        if (amount > remain) return fail("投资金额超过剩余可投金额" + r2(remain) + "元");
        if (amount < p.min && amount != remain) return fail("投资金额不能低于" + p.min + "元");
        if (p.max > 0 && mine + amount > p.max) return fail("该项目每人最多可投" + p.max + "元");
        if (p.pwd != null && (pwd == null || !p.pwd.equalsIgnoreCase(pwd))) return fail("定向标密码错误");
        if (p.beginner == 1 && amount > u.tyj) return fail("体验金余额不足");
        if (p.beginner == 0 && amount > u.balance) return fail("账户余额不足，请先充值");
        Invest i = new Invest();
        i.id = invests.size() + 1;
        i.uid = u.id;
        i.pid = p.id;
        i.amount = amount;
        i.tyj = p.beginner == 1;
        i.time = now();
        invests.add(i);
        if (i.tyj) {
            u.tyj -= amount;
            fund(u, "体验金投资", "使用体验金投资" + p.name, -amount);
        } else {
            u.balance -= amount;
            fund(u, "投资", "投资" + p.name, -amount);
            User inviter = users.get(u.inviter);
            if (inviter != null) {
                double reward = r2(amount * INVITE_RATE);
                inviter.balance += reward;
                inviter.earned += reward;
                inviter.rewards.add(0, map("info", "好友" + mask(u.phone) + "投资奖励", "add_time", now(), "affect_money", reward));
            }
        }
        if (raised(p) >= p.money) {   // full: lending starts, repayment due at the end of the term
            p.status = 6;
            p.verifyTime = now();
            p.repayTime = date(System.currentTimeMillis() + p.days * DAY);
        }
        return ok("message", "投资成功");
    }

    // ---- accounts ----

    private Object sendPhone(String phone, int msg) {
        if (!isPhone(phone)) return fail("手机号码格式不正确");
        if (msg == 1 && byPhone(phone) != null) return fail("该手机号已注册");
        if (msg == 0 && byPhone(phone) == null) return fail("该手机号未注册");
        return sendSms(phone);
    }

    private Object sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000)); // any six digits, a leading zero too
        codes.put(phone, code);
        String text = "【验证码】您的验证码是" + code + "，请勿告诉他人。";
        sms.put(phone, text);
        System.out.println("SMS to " + phone + ": " + text);
        return ok("message", "验证码已发送");
    }

    private boolean checkCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    private Object register(Map<String, String> q) {
        String phone = q.get("txtUser"), pwd = q.get("txtPwd");
        int expand = num(q.get("txtExpandNum"));
        if (!isPhone(phone)) return fail("手机号码格式不正确");
        if (byPhone(phone) != null) return fail("该手机号已注册");
        if (pwd == null || pwd.isEmpty()) return fail("请输入密码");
        User inviter = null;
        for (User x : users.values()) if (x.code == expand) inviter = x;
        if (expand != 0 && inviter == null) return fail("推荐码不存在");
        if (!checkCode(phone, q.get("smscode"))) return fail("短信验证码错误");
        User u = new User();
        u.id = users.size() + 1;
        u.code = 100000 + u.id;
        u.phone = phone;
        u.pwd = pwd;
        u.inviter = inviter == null ? 0 : inviter.id;
        u.regTime = now();
        u.tyj = TYJ_GIFT;
        u.rewards.add(map("info", "注册赠送体验金", "add_time", u.regTime, "affect_money", TYJ_GIFT));
        users.put(u.id, u);
        return ok("message", "注册成功", "user_id", u.id, "url", inviteUrl(u), "expand_num", u.code);
    }

    private Object login(String phone, String pwd) {
        User u = byPhone(phone);
        if (u == null) return fail("该手机号未注册");
        if (pwd == null || !pwd.equalsIgnoreCase(u.pwd)) return fail("密码错误");
        return ok("message", "登录成功", "user_id", u.id, "expand_num", u.code, "url", inviteUrl(u), "banlance", r2(u.balance),
                "has_tyj", r2(u.tyj), "bank_num", u.bankNo, "bank_name", u.bankName, "idcard", u.idCard,
                "totalsy", r2(income(u)), "real_name", u.realName);
    }

    private Object findPassword(String phone, String pwd, String code) {
        User u = byPhone(phone);
        if (u == null) return fail("该手机号未注册");
        if (pwd == null || pwd.isEmpty()) return fail("请输入新密码");
        if (!checkCode(phone, code)) return fail("短信验证码错误");
        u.pwd = pwd;
        return ok("message", "密码已重置", "user_id", u.id, "real_name", u.realName, "banlance", r2(u.balance),
                "has_tyj", r2(u.tyj), "bank_num", u.bankNo, "bank_name", u.bankName, "idcard", u.idCard, "totalsy", r2(income(u)));
    }

    private Object updatePwd(User u, String oldPwd, String newPwd) {
        if (u == null) return fail("请先登录");
        if (oldPwd == null || !oldPwd.equalsIgnoreCase(u.pwd)) return fail("原密码错误");
        if (newPwd == null || newPwd.isEmpty()) return fail("请输入新密码");
        u.pwd = newPwd;
        return ok("message", "修改成功");
    }

    private Object authName(User u, Map<String, String> q) {
        String name = q.get("real_name"), id = q.get("idcard");
        if (u == null) return fail("请先登录");
        if (u.realName != null) return fail("您已完成实名认证");
        if (name == null || name.trim().isEmpty()) return fail("请输入真实姓名");
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return fail("身份证号码格式不正确");
        for (User x : users.values()) if (id.equalsIgnoreCase(x.idCard)) return fail("该身份证号已被认证");
        u.realName = name.trim();
        u.idCard = id.toUpperCase();
        return ok("merchant_id", q.get("merchant_id"), "terminal_id", q.get("terminal_id"), "user_id", u.id,
                "service_url", url() + "page/auth", "page_url", url() + "page/auth");
    }

    private Object bindBank(User u, Map<String, String> q) {
        String no = q.get("bank_no"), name = q.get("bank_name"), mobile = q.get("mobile"), code = q.get("code");
        if (u == null) return fail("请先登录");
        if (name == null || name.isEmpty()) return fail("请选择银行");
        if (no == null || !no.matches("\\d{12,19}")) return fail("银行卡号格式不正确");
        if (!isPhone(mobile)) return fail("手机号码格式不正确");
        if (!checkCode(mobile, code) && !checkCode(u.phone, code)) return fail("短信验证码错误");
        u.bankName = name;
        u.bankNo = no;
        return ok("message", "绑定成功");
    }

    private Object charge(User u, double money, Map<String, String> q) {
        if (u == null) return fail("请先登录");
        if (u.bankNo == null) return fail("请先绑定银行卡");
        if (money <= 0) return fail("充值金额不正确");
        Order o = new Order();
        o.no = "R" + System.currentTimeMillis() + (orders.size() + 1);
        o.uid = u.id;
        o.money = r2(money);
        o.time = now();
        orders.put(o.no, o);
        lastOrder = o.no;
        String params = "order_no=" + o.no + "&money=" + o.money + "&user_id=" + u.id;
        return ok("requestParams", params, "url", url() + "pay/gateway", "merchant_id", q.get("merchant_id"),
                "terminal_id", q.get("terminal_id"), "sign", md5(params + q.get("merchant_id")));
    }

    /** The payment gateway: checks the signed order and answers the address of its payment page. */
    private String gateway(Map<String, String> q) {
        String params = q.get("requestParams");
        if (params == null || !md5(params + q.get("merchant_id")).equals(q.get("sign"))) return "";
        Map<String, String> p = new HashMap<>();
        try {
            parse(params, p);
        } catch (IOException e) {
            return "";
        }
        return orders.containsKey(p.get("order_no")) ? url() + "pay/page?order_no=" + p.get("order_no") : "";
    }

    private String payPage(String no) {
        Order o = no == null ? null : orders.get(no);
        if (o == null) return html("充值", "订单不存在");
        return html("充值", "订单号：" + o.no + "<br/>金额：" + o.money + "元<br/>" + (o.paid ? "支付成功" : "支付未完成，请稍后再试"));
    }

    private Object withdraw(User u, double amount, String code) {
        if (u == null) return fail("请先登录");
        if (u.bankNo == null) return fail("请先绑定银行卡");
        if (amount <= 0) return fail("请输入正确的提现金额");
        if (amount > u.balance + 1e-9) return fail("提现金额超过账户余额");
        if (!checkCode(u.phone, code)) return fail("短信验证码错误");
        u.balance -= amount;
        u.withdrawals.add(0, map("withdraw_money", r2(amount), "id", u.withdrawals.size() + 1, "add_time", now(),
                "withdraw_fee", 0, "withdraw_status", "处理中"));
        return ok("message", "提现申请已提交");
    }

    private Object suggest(User u, String content) {
        if (u == null) return fail("请先登录");
        if (content == null || content.trim().isEmpty()) return fail("请输入反馈内容");
        feedback.add(map("user_id", u.id, "content", content, "add_time", now()));
        return ok("message", "提交成功");
    }

    private Object customers(User u, int page) {
        if (u == null) return fail("用户不存在");
        List<Object> list = new ArrayList<>();
        for (User x : users.values())
            if (x.inviter == u.id) list.add(0, map("real_name", x.realName, "user_phone", mask(x.phone), "reg_time", x.regTime));
        return ok("mycustomer", page(list, page, 20));
    }

    private Object funds(User u) {
        if (u == null) return fail("用户不存在");
        double frozen = 0, principal = 0, pending = 0;
        for (Invest i : invests) {
            if (i.uid != u.id) continue;
            Product p = products.get(i.pid);
            if (p.status >= 7) continue;
            pending += interest(p, i.amount);
            if (i.tyj) continue;
            if (p.status == 6) principal += i.amount;
            else frozen += i.amount;
        }
        return ok("banlance", r2(u.balance), "djmoney", r2(frozen), "total", r2(u.balance + frozen + principal + pending),
                "dssy", r2(pending), "dsbj", r2(principal), "has_tyj", r2(u.tyj));
    }

    /** type 1: in repayment (status 6), 2: still bidding (status 1-5), 3: repaid (status 7, 9). */
    private Object myInvest(User u, int type, int page) {
        if (u == null) return fail("用户不存在");
        List<Object> list = new ArrayList<>();
        for (Invest i : invests) {
            Product p = products.get(i.pid);
            int t = p.status == 6 ? 1 : p.status >= 7 ? 3 : 2;
            if (i.uid != u.id || t != type) continue;
            Map<String, Object> m = map("id", p.id, "borrow_name", p.name, "rate", p.rate, "borrow_duration", p.days + "天",
                    "investor_capital", i.amount, "invest_time", i.time);
            if (t == 1) {
                m.put("deadline", p.repayTime);
                m.put("back", 0);
                m.put("total", (int) Math.round((i.tyj ? 0 : i.amount) + interest(p, i.amount)));
            } else if (t == 3) {
                m.put("receive_capital", i.tyj ? 0 : i.amount);
                m.put("receive_interest", r2(i.received));
                m.put("repayment_time", p.repayTime);
                m.put("second_verify_time", p.verifyTime);
            }
            list.add(0, m);
        }
        return ok("list", page(list, page, 10));
    }

    /** type 1: invest fund entries, 2: paid recharges, 3: withdrawals. */
    private Object trades(User u, int type, int page) {
        if (u == null) return fail("用户不存在");
        List<Map<String, Object>> all = type == 1 ? u.funds : type == 2 ? u.recharges : type == 3 ? u.withdrawals : null;
        if (all == null) return fail("类型错误");
        return ok("list", page(all, page, 10));
    }

    // ---- pages ----

    static final Map<String, String[]> PAGES = new LinkedHashMap<>();
    static {
        PAGES.put("quest", new String[]{"常见问题", "问：如何注册？<br/>答：在“我的”页面点击登录，选择注册，填写手机号、短信验证码和密码。"
                + "<br/>问：如何充值和提现？<br/>答：完成实名认证并绑定银行卡后，在“我的”页面充值或提现。"});
        PAGES.put("company_intro", new String[]{"公司介绍", "我们是一家专注于个人小额理财的互联网信息服务平台。"});
        PAGES.put("team", new String[]{"团队介绍", "团队成员来自银行、互联网和风险管理领域。"});
        PAGES.put("safe", new String[]{"安全保障", "资金由第三方支付机构托管，项目经实地审核并设有风险准备金。"});
        PAGES.put("tip", new String[]{"风险提示", "理财有风险，投资需谨慎。过往收益不代表未来表现。"});
        PAGES.put("register_protocol", new String[]{"注册协议", "用户注册即表示同意遵守本平台的服务条款和隐私政策。"});
        PAGES.put("register_flow", new String[]{"注册流程", "1. 填写手机号并获取短信验证码；2. 设置登录密码；3. 完成实名认证；4. 绑定银行卡。"});
        PAGES.put("recommend_rule", new String[]{"推荐规则", "好友注册时填写您的推荐码，之后好友每笔使用账户余额的投资，"
                + "您都可获得投资金额1%的现金奖励，直接计入账户余额。"});
        PAGES.put("auth", new String[]{"实名认证", "实名认证信息已提交。"});
    }

    private String page(String name, Map<String, String> q) {
        if (name.equals("product")) {
            Product p = products.get(num(q.get("id")));
            return p == null ? null : html(p.name, p.des);
        }
        String[] pg = PAGES.get(name);
        if (pg == null) return null;
        String code = q == null ? null : q.get("code");
        return html(pg[0], pg[1] + (code == null ? "" : "<br/>您的推荐码：" + code.replaceAll("\\D", "")));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + body + "</p></body></html>";
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
        g.fillRect(0, 0, 320, 160);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- helpers ----

    private String inviteUrl(User u) {
        return url() + "page/recommend_rule?code=" + u.code;
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    private double raised(Product p) {
        double s = p.base;
        for (Invest i : invests) if (i.pid == p.id) s += i.amount;
        return s;
    }

    private int buyers(Product p) {
        List<Integer> ids = new ArrayList<>();
        for (Invest i : invests) if (i.pid == p.id && !ids.contains(i.uid)) ids.add(i.uid);
        return ids.size();
    }

    private double income(User u) {
        double s = 0;
        for (Invest i : invests) if (i.uid == u.id) s += i.received;
        return s + u.earned;
    }

    private static double interest(Product p, int amount) {
        return r2(amount * p.rate / 100 * p.days / 365);
    }

    private void fund(User u, String type, String info, double money) {
        u.funds.add(0, map("add_time", now(), "info", info, "affect_money", r2(money), "type", type));
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = map("status", 1, "message", "");
        m.putAll(map(kv));
        return m;
    }

    private static Map<String, Object> fail(String message) {
        return map("status", 0, "message", message);
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    private static String mask(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static int num(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double r2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
