/*
 * Robolectric tests that drive the account screens the way a user would, with clicks, typed text
 * and synthetic touches, and then check started intents, toasts, on-screen text and PreferenceUtil
 * keys. login sets up an account by posting forms straight to the test server's HTTP API, then
 * writes the preference keys the app reads for a logged-in user. next waits until the app has
 * started an activity and removes its intent, so each call uses up one started screen, in order.
 * Results from child screens are fed back with receiveResult, taken from a real run of the child
 * activity where its behaviour matters.
 */
package com.dalderix.lwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalderix.lwl.activity.BindBankActivity;
import com.dalderix.lwl.activity.CreateGestureActivity;
import com.dalderix.lwl.activity.DetailActivity;
import com.dalderix.lwl.activity.GestureLoginActivity;
import com.dalderix.lwl.activity.MainActivity;
import com.dalderix.lwl.activity.MyFragmentActivity;
import com.dalderix.lwl.activity.MyInvestActivity;
import com.dalderix.lwl.activity.MyRewardActivity;
import com.dalderix.lwl.activity.RealnameAuthActivity;
import com.dalderix.lwl.activity.RechargeActivity;
import com.dalderix.lwl.activity.RecommendPoliteActivity;
import com.dalderix.lwl.activity.TradeDetailActivity;
import com.dalderix.lwl.activity.WebActivity;
import com.dalderix.lwl.activity.WithdrawalActivity;
import com.dalderix.lwl.fragment.MyFragment;
import com.dalderix.lwl.utils.Const;
import com.dalderix.lwl.utils.MD5Util;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellavio.sdk.auth.PellavioPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Gestures, my account, recharge, real-name auth, settings, payment SDK. */
public class AccountTest extends AppTest {

    /**
     * Fixed phone and ID number used for registration, real-name auth and the expected masked
     * display.
     */
    private static final String PHONE = "13800138000", ID = "11010519491231002X";
    /**
     * Used directly to set up and check the keys the app stores.
     */
    private final PreferenceUtil prefs = PreferenceUtil.getInstance();

    @Test
    public void createGestureStoresPatternDrawnTwice() {
        CreateGestureActivity a = Robolectric.buildActivity(CreateGestureActivity.class).setup().get();
        View pattern = a.findViewById(R.id.lock_pattern_view);
        // Cells 1, 2, 3 and 6 are the top row and then the middle cell on the right; one drawing
        // only asks for the pattern again.
        draw(pattern, 1, 2, 3, 6);
        assertEquals(a.getString(R.string.gesture_draw_again), text(a, R.id.message_text));
        draw(pattern, 1, 2, 3, 6);
        // The pattern is stored as the MD5 of its cell digits joined in the order drawn.
        assertEquals(MD5Util.getMD5("1236"), prefs.getValue("_lock_password"));
        assertEquals(a.getString(R.string.gesture_set_success), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void gestureLoginOpensMainOnRightPattern() throws Exception {
        prefs.putValue("_lock_password", MD5Util.getMD5("1236"));
        GestureLoginActivity a = Robolectric.buildActivity(GestureLoginActivity.class).setup().get();
        View pattern = a.findViewById(R.id.lock_pattern_view);
        draw(pattern, 1, 2, 3);
        // One wrong attempt leaves four, and the message is formatted with that count.
        assertEquals(a.getString(R.string.format_gesture_error, 4), text(a, R.id.message_text));
        draw(pattern, 1, 2, 3, 6);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void myAccountShowsServerFiguresAndOpensItsScreens() throws Exception {
        int uid = login(1);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fourth tab is the account page; the parent of its custom view is the clickable tab
        // view.
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabLayout);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        View my = myFragment(a).getView();
        // Waits until the app has loaded the user's record and stored the real name from it.
        idleUntil(() -> "张三".equals(prefs.getValue("_realname")));
        my.findViewById(R.id.recharge_bn).performClick(); // no bank card yet -> settings
        assertEquals(a.getString(R.string.hint_recharge_bankcard), ShadowToast.getTextOfLatestToast());
        // Extra fragment=1 is the settings page, the same one settings() opens.
        assertEquals(1, next().getIntExtra("fragment", -1));

        bindCard(uid);
        // The charge only creates an order; the balance changes once that order is confirmed.
        api("charge", "user_id=" + uid + "&money=100");
        server.confirmRecharge(server.lastRechargeOrder());
        // A pull on the scroll layout reloads the figures.
        pull(my.findViewById(R.id.my_scroll_layout));
        idleUntil(() -> "100".equals(text(my, R.id.balance_text)));
        assertEquals(PHONE, text(my, R.id.nickname_text));
        // Buttons and the screens they open, paired by index; each click's intent is used up
        // before the next click.
        int[] ids = {R.id.recharge_bn, R.id.withdraw_bn, R.id.detail_bn, R.id.my_invert_bn, R.id.income_detail_bn,
                R.id.my_reward_bn, R.id.recommend_bn, R.id.head_left_icon};
        Class<?>[] screens = {RechargeActivity.class, WithdrawalActivity.class, DetailActivity.class, MyInvestActivity.class,
                TradeDetailActivity.class, MyRewardActivity.class, RecommendPoliteActivity.class, MyFragmentActivity.class};
        for (int i = 0; i < ids.length; i++) {
            my.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void rechargeOpensGatewayPageAndOnlyConfirmationCredits() throws Exception {
        int uid = login(2);
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.amount_edit)).setText("100");
        a.findViewById(R.id.next_bn).performClick();
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        String order = server.lastRechargeOrder();
        // The web screen gets the gateway page URL carrying the order number.
        assertEquals(server.url() + "pay/page?order_no=" + order, web.getStringExtra("url"));
        assertEquals(1, web.getIntExtra("type", 0));
        assertEquals(0, balance(uid), 0); // the gateway answers unpaid
        // Only the explicit confirmation credits the 100.
        assertTrue(server.confirmRecharge(order));
        assertEquals(100, balance(uid), 0);
    }

    @Test
    public void realnameAuthGoesThroughPaymentSdkAndStoresName() throws Exception {
        int uid = login(0);
        RealnameAuthActivity a = Robolectric.buildActivity(RealnameAuthActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.realname_edit)).setText("张三");
        ((EditText) a.findViewById(R.id.idcard_edit)).setText(ID);
        a.findViewById(R.id.finish_bn).performClick();
        Intent pay = next();
        assertEquals(PellavioPayActivity.class.getName(), pay.getComponent().getClassName());
        // The SDK intent carries the user id as a string, the merchant id and the release business
        // code from Const.
        assertEquals(uid + "", pay.getStringExtra("userId"));
        assertEquals("20141014", pay.getStringExtra("merchantId"));
        assertEquals(Const.PELLAVIO_RELEASE_CODE, pay.getIntExtra(PellavioPayActivity.PAY_BUSINESS, 0));

        PellavioPayActivity sdk = Robolectric.buildActivity(PellavioPayActivity.class, pay).setup().get();
        sdk.payResult(new String[]{"1", "授权成功"}); // as the page's JS bridge would
        assertTrue(sdk.isFinishing());
        // A success result finishes the SDK screen; its result code and intent are then given to
        // the auth screen as if it had returned.
        shadowOf(a).receiveResult(pay, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertEquals(a.getString(R.string.realname_auth_success), ShadowToast.getTextOfLatestToast());
        // After success, the name and ID typed on the auth screen are saved.
        assertEquals("张三", prefs.getValue("_realname"));
        assertEquals(ID, prefs.getValue("_idcard"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void paymentSdkBuildsFormKeepsCardDataAndShows404() {
        // Business code 3 with user and merchant ids, which the SDK writes into the form it loads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PellavioPayActivity.class)
                .putExtra("userId", "7").putExtra("merchantId", "20141014")
                .putExtra(PellavioPayActivity.PAY_BUSINESS, 3);
        PellavioPayActivity sdk = Robolectric.buildActivity(PellavioPayActivity.class, intent).setup().get();
        // The SDK builds its layout in code: child 1 is the WebView, 2 the not-found view and 3
        // the progress view, as these tests use them.
        ViewGroup main = (ViewGroup) ((ViewGroup) sdk.findViewById(android.R.id.content)).getChildAt(0);
        View web = main.getChildAt(1), notFound = main.getChildAt(2);
        String form = shadowOf((WebView) web).getLastLoadData().data;
        // The form is loaded as data, not fetched, and must carry both ids.
        assertTrue(form, form.contains("name='merchant_id' value='20141014'") && form.contains("name='user_id' value='7'"));

        WebViewClient client = shadowOf((WebView) web).getWebViewClient();
        // While on the SDK's own custody host, the card number is not stored with its last digits
        // readable, yet readData gives it back whole.
        client.onPageStarted((WebView) web, "https://pm.pellavio.com/custody/inAccredit.do", null);
        sdk.saveData("6222020200112233");
        assertFalse(sdk.getSharedPreferences(PellavioPayActivity.PAY_SDK_STORE_V1, Context.MODE_PRIVATE)
                .getString(PellavioPayActivity.PAY_SDK_STORE_CARD, "").contains("2233"));
        assertEquals("6222020200112233", sdk.readData());
        client.onPageStarted((WebView) web, "https://example.com/", null); // a page the user was led on to
        // Away from that host, readData gives an empty string.
        assertEquals("", sdk.readData());
        // Saving while away has no effect: back on a host page the earlier number is read.
        sdk.saveData("0");
        client.onPageStarted((WebView) web, "https://pm.pellavio.com/custody/card.do", null);
        assertEquals("6222020200112233", sdk.readData());

        // A 404 check swaps the web view for the not-found view once the main looper runs.
        sdk.checkAccess("404");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, notFound.getVisibility());
        assertEquals(View.GONE, web.getVisibility());
        touch(notFound, MotionEvent.ACTION_DOWN, 10, 10); // a tap on the 404 view gives up
        assertTrue(sdk.isFinishing());
        // Giving up finishes with the string -1 in PAY_RESULT.
        assertEquals("-1", shadowOf(sdk).getResultIntent().getStringExtra(PellavioPayActivity.PAY_RESULT));
    }

    @Test
    public void paymentSdkAnswersPageCallsOnScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PellavioPayActivity.class)
                .putExtra(PellavioPayActivity.PAY_BUSINESS, 3);
        PellavioPayActivity sdk = Robolectric.buildActivity(PellavioPayActivity.class, intent).setup().get();
        ViewGroup main = (ViewGroup) ((ViewGroup) sdk.findViewById(android.R.id.content)).getChildAt(0);
        WebView web = (WebView) main.getChildAt(1);
        View progress = main.getChildAt(3);
        // Bridge calls come off the main thread; the dialog shows once the main looper runs, which
        // onBridgeThread does.
        onBridgeThread(() -> sdk.alert(new String[]{"余额不足"}));
        assertEquals("余额不足", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        onBridgeThread(() -> sdk.confirm(new String[]{"确认开通?", "doYes", "doNo"}));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button runs the first callback name as a javascript: URL in the WebView.
        assertEquals("javascript:doYes();", shadowOf(web).getLastLoadedUrl());
        sdk.showLoading();
        shadowOf(Looper.getMainLooper()).idle();
        // A 200 access check hides the progress view that showLoading displayed.
        onBridgeThread(() -> sdk.checkAccess("200"));
        assertEquals(View.GONE, progress.getVisibility());
    }

    /** The page's bridge calls come on a thread of their own. */
    private static void onBridgeThread(Runnable call) throws Exception {
        // A one-slot array lets the lambda pass an error out, since locals it captures must be
        // effectively final.
        Throwable[] error = new Throwable[1];
        Thread bridge = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable e) {
                error[0] = e;
            }
        });
        bridge.start();
        // Joining first makes the call finish before the looper is idled and the caller asserts.
        bridge.join();
        if (error[0] != null) {
            // A failure on the bridge thread would otherwise go unseen; rethrowing it fails the
            // test.
            throw new AssertionError(error[0]);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsRowsClearCacheAndSafeExit() throws Exception {
        login(0);
        MyFragmentActivity a = settings();
        // No bank card is bound, so the row is empty.
        assertEquals("", text(a, R.id.bank_card_text));
        a.findViewById(R.id.bank_layout).performClick(); // no real name yet -> auth first
        assertEquals(a.getString(R.string.hint_no_realname), ShadowToast.getTextOfLatestToast());
        Intent auth = next();
        assertEquals(RealnameAuthActivity.class.getName(), auth.getComponent().getClassName());
        prefs.putValue("_realname", "张三");
        prefs.putValue("_idcard", ID);
        // The auth screen is not run; its keys are written directly and RESULT_OK is handed back.
        shadowOf(a).receiveResult(auth, Activity.RESULT_OK, null);
        // Shown masked: the first character of the name, and the first three and last four
        // characters of the ID.
        assertEquals("张*(110***********002X)", text(a, R.id.idcard_text));
        a.findViewById(R.id.bank_layout).performClick();
        assertEquals(BindBankActivity.class.getName(), next().getComponent().getClassName());

        File cached = new File(a.getCacheDir(), "pictures/p.0");
        // A file under pictures in the cache dir; clearing must remove the whole folder.
        assertTrue(cached.getParentFile().mkdirs() && cached.createNewFile());
        a.findViewById(R.id.clear_cache_bn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment setting = a.getSupportFragmentManager().findFragmentById(R.id.fragment_base);
        // The confirm dialog is a child fragment of the settings fragment, tagged CommonDialog.
        DialogFragment dialog = (DialogFragment) setting.getChildFragmentManager().findFragmentByTag("CommonDialog");
        dialog.getDialog().findViewById(R.id.confirm_bn).performClick();
        assertEquals(a.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
        assertFalse(cached.getParentFile().exists());

        a.findViewById(R.id.safe_exit_bn).performClick();
        // Safe exit clears the user id and returns to the main screen.
        assertEquals(0, prefs.getIntValue("_uid"));
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void gestureSwitchOffAndOnAndModify() throws Exception {
        login(0);
        prefs.putValue("_lock_password", MD5Util.getMD5("1236"));
        MyFragmentActivity a = settings();
        a.findViewById(R.id.gesture_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox sw = (CheckBox) a.findViewById(R.id.switch_bn);
        // With a pattern stored, the switch starts on.
        assertTrue(sw.isChecked());
        sw.performClick(); // left without drawing: the gesture stays on
        shadowOf(a).receiveResult(next(), Activity.RESULT_CANCELED, null);
        assertTrue(sw.isChecked());

        sw.performClick(); // off: gesture login, model 1
        Intent check = next();
        // The check intent is run in a real GestureLoginActivity, and its result is fed back.
        GestureLoginActivity login = Robolectric.buildActivity(GestureLoginActivity.class, check).setup().get();
        draw(login.findViewById(R.id.lock_pattern_view), 1, 2, 3, 6);
        shadowOf(a).receiveResult(check, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertFalse(sw.isChecked());
        // Turning the switch off sets _close_gesture.
        assertTrue(prefs.getBooleanValue("_close_gesture"));

        sw.performClick(); // on: create gesture, model 1
        Intent create = next();
        CreateGestureActivity c = Robolectric.buildActivity(CreateGestureActivity.class, create).setup().get();
        View pattern = c.findViewById(R.id.lock_pattern_view);
        draw(pattern, 1, 4, 7, 8);
        draw(pattern, 1, 4, 7, 8);
        shadowOf(a).receiveResult(create, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertTrue(sw.isChecked());
        assertFalse(prefs.getBooleanValue("_close_gesture"));
        // Turning it on again replaces the stored pattern with the hash of the new one.
        assertEquals(MD5Util.getMD5("1478"), prefs.getValue("_lock_password"));

        a.findViewById(R.id.modify_password).performClick(); // modify: login password first
        shadowOf(Looper.getMainLooper()).idle();
        EditText pwd = (EditText) a.findViewById(R.id.editText);
        pwd.setText("wrong1");
        // wrong1 is refused; abc123, the password login registered, passes.
        a.findViewById(R.id.confirm_bn).performClick();
        assertEquals(a.getString(R.string.error_login_pwd), ShadowToast.getTextOfLatestToast());
        pwd.setText("abc123");
        a.findViewById(R.id.confirm_bn).performClick();
        Intent modify = next();
        assertEquals(CreateGestureActivity.class.getName(), modify.getComponent().getClassName());
        // Modify opens create-gesture with model 2.
        assertEquals(2, modify.getIntExtra("model", 0));
    }

    @Test
    public void gestureChecksTooFewPointsMismatchAndLockout() throws Exception {
        CreateGestureActivity c = Robolectric.buildActivity(CreateGestureActivity.class).setup().get();
        View pattern = c.findViewById(R.id.lock_pattern_view);
        // Three cells are too few, since four were accepted above, so nothing is kept.
        draw(pattern, 1, 2, 3);
        assertEquals(c.getString(R.string.gesture_less_error), text(c, R.id.message_text));
        draw(pattern, 1, 2, 3, 6);
        // A second drawing that differs from the first is a mismatch, and no pattern is stored.
        draw(pattern, 1, 4, 7, 8);
        assertEquals(c.getString(R.string.gesture_confirm_error), text(c, R.id.message_text));
        assertEquals("", prefs.getValue("_lock_password"));

        prefs.putValue("_uid", 5);
        prefs.putValue("_lock_password", MD5Util.getMD5("1236"));
        GestureLoginActivity g = Robolectric.buildActivity(GestureLoginActivity.class).setup().get();
        // Five wrong attempts in a row reach the lockout.
        for (int i = 0; i < 5; i++) {
            draw(g.findViewById(R.id.lock_pattern_view), 1, 2, 3, 5);
        }
        assertEquals(0, prefs.getIntValue("_uid")); // five wrong: logged out, to login
        assertEquals("", prefs.getValue("_lock_password"));
        assertEquals(0, next().getIntExtra("fragment", -1));
        assertTrue(g.isFinishing());
    }

    @Test
    public void rechargeAmountWatcherChecksAndFailures() throws Exception {
        login(0);
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        EditText amount = (EditText) a.findViewById(R.id.amount_edit);
        // Pairs of typed text and what the watcher leaves: a leading dot is cleared, a leading
        // zero before a digit is dropped, and a third decimal is cut off with a toast.
        String[][] typed = {{".5", ""}, {"05", "5"}, {"0.5", "0.5"}, {"12.345", "12.34"}};
        for (String[] t : typed) {
            amount.setText(t[0]);
            assertEquals(t[0], t[1], amount.getText().toString());
        }
        assertEquals("只能输入两位小数", ShadowToast.getTextOfLatestToast());
        String[][] submitted = {{"", a.getString(R.string.hint_amount_charge)},
                {"99.99", a.getString(R.string.hint_amount_charge_least)}};
        for (String[] t : submitted) {
            amount.setText(t[0]);
            a.findViewById(R.id.next_bn).performClick();
            assertEquals(t[1], ShadowToast.getTextOfLatestToast());
        }
        amount.setText("100"); // server refuses: no bank card
        a.findViewById(R.id.next_bn).performClick();
        // The server's refusal message is shown as the toast.
        idleUntil(() -> "请先绑定银行卡".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing listens on port 1 here, so the request fails and the network error toast shows.
        Const.HOST_URL_API = "http://127.0.0.1:1/"; // server unreachable
        a.findViewById(R.id.next_bn).performClick();
        idleUntil(() -> a.getString(R.string.check_netword_error).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void realnameAuthInputChecksAndServerRefusal() throws Exception {
        login(1); // authenticated at the server already
        RealnameAuthActivity a = Robolectric.buildActivity(RealnameAuthActivity.class).setup().get();
        EditText name = (EditText) a.findViewById(R.id.realname_edit), id = (EditText) a.findViewById(R.id.idcard_edit);
        id.setText("ab11010519491231002X9"); // only digits and X, 18 at most
        assertEquals(ID, id.getText().toString());
        // Each case is a name, an ID and the expected toast; the ID with month 13 fails the
        // birthday check, and the last one fails only the check digit.
        String[][] cases = {{"", ID, a.getString(R.string.hint_real_info)},
                {"李四", "", a.getString(R.string.hint_idcard_number)},
                {"李四", "1101051949", "身份证号码应为15位数字或18位(末位可为X)"},
                {"李四", "110105194913310021", "身份证生日无效"},
                {"李四", "110105194912310021", "身份证校验码错误,不是合法的身份证号码"}};
        for (String[] c : cases) {
            name.setText(c[0]);
            id.setText(c[1]);
            a.findViewById(R.id.finish_bn).performClick();
            // The ID is passed as the assertion message to identify the failing case.
            assertEquals(c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        id.setText(ID);
        a.findViewById(R.id.finish_bn).performClick();
        // With valid input the request reaches the server, which refuses because the account is
        // already authenticated.
        idleUntil(() -> "您已完成实名认证".equals(ShadowToast.getTextOfLatestToast()));
        // No payment SDK screen is started after the refusal.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    // ---- helpers ----

    /** Registers at the stand-in (level 1: real name too, 2: and a bank card) and keeps the login keys. */
    private int login(int level) throws Exception {
        // Asks the server for an SMS code; code() then reads the digits of the last message sent
        // to the phone.
        api("sendphone", "msg=1&mobile=" + PHONE);
        String pwd = MD5Util.getMD5("abc123");
        // The password is sent as its MD5, and the same hash is stored as _pwd, so the app sees a
        // matching login.
        int uid = api("register", "txtUser=" + PHONE + "&txtPwd=" + pwd + "&smscode=" + code()).get("user_id").getAsInt();
        if (level > 0) {
            // The name is URL-encoded because the form body is sent as UTF-8 bytes.
            api("authname", "user_id=" + uid + "&real_name=" + URLEncoder.encode("张三", "UTF-8") + "&idcard=" + ID);
        }
        if (level > 1) {
            bindCard(uid);
        }
        prefs.putValue("_uid", uid);
        // The phone is stored as a long, not a string.
        prefs.putValue("_phone", Long.parseLong(PHONE));
        prefs.putValue("_pwd", pwd);
        return uid;
    }

    private void bindCard(int uid) throws Exception {
        api("SendSmsById", "user_id=" + uid);
        api("bindbank", "user_id=" + uid + "&bank_name=ICBC&bank_no=6222020200112233&mobile=" + PHONE + "&code=" + code());
    }

    private double balance(int uid) throws Exception {
        return api("center", "user_id=" + uid).get("banlance").getAsDouble();
    }

    private String code() {
        // Non-digits are stripped, so the code is whatever digits the SMS text holds.
        return server.lastSms(PHONE).replaceAll("\\D", "");
    }

    private JsonObject api(String path, String form) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST, with the form written as its body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // would throw NoSuchElementException.
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    private static MyFragmentActivity settings() {
        // fragment=1 selects the settings page.
        return Robolectric.buildActivity(MyFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyFragmentActivity.class).putExtra("fragment", 1)).setup().get();
    }

    private static MyFragment myFragment(MainActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                return (MyFragment) f;
            }
        }
        throw new AssertionError("no my tab");
    }

    /** The next screen the app starts, once it has started one. */
    private static Intent next() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Screens may be started from background callbacks, so this waits until one is queued.
        idleUntil(() -> app.peekNextStartedActivity() != null);
        // Removes the intent it returns, so the next call sees the screen started after it.
        return app.getNextStartedActivity();
    }

    private static String text(Object root, int id) {
        // Accepts an activity or any view as the root to search from.
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    /** A finger drawn over the cells (1-9, row by row), touching the middle of each third of the view. */
    private static void draw(View view, int... cells) {
        // Both axes use a third of the width, so the view is taken to be square.
        float third = view.getWidth() / 3f;
        // One more step than there are cells: the extra step repeats the last cell as ACTION_UP.
        for (int i = 0; i <= cells.length; i++) {
            int c = cells[Math.min(i, cells.length - 1)] - 1;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Cell numbers 1-9 become c 0-8; cell 6 gives c 5, column 2 and row 1, so on a 90 px
            // view the touch is at (75, 45).
            touch(view, action, third * (c % 3 + .5f), third * (c / 3 + .5f));
        }
    }

    /** Pulls the list down from its top. */
    private static void pull(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 50, 10);
        touch(view, MotionEvent.ACTION_MOVE, 50, 100);
        // The finger ends 290 px below where it went down.
        touch(view, MotionEvent.ACTION_UP, 50, 300);
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same and meta state is 0; dispatchTouchEvent passes the
        // event through the view tree like a real touch.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }
}
