/*
 * Robolectric tests for the account screens: fund details, withdrawal, bank card binding,
 * investment and trade lists, rewards, referrals, the about tab and feedback. Setup goes straight
 * to the backend through call, which posts a form with a new OkHttpClient and returns the parsed
 * JSON without checking its status. logIn registers a phone, funds it when asked, logs in and
 * writes the preference keys the screens read for the current user. Each test then starts a
 * screen, waits with idleUntil for its asynchronous load or toast, and compares the shown text and
 * started Intents. Some tests also read the backend back to confirm that a change was stored.
 */
package com.dalderix.lwl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalderix.lwl.activity.*;
import com.dalderix.lwl.fragment.*;
import com.dalderix.lwl.utils.Const;
import com.dalderix.lwl.utils.MD5Util;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The account's records, withdrawal, bank card, referrals, about and feedback. */
public class RecordsTest extends AppTest {

    @Test
    public void accountDetailShowsServerFunds() throws Exception {
        // The 500 is a confirmed recharge, and 200 of it then goes into product 2.
        int uid = logIn("13800000001", 500);
        call("investMoney", "user_id", uid, "borrow_id", 2, "amount", 200);
        Activity a = start(DetailActivity.class);
        idleUntil(() -> a.findViewById(R.id.layout_content).isShown());
        // 300 balance + 200 frozen + 1.64 interest = 501.64, where 200 × 10% × 30 / 365 = 1.643…
        // rounds to 1.64; the 2000 experience money is not part of the total.
        assertEquals("501.64", text(a, R.id.total_text));
        assertEquals("300元 0元 1.64元 200元 2000元", text(a, R.id.balance_text) + " " + text(a, R.id.principal_text) + " "
                + text(a, R.id.income_text) + " " + text(a, R.id.frozen_text) + " " + text(a, R.id.experience_text));
    }

    @Test
    public void withdrawSendsCodeAndMovesBalance() throws Exception {
        int uid = logIn("13800000002", 500);
        // The controller is kept so the activity can be destroyed at the end of the test.
        ActivityController<WithdrawalActivity> c = Robolectric.buildActivity(WithdrawalActivity.class).setup();
        Activity a = c.get();
        assertEquals("可用余额：500元", text(a, R.id.balance_hint));
        // 600 is above the 500 balance, so commit is refused on the screen without a server call.
        type(a, R.id.amount_edit, "600");
        a.findViewById(R.id.commit_bn).performClick();
        assertEquals("提现金额不能超过可用余额", ShadowToast.getTextOfLatestToast());
        // The last SMS is remembered so that the wait below can detect the new one sent by the
        // tap.
        String old = server.lastSms("13800000002");
        a.findViewById(R.id.send_verify_code).performClick();
        idleUntil(() -> !old.equals(server.lastSms("13800000002")));
        while (!code("13800000002").startsWith("0")) call("SendSmsById", "user_id", uid); // a code like 012345
        type(a, R.id.amount_edit, "200");
        type(a, R.id.sms_edit, code("13800000002"));
        a.findViewById(R.id.commit_bn).performClick();
        // The activity finishes once the withdrawal request succeeds.
        idleUntil(a::isFinishing);
        assertEquals("提现申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(3, shadowOf(a).getNextStartedActivity().getIntExtra("tab", 0));
        // 500 − 200 = 300 left on the backend after the withdrawal.
        assertEquals(300, call("center", "user_id", uid).get("banlance").getAsDouble(), 0);
        c.destroy();
    }

    @Test
    public void bindBankStoresCard() throws Exception {
        int uid = logIn("13800000003", 0);
        ActivityController<BindBankActivity> c = Robolectric.buildActivity(BindBankActivity.class).setup();
        Activity a = c.get();
        RecyclerView banks = (RecyclerView) a.findViewById(R.id.bank_recyclerview);
        // The bank list loads asynchronously; more than one row must be present before row 1 is
        // tapped.
        idleUntil(() -> banks.getChildCount() > 1);
        banks.getChildAt(1).performClick();
        type(a, R.id.bank_card_edit, "6222000011113333");
        String old = server.lastSms("13800000003");
        a.findViewById(R.id.send_verify_code).performClick();
        idleUntil(() -> !old.equals(server.lastSms("13800000003")));
        type(a, R.id.sms_edit, code("13800000003"));
        a.findViewById(R.id.commit_bn).performClick();
        idleUntil(a::isFinishing);
        // The bank stored for row 1 is the second name in the bank_names array.
        String bank = a.getResources().getStringArray(R.array.bank_names)[1];
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The card must be stored both in the app preferences and on the backend, with the same
        // bank and number.
        assertEquals(bank + " 6222000011113333", PreferenceUtil.getInstance().getValue("_bank_name") + " "
                + PreferenceUtil.getInstance().getValue("_bank_card"));
        JsonObject center = call("center", "user_id", uid);
        assertEquals(bank + " 6222000011113333", center.get("bank_name").getAsString() + " " + center.get("bank_num").getAsString());
        c.destroy();
    }

    @Test
    public void myInvestmentsShowInTheirTabs() throws Exception {
        int uid = logIn("13800000004", 56000);
        call("investMoney", "user_id", uid, "borrow_id", 4, "amount", 5000);     // fills it: repaying
        call("investMoney", "user_id", uid, "borrow_id", 5, "amount", 50000, "password", MD5Util.getMD5("888888"));
        call("investMoney", "user_id", uid, "borrow_id", 2, "amount", 200);      // still bidding
        // repay moves product 4 to the repaid state, so it appears in the repaid tab with its
        // interest.
        server.repay(4);
        FragmentActivity a = start(MyInvestActivity.class);
        // Each page's list loads on its own; rowText waits for its first row before reading it.
        assertEquals("定向专享标", rowText(page(a, BackStandardFragment.class), R.id.adapter_title));
        assertEquals("稳盈宝1号", rowText(page(a, BiddingFragment.class), R.id.adapter_title));
        View paid = page(a, PaymentFragment.class);
        assertEquals("小额速投 18.49元", rowText(paid, R.id.adapter_title) + " " + rowText(paid, R.id.adapter_interest));
    }

    @Test
    public void tradeDetailsListInvestRechargeAndWithdrawal() throws Exception {
        int uid = logIn("13800000005", 500);
        call("investMoney", "user_id", uid, "borrow_id", 2, "amount", 200);
        call("SendSmsById", "user_id", uid);
        // The withdrawal of 100 uses the code from the SMS sent just before.
        call("actwithdraw", "user_id", uid, "account", 100, "code", code("13800000005"));
        FragmentActivity a = start(TradeDetailActivity.class);
        View invest = page(a, InvestDetailFragment.class);
        // An investment shows as a negative amount in the trade list.
        assertEquals("投资 -200元", rowText(invest, R.id.d_info) + " " + rowText(invest, R.id.d_money));
        assertEquals("500元", rowText(page(a, RechargeRecordFragment.class), R.id.adapter_amount));
        assertEquals("100元", rowText(page(a, WithdrawalRecordFragment.class), R.id.adapter_amount));
    }

    @Test
    public void myRewardsShowRegisterGift() throws Exception {
        logIn("13800000006", 0);
        Activity a = start(MyRewardActivity.class);
        // The reward list's first row is read through the window's decor view.
        assertEquals("注册赠送体验金", rowText(a.getWindow().getDecorView(), R.id.adapter_info));
        assertEquals("金额:  2000元", text(a, R.id.adapter_amount));
    }

    @Test
    public void recommendShowsCodeAndOpensRuleAndList() throws Exception {
        logIn("13800000007", 0);
        Activity a = start(RecommendPoliteActivity.class);
        idleUntil(() -> a.findViewById(R.id.content_layout).isShown());
        assertEquals("100001", text(a, R.id.recommend_code));
        a.findViewById(R.id.recommend_rule).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The rule page's url is the rule address with the user's code as a query parameter.
        assertEquals(Const.HTTP_RECOMMEND_RULE + "?code=100001", web.getStringExtra("url"));
        a.findViewById(R.id.my_recommend).performClick();
        assertEquals(MyRecommendActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myRecommendRefreshesAndLoadsTwentyAPage() throws Exception {
        logIn("13800000008", 0);
        // Registers 21 users, phones ending 10 to 30, each with invite code 100001.
        for (int i = 10; i < 31; i++) register("139000000" + i, 100001);
        Activity a = start(MyRecommendActivity.class);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerview);
        // 20 of the 21 fit on the first page.
        idleUntil(() -> list.getAdapter().getItemCount() == 22);          // header, 20 rows, load-more footer
        register("13900000031", 100001);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 600, 0));
        // After the refresh, the newest registration is shown in the first row, with its phone
        // masked.
        idleUntil(() -> "139****0031".equals(rowText(list, R.id.adapter_phone)));
        list.scrollBy(0, 100000);
        // The second page brings the last 2 of 22 rows; having fewer than a full page, it drops
        // the footer, leaving 23 items.
        idleUntil(() -> list.getAdapter().getItemCount() == 23);          // 22 rows, no footer: last page
    }

    @Test
    public void aboutPageOpensPagesFollowUsCallAndVersion() throws Exception {
        DcFragment dc = dcTab();
        View v = dc.getView();
        // The version text is built from AppInfo.getVersionName.
        assertEquals("当前版本 " + AppInfo.getVersionName(), text(v, R.id.app_version_code));
        v.findViewById(R.id.problem_bn).performClick();
        Intent web = shadowOf(dc.getActivity()).getNextStartedActivity();
        assertEquals("常见问题 " + Const.HTTP_QUEST, web.getStringExtra("title") + " " + web.getStringExtra("url"));
        v.findViewById(R.id.telephone).performClick();
        Intent call = shadowOf(dc.getActivity()).getNextStartedActivity();
        // The phone tap starts a CALL Intent with a tel: number.
        assertEquals("android.intent.action.CALL tel:4000000000", call.getAction() + " " + call.getData());
        v.findViewById(R.id.follow_layout).performClick();
        // The dialog is added through the child fragment manager and gets its view later, so both
        // are awaited.
        idleUntil(() -> dialog(dc) != null && dialog(dc).getView() != null);
        dialog(dc).getView().findViewById(R.id.confirm_bn).performClick();
        assertEquals("公众号名称已复制，请搜索关注", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) dc.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Confirming copies the app name to the clipboard.
        assertEquals(dc.getString(R.string.app_name), clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void feedbackNeedsLoginAndIsSent() throws Exception {
        DcFragment dc = dcTab();
        dc.getView().findViewById(R.id.feedback_bn).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Without a login, the feedback button starts the login screen, fragment 0.
        assertEquals(0, shadowOf(dc.getActivity()).getNextStartedActivity().getIntExtra("fragment", -1));
        logIn("13800000009", 0);
        dc.getView().findViewById(R.id.feedback_bn).performClick();
        // The feedback activity is built from the Intent that the second tap started.
        Activity a = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(dc.getActivity()).getNextStartedActivity()).setup().get();
        type(a, R.id.feedback_edit, "很好用");
        // 100 − 3 characters = 97 left.
        assertEquals("还可以输入97个字", text(a, R.id.word_count_text));
        a.findViewById(R.id.commit_bn).performClick();
        idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(a, R.id.feedback_edit));
    }

    @Test
    public void amountWatchersKeepTwoDecimalsAndWordLimit() throws Exception {
        Activity w = start(WithdrawalActivity.class);
        // The third decimal is cut off with a toast, and the preview follows the cut value.
        type(w, R.id.amount_edit, "12.345");
        assertEquals("12.34 到账金额：12.34元", text(w, R.id.amount_edit) + " " + text(w, R.id.preview_text));
        assertEquals("只能输入两位小数", ShadowToast.getTextOfLatestToast());
        // A leading zero is dropped, 05 becoming 5.
        type(w, R.id.amount_edit, "05");
        assertEquals("5 到账金额：5元", text(w, R.id.amount_edit) + " " + text(w, R.id.preview_text));
        // A leading point clears the field, and the preview shows 0.
        type(w, R.id.amount_edit, ".5");
        assertEquals(" 到账金额：0元", text(w, R.id.amount_edit) + " " + text(w, R.id.preview_text));
        Activity f = start(FeedbackActivity.class);
        // 101 copies of one character; the watcher keeps the first 100 and shows a toast.
        type(f, R.id.feedback_edit, new String(new char[101]).replace('\0', '字'));
        assertEquals(100, text(f, R.id.feedback_edit).length());
        assertEquals("还可以输入0个字", text(f, R.id.word_count_text));
        assertEquals("只能输入100个字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countdownDisablesCountsAndReenablesWhenSendFails() throws Exception {
        ActivityController<WithdrawalActivity> failed = Robolectric.buildActivity(WithdrawalActivity.class).setup();
        TextView send = (TextView) failed.get().findViewById(R.id.send_verify_code);
        send.performClick();
        // The button is disabled as soon as it is tapped, before the server answers.
        assertFalse(send.isEnabled());
        idleUntil(send::isEnabled);                       // no such user: the server refuses
        // a tick from the timer thread may still land after the reset, so the text is not checked here
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        logIn("13800000010", 0);
        ActivityController<WithdrawalActivity> c = Robolectric.buildActivity(WithdrawalActivity.class).setup();
        TextView counting = (TextView) c.get().findViewById(R.id.send_verify_code);
        counting.performClick();
        // When the send succeeds the countdown keeps running, and the button stays disabled while
        // it counts.
        idleUntil(() -> "118秒后重新获取".equals(counting.getText().toString()));
        assertFalse(counting.isEnabled());
        failed.destroy();
        c.destroy();
    }

    @Test
    public void tradeListTurnsLoadMoreOffBelowTenAPage() throws Exception {
        int uid = logIn("13800000011", 0);
        // 15 investments of 100 in product 1, each listed as a trade.
        for (int i = 0; i < 15; i++) call("investMoney", "user_id", uid, "borrow_id", 1, "amount", 100);
        FragmentActivity a = start(TradeDetailActivity.class);
        RecyclerView list = (RecyclerView) page(a, InvestDetailFragment.class).findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);          // header, 10 rows, load-more footer
        // The list is given 100 ms to settle so the scroll below reaches the end and requests the
        // next page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String api = Const.HOST_URL_API;
        Const.HOST_URL_API = "http://127.0.0.1:1/";                       // the next page fails
        list.scrollBy(0, 100000);
        // Waits until OkHttpUtils' client has no calls in flight, so the failed page request is
        // over.
        idleUntil(() -> OkHttpUtils.getClient().dispatcher().runningCallsCount() == 0);
        // Runs the main-looper tasks that handle the failed request.
        shadowOf(Looper.getMainLooper()).idle();
        // The real host is restored before the retry.
        Const.HOST_URL_API = api;
        // A small scroll up and back down reaches the end again and triggers a new page request.
        list.scrollBy(0, -10);                                             // scrolled to the end again
        list.scrollBy(0, 100000);
        // The second page brings the last 5 rows; 15 rows plus the header make 16 items, with no
        // footer.
        idleUntil(() -> list.getAdapter().getItemCount() == 16);          // 15 rows, footer gone
    }

    @Test
    public void bindBankInputChecksAndServerRefusal() throws Exception {
        logIn("13800000012", 0);
        Activity a = start(BindBankActivity.class);
        // Commit with nothing selected asks for a bank first.
        a.findViewById(R.id.commit_bn).performClick();
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        RecyclerView banks = (RecyclerView) a.findViewById(R.id.bank_recyclerview);
        // The first bank row is selected.
        banks.getChildAt(0).performClick();
        a.findViewById(R.id.commit_bn).performClick();
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.bank_card_edit, "123");
        type(a, R.id.sms_edit, "111111");
        a.findViewById(R.id.commit_bn).performClick();
        // The card number 123 is refused, and the toast comes after a request, so it is awaited.
        idleUntil(() -> "银行卡号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void unreachableServerShowsEmptyDetail() throws Exception {
        // Every API request then fails to connect.
        Const.HOST_URL_API = "http://127.0.0.1:1/";
        Activity a = start(DetailActivity.class);
        idleUntil(() -> a.findViewById(R.id.empty_view).isShown());
        assertFalse(a.findViewById(R.id.layout_content).isShown());
    }

    // ---- helpers ----

    private JsonObject call(String path, Object... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Values go through String.valueOf, so numbers can be passed as they are; kv alternates
        // names and values.
        for (int i = 0; i < kv.length; i += 2) form.add((String) kv[i], String.valueOf(kv[i + 1]));
        Request request = new Request.Builder().url(server.url() + path).post(form.build()).build();
        // try-with-resources closes the response after its body is read.
        try (Response r = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    private String code(String phone) {
        // Removes every non-digit character, leaving only the digits of the last SMS to this
        // phone.
        return server.lastSms(phone).replaceAll("\\D", "");
    }

    private int register(String phone, int inviterCode) throws Exception {
        call("sendphone", "mobile", phone, "msg", 1);
        // logIn passes invite code 0.
        return call("register", "txtUser", phone, "txtPwd", "pw", "smscode", code(phone), "txtExpandNum", inviterCode)
                .get("user_id").getAsInt();
    }

    /** Registers the phone, gives it a bank card and a paid recharge when money > 0, and keeps it logged in
     * as LoginCallback and LoginFragment.saveUserInfo do. */
    private int logIn(String phone, int money) throws Exception {
        int uid = register(phone, 0);
        // With money above zero, the phone gets a bank card and a confirmed recharge.
        if (money > 0) {
            call("SendSmsById", "user_id", uid);
            call("bindbank", "user_id", uid, "bank_name", "中国银行", "bank_no", "6222000011112222", "mobile", phone, "code", code(phone));
            call("charge", "user_id", uid, "money", money);
            server.confirmRecharge(server.lastRechargeOrder());
        }
        // The login response supplies the balance, income, invite code and the optional fields
        // stored below.
        JsonObject u = call("actlogin", "u_name", phone, "u_pwd", "pw");
        PreferenceUtil p = PreferenceUtil.getInstance();
        // The phone is stored as a long.
        p.putValue("_phone", Long.parseLong(phone));
        p.putValue("_pwd", "pw");
        p.putValue("_uid", uid);
        // banlance is the key as the backend returns it.
        p.putValue("_balance", u.get("banlance").getAsFloat());
        p.putValue("_income", u.get("totalsy").getAsFloat());
        p.putValue("_recommend_code", u.get("expand_num").getAsInt());
        String[] keys = {"_realname", "real_name", "_idcard", "idcard", "_bank_name", "bank_name", "_bank_card", "bank_num", "_recommend_url", "url"};
        // keys alternates preference keys and response fields; a field absent from the response is
        // stored as null.
        for (int i = 0; i < keys.length; i += 2) p.putValue(keys[i], u.has(keys[i + 1]) ? u.get(keys[i + 1]).getAsString() : null);
        return uid;
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The about tab of the main screen, selected as a user taps it. */
    private static DcFragment dcTab() throws Exception {
        // The about fragment lives in the main screen's tab 2.
        FragmentActivity main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The main looper runs for 200 ms so the tab switch completes and the fragment is
        // attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return fragment(main, DcFragment.class);
    }

    private static Fragment dialog(DcFragment dc) {
        // The dialog is the child fragment tagged CommonDialog, or null before it is added.
        return dc.getChildFragmentManager().findFragmentByTag("CommonDialog");
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type + " not shown");
    }

    private static View page(FragmentActivity a, Class<? extends Fragment> type) {
        // getView is null until the fragment's view has been created.
        return fragment(a, type).getView();
    }

    /** Waits for the list under root to show its first row, then gives that row's text of this id. */
    private static String rowText(View root, int id) throws Exception {
        // findViewById returns the first match in the tree, so once any row is bound this reads
        // the first row's view.
        idleUntil(() -> root.findViewById(id) != null);
        return text(root, id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searching the window's decor view finds ids anywhere in the activity's layout.
        return text(a.getWindow().getDecorView(), id);
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }
}
