/*
 * Drives the login, register, forgotten-password and settings screens of MyFragmentActivity
 * through Robolectric, against the backend server that AppTest starts for each test, and checks
 * toasts, stored preferences and which activity opens next. Helpers open the activity with a
 * fragment index extra, type into views by id, and click and then run the main looper. Accounts
 * are created by posting straight to the server. SMS codes are read from server.lastSms with the
 * non-digits stripped, then either typed in or sent as an SMS_RECEIVED broadcast so the app fills
 * them in itself. The screen field holds the controller of the activity opened last.
 */
package com.dalderix.lwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.dalderix.lwl.activity.CreateGestureActivity;
import com.dalderix.lwl.activity.MyFragmentActivity;
import com.dalderix.lwl.activity.RealnameAuthActivity;
import com.dalderix.lwl.activity.WebActivity;
import com.dalderix.lwl.utils.Const;
import com.dalderix.lwl.utils.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;

/** Log in, register, forgotten password, SMS code autofill, modify login password. */
public class LoginTest extends AppTest {

    /**
     * PHONE is the account createUser registers. NEW_PHONE is never registered beforehand, so the
     * register flows can use it and the server accepts it.
     */
    private static final String PHONE = "13800138000", NEW_PHONE = "13900139000";
    /**
     * createUser sends PWD_MD5 as the password, and a login typed with PWD must leave this same
     * value in the "_pwd" preference.
     */
    private static final String PWD = "123456", PWD_MD5 = "e10adc3949ba59abbe56e057f20f883e";
    /**
     * Each call to open replaces this field, so recreate and pause steps act on the activity
     * opened most recently.
     */
    private ActivityController<MyFragmentActivity> screen;

    @Test
    public void logInChecksPasswordOnServerStoresUserAndOpensCreateGesture() throws Exception {
        createUser();
        open(0);
        // After the controller recreates the activity, only one fragment may be in the manager, so
        // the login fragment must not be added again on top of the restored one.
        screen.recreate(); // turned: the login screen comes back once
        FragmentActivity a = screen.get();
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        type(a, R.id.account_edit, PHONE);
        type(a, R.id.pwd_edit, "654321");
        click(a, R.id.login_bn);
        // The server's answer lands on the main looper later, so a plain idle is not enough and
        // the test waits for the toast.
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.pwd_edit, PWD);
        click(a, R.id.login_bn);
        assertStarted(a, CreateGestureActivity.class);
        PreferenceUtil p = PreferenceUtil.getInstance();
        // Login stores the phone as a long, the password in the form the server holds, and the uid
        // and recommend code from the answer.
        assertEquals(Long.parseLong(PHONE), p.getLongValue("_phone"));
        assertEquals(PWD_MD5, p.getValue("_pwd"));
        assertEquals(1, p.getIntValue("_uid"));
        assertEquals(100001, p.getIntValue("_recommend_code"));
    }

    @Test
    public void registerWithSmsCodeStoresUserAndOpensRealnameAuth() throws Exception {
        Activity a = codeScreen(R.id.register_bn, NEW_PHONE);
        // Pausing and resuming makes the SMS arrive only after the screen has come back to the
        // front.
        click(a, R.id.register_protocol); // the agreement page, then back to the screen
        assertStarted(a, WebActivity.class);
        screen.pause().resume();
        receiveSms(server.lastSms(NEW_PHONE));
        assertEquals(code(NEW_PHONE), text(a, R.id.sms_edit));
        fillPasswords(a, "abc123", "abc123", code(NEW_PHONE));
        // Without this box ticked, next_bn stops at the agreement toast, as the input-check test
        // shows.
        click(a, R.id.register_check);
        click(a, R.id.next_bn);
        assertStarted(a, RealnameAuthActivity.class);
        // The preferences are read after the activity is destroyed, so these values must outlast
        // the screen.
        screen.pause().stop().destroy(); // the screen closes
        assertEquals(1, PreferenceUtil.getInstance().getIntValue("_uid"));
        assertEquals(Long.parseLong(NEW_PHONE), PreferenceUtil.getInstance().getLongValue("_phone"));
        // A separate login post for the new phone must succeed, that is, carry status 1 in its
        // JSON answer.
        assertTrue(post("actlogin", "u_name=" + NEW_PHONE + "&u_pwd=e99a18c428cb38d5f260853678922e03").contains("\"status\":1"));
    }

    @Test
    public void forgetPasswordResetsItAndLoginWorksWithTheNewOne() throws Exception {
        createUser();
        FragmentActivity a = codeScreen(R.id.forget_bn, PHONE);
        fillPasswords(a, "abc123", "abc123", code(PHONE));
        a.findViewById(R.id.confirm_bn).performClick();
        // Running pending transactions makes the loading dialog findable by its tag right after
        // the click.
        a.getSupportFragmentManager().executePendingTransactions();
        TextView loading = (TextView) ((DialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag("ProgressLoadingDialog")).getView().findViewById(R.id.progressText);
        idleUntil(() -> "密码已经修改成功，请登录!".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // The dots are read after the dialog has closed, and are read again after 700 ms of looper
        // time.
        String dots = loading.getText().toString();
        Thread.sleep(700); // the dots of the closed loading dialog stand still
        idle();
        assertEquals(dots, loading.getText().toString());
        type(a, R.id.account_edit, PHONE);
        type(a, R.id.pwd_edit, "abc123");
        click(a, R.id.login_bn);
        assertStarted(a, CreateGestureActivity.class);
    }

    @Test
    public void smsArrivingFillsTheCodeOnRegisterAndForgetScreens() throws Exception {
        createUser();
        // Both screens are opened in one test, and each reads its own phone's latest SMS.
        Activity forget = codeScreen(R.id.forget_bn, PHONE);
        receiveSms(server.lastSms(PHONE));
        assertEquals(code(PHONE), text(forget, R.id.sms_edit));
        Activity register = codeScreen(R.id.register_bn, NEW_PHONE);
        receiveSms(server.lastSms(NEW_PHONE));
        assertEquals(code(NEW_PHONE), text(register, R.id.sms_edit));
    }

    @Test
    public void modifyLoginPasswordFromSettings() throws Exception {
        logIn();
        // Fragment index 1 is the settings screen that holds the login_password entry.
        Activity a = open(1);
        click(a, R.id.login_password);
        type(a, R.id.current_pwd, "654321");
        type(a, R.id.new_pwd, "abc123");
        type(a, R.id.confirm_pwd, "abc123");
        click(a, R.id.confirm_bn);
        // This is asserted right after the click with no wait, so the wrong current password is
        // rejected before any server answer is awaited.
        assertEquals("登录密码错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.current_pwd, PWD);
        click(a, R.id.confirm_bn);
        idleUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After success, "_pwd" holds the new value, and the server accepts that same value for
        // login.
        assertEquals("e99a18c428cb38d5f260853678922e03", PreferenceUtil.getInstance().getValue("_pwd"));
        assertTrue(post("actlogin", "u_name=" + PHONE + "&u_pwd=e99a18c428cb38d5f260853678922e03").contains("\"status\":1"));
    }

    @Test
    public void loginAndRegisterInputChecksShowTheirMessages() throws Exception {
        Activity a = open(0);
        // Each step fills in one more field, so the toasts appear in the order the screen checks
        // its input.
        click(a, R.id.login_bn);
        assertToast("请输入正确的手机号码");
        type(a, R.id.account_edit, PHONE);
        click(a, R.id.login_bn);
        assertToast("请输入登录密码");
        click(a, R.id.register_bn);
        click(a, R.id.next_bn);
        assertToast("请输入手机号码");
        // A number starting with 2 fails the phone check, and the send button stays enabled
        // because no countdown started.
        type(a, R.id.account_edit, "23800138000");
        click(a, R.id.send_verify_code);
        assertToast("请输入正确的手机号码");
        assertTrue(a.findViewById(R.id.send_verify_code).isEnabled());
        type(a, R.id.account_edit, NEW_PHONE);
        fillPasswords(a, "12345", "12345", "");
        click(a, R.id.next_bn);
        assertToast("请输入6-20位登录密码");
        fillPasswords(a, "abc123", "abc12", "");
        click(a, R.id.next_bn);
        assertToast("请输入6-20位确认密码");
        fillPasswords(a, "abc123", "abc124", "");
        click(a, R.id.next_bn);
        assertToast("两次输入的密码不一致");
        fillPasswords(a, "abc123", "abc123", "");
        click(a, R.id.next_bn);
        assertToast("请输入短信验证码");
        fillPasswords(a, "abc123", "abc123", "123456");
        click(a, R.id.next_bn);
        assertToast("请阅读并同意注册服务协议");
        // None of the failed checks may start another activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void modifyPasswordInputChecks() throws Exception {
        Activity a = open(1);
        click(a, R.id.login_password);
        click(a, R.id.confirm_bn);
        // No "_pwd" is stored at this point, so the first check is the not-logged-in one.
        assertToast("您还未登录，请先登录");
        // Storing the password directly gets past the login check without any server round trip.
        PreferenceUtil.getInstance().putValue("_pwd", PWD_MD5);
        type(a, R.id.current_pwd, PWD);
        click(a, R.id.confirm_bn);
        assertToast("请输入新登录密码");
        type(a, R.id.new_pwd, "abc12");
        type(a, R.id.confirm_pwd, "abc12");
        click(a, R.id.confirm_bn);
        assertToast("请输入6-20位登录密码");
        type(a, R.id.new_pwd, "abc123");
        type(a, R.id.confirm_pwd, "abc124");
        click(a, R.id.confirm_bn);
        assertToast("两次输入的密码不一致");
    }

    @Test
    public void verifyButtonCountsDownAndIsEnabledAgainAtTheEnd() throws Exception {
        createUser();
        for (int link : new int[]{R.id.register_bn, R.id.forget_bn}) {
            FragmentActivity a = codeScreen(link, link == R.id.register_bn ? NEW_PHONE : PHONE);
            TextView send = (TextView) a.findViewById(R.id.send_verify_code);
            assertFalse(send.isClickable());
            // The first tick shows 118 seconds left, and the counter is reset to 120 at the end.
            idleUntil(() -> "118秒后重新获取".equals(send.getText().toString()));
            Object fragment = a.getSupportFragmentManager().findFragmentById(R.id.fragment_base);
            // The register and forget fragments name their counter fields differently. Setting the
            // counter to 2 shortens the wait to a couple of ticks.
            Field seconds = fragment.getClass().getDeclaredField(link == R.id.register_bn ? "countdown" : "countdownSeconds");
            seconds.setAccessible(true);
            seconds.setInt(fragment, 2);
            idleUntil(() -> "获取验证码".equals(send.getText().toString()));
            assertTrue(send.isClickable() && a.findViewById(R.id.account_edit).isClickable());
            // Once the countdown finishes, the field is back at its start value, so the next
            // request counts from 120 again.
            assertEquals(120, seconds.getInt(fragment));
        }
    }

    @Test
    public void serverFailureAnswersShowTheServersMessage() throws Exception {
        createUser();
        Activity a = open(0);
        // PHONE is already registered, so the server refuses to send a code and the app shows the
        // server's message.
        click(a, R.id.register_bn);
        type(a, R.id.account_edit, PHONE);
        click(a, R.id.send_verify_code);
        idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        TextView send = (TextView) a.findViewById(R.id.send_verify_code);
        // a countdown tick from the timer thread may still land after the reset, so only the state
        assertTrue(send.isEnabled() && send.isClickable());
        type(a, R.id.account_edit, NEW_PHONE);
        // This code never came from the server, so registration fails with the server's code
        // error.
        fillPasswords(a, "abc123", "abc123", "000000");
        click(a, R.id.register_check);
        click(a, R.id.next_bn);
        idleUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void serverUnreachableShowsNetworkError() throws Exception {
        // Binding to port 0 gets a free port. Closing the socket leaves nothing listening there,
        // so every request from the app fails to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            Const.HOST_URL_API = "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
        Activity a = open(0);
        type(a, R.id.account_edit, PHONE);
        type(a, R.id.pwd_edit, PWD);
        click(a, R.id.login_bn);
        idleUntil(() -> "网络异常，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a, R.id.forget_bn);
        type(a, R.id.account_edit, PHONE);
        // The login failure left the same toast text as the latest one. Resetting makes the wait
        // below end only on the new toast.
        ShadowToast.reset();
        click(a, R.id.send_verify_code);
        idleUntil(() -> "网络异常，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        // After the network failure the send button can be tapped again.
        assertTrue(a.findViewById(R.id.send_verify_code).isClickable());
    }

    // ---- helpers ----

    /** Registers PHONE with password PWD through the stand-in, as the register screen does. */
    private void createUser() throws Exception {
        // This makes the server record an SMS for PHONE, whose digits code() reads for the
        // register post.
        post("sendphone", "mobile=" + PHONE + "&msg=1");
        post("register", "txtUser=" + PHONE + "&txtPwd=" + PWD_MD5 + "&smscode=" + code(PHONE) + "&txtExpandNum=0");
    }

    /** createUser plus the keys LoginCallback stores. */
    private void logIn() throws Exception {
        createUser();
        PreferenceUtil.getInstance().putValue("_phone", Long.parseLong(PHONE));
        PreferenceUtil.getInstance().putValue("_pwd", PWD_MD5);
        PreferenceUtil.getInstance().putValue("_uid", 1);
    }

    private String post(String path, String body) throws Exception {
        // setDoOutput turns the request into a POST with the body written below.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes the whole answer one token. An empty answer makes next()
            // throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    private String code(String phone) {
        // Keeps only the digits of the latest SMS text. If no SMS was recorded for the phone, the
        // call fails.
        return server.lastSms(phone).replaceAll("\\D", "");
    }

    private FragmentActivity open(int fragment) {
        // The "fragment" extra picks which screen MyFragmentActivity shows: 0 for login and 1 for
        // settings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFragmentActivity.class).putExtra("fragment", fragment);
        screen = Robolectric.buildActivity(MyFragmentActivity.class, intent).setup();
        return screen.get();
    }

    /** Login screen -> link's screen, phone typed, verify button tapped, until the stand-in sent a new SMS. */
    private FragmentActivity codeScreen(int link, String phone) throws Exception {
        // The earlier text is kept so the wait below ends only once a newer SMS is recorded for
        // the phone.
        String old = server.lastSms(phone);
        FragmentActivity a = open(0);
        click(a, link);
        type(a, R.id.account_edit, phone);
        click(a, R.id.send_verify_code);
        idleUntil(() -> server.lastSms(phone) != null && !server.lastSms(phone).equals(old));
        return a;
    }

    private static void fillPasswords(Activity a, String pwd, String confirm, String code) {
        type(a, R.id.pwd_edit, pwd);
        type(a, R.id.confirm_pwd_edit, confirm);
        type(a, R.id.sms_edit, code);
    }

    /** An SMS-DELIVER PDU (GSM, UCS-2 text) in the SMS_RECEIVED broadcast the system sends. */
    private static void receiveSms(String text) throws Exception {
        // The text goes into the user data as big-endian 16-bit units, and its byte count closes
        // the header written next.
        byte[] ud = text.getBytes("UTF-16BE");
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[]{0, 4, 8, (byte) 0x81, 0x01, (byte) 0x96, 0, 0, 0, 8, 0x52, 0x40, 0x50, 0x21, 0x43, 0x65, 0, (byte) ud.length});
        pdu.write(ud);
        // The "format" extra tells the platform to parse the PDU as 3GPP.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        // Idling lets the app's receiver run and fill in the code before the caller reads the
        // field.
        idle();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs only the work that is due now, so server answers that arrive later still
        // need idleUntil.
        idle();
    }

    private static void idle() {
        // Runs only the tasks already due on the main looper. Time does not advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static void assertStarted(Activity a, Class<?> screen) throws Exception {
        // Peeking does not consume the intent, so it is still there for the assert, which takes it
        // off the queue.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
