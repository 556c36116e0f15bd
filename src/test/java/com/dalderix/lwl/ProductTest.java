/*
 * Robolectric tests that drive the product screens against the shared in-process backend held in
 * server. Each test builds an activity, waits with idleUntil for its asynchronous load, reads view
 * text by id, and checks both what is shown and the Intent that the next tap starts. Users,
 * investments and recharges are created by posting form requests straight to the backend through
 * post. Its status check makes any failed setup call fail the test at once. Several tests read the
 * backend's state back through investCheck, so the assertions cover what the server stored as well
 * as the screen.
 */
package com.dalderix.lwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalderix.lwl.activity.ImmediateInvestActivity;
import com.dalderix.lwl.activity.InvestDetailActivity;
import com.dalderix.lwl.activity.InvestDetailInfoActivity;
import com.dalderix.lwl.activity.MainActivity;
import com.dalderix.lwl.activity.MyFragmentActivity;
import com.dalderix.lwl.activity.PictureZoomActivity;
import com.dalderix.lwl.activity.WebActivity;
import com.dalderix.lwl.adapter.ProjectIntroPicAdapter;
import com.dalderix.lwl.bean.ProjectPic;
import com.dalderix.lwl.fragment.HomeFragment;
import com.dalderix.lwl.fragment.InvestFragment;
import com.dalderix.lwl.fragment.InvestRecordFragment;
import com.dalderix.lwl.fragment.ProjectIntroFragment;
import com.dalderix.lwl.fragment.RiskInfoFragment;
import com.dalderix.lwl.stub.BackendServer;
import com.dalderix.lwl.utils.Const;
import com.dalderix.lwl.utils.MD5Util;
import com.dalderix.lwl.utils.PreferenceUtil;
import com.dalderix.lwl.utils.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;

/** Home page, product list, detail, detail info, picture viewer, invest now. */
public class ProductTest extends AppTest {

    @Test
    public void homePageShowsServerDataAndOpensItsTargets() throws Exception {
        // setup() runs the activity through create, start and resume, but the home fragment fills
        // its views only when its request returns, so the title is awaited before any figure is
        // read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = fragment(main, HomeFragment.class).getView();
        idleUntil(() -> text(home, R.id.invert_title).equals("新手体验标"));
        // The six fields are joined with | into one string, so a mismatch shows every value in a
        // single failure message.
        assertEquals("8%|7天|100元|0人|累计投资金额 320000元|累计注册人数 0人", text(home, R.id.rate_precent) + "|"
                + text(home, R.id.invert_term) + "|" + text(home, R.id.invert_money) + "|" + text(home, R.id.inverted_person_num)
                + "|" + text(home, R.id.invert_count) + "|" + text(home, R.id.register_count));
        // The notice rows are plain children of this ViewGroup, so they are counted and tapped by
        // index; index 1 is the second notice.
        ViewGroup notices = (ViewGroup) home.findViewById(R.id.notice_list);
        assertEquals(6, notices.getChildCount());
        notices.getChildAt(1).performClick();
        // assertWeb consumes the next started Intent, so each tap has to be checked before the
        // next tap, or the Intents would be compared out of order.
        assertWeb(main, "新标上线：稳盈宝1号", "page/product?id=2");
        // The banner's first child is the pager, and its pages exist only once the banner has been
        // bound, hence the wait before tapping page 0.
        ViewGroup pager = (ViewGroup) ((ViewGroup) home.findViewById(R.id.advert_banner)).getChildAt(0);
        idleUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        assertWeb(main, "", "page/safe");
        RecyclerView pics = (RecyclerView) home.findViewById(R.id.recyclerview_pic);
        assertEquals(4, pics.getAdapter().getItemCount());
        pics.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertWeb(main, "常见问题", "page/quest");
        home.findViewById(R.id.invert_bn).performClick();
        // The invest button starts an activity carrying the featured product's id in the extra id,
        // 1 here.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("id", 0));

        login("13800000001", 0);   // one more registered user: pulling down reloads the figures
        View scroll = home.findViewById(R.id.pull_refresh_scrollview);
        // A drag from y 100 down to y 400 at the top of the scroll view is a pull-down; after the
        // refresh the registered count goes from 0 to 1 because of the login above.
        drag(scroll, 100, 400);
        idleUntil(() -> text(home, R.id.register_count).equals("累计注册人数 1人"));
        ((PullToRefreshScrollView) scroll).getRefreshableView().scrollTo(0, 100000);
        drag(scroll, 400, 100);   // pulling up at the end turns to the invest tab
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void productListShowsProductsAndOpensTheTappedOne() throws Exception {
        // The list loads asynchronously; 7 items, header included, must be present and the holder
        // at position 2 laid out before that row can be read.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) fragment(main, InvestFragment.class).getView().findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter().getItemCount() == 7 && list.findViewHolderForAdapterPosition(2) != null);
        View row = list.findViewHolderForAdapterPosition(2).itemView;   // position 0 is the header row
        assertEquals("稳盈宝1号|LWL0002|10%|期限 30天|融资金额 100000元", text(row, R.id.a_title) + "|" + text(row, R.id.a_time)
                + "|" + text(row, R.id.a_rate) + "|" + text(row, R.id.a_invest_term) + "|" + text(row, R.id.a_invest_money));
        ((ViewGroup) row).getChildAt(0).performClick();
        // The tap goes to the row's first child, which starts the detail activity with the product
        // id 2 as extra id.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InvestDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("id", 0));
    }

    @Test
    public void productDetailShowsFiguresAndSendsGuestsToLogin() throws Exception {
        // detail() returns only after the scroll view is visible, which marks the end of the
        // product load.
        InvestDetailActivity detail = detail(3);
        assertEquals("稳盈宝2号|11%|90天|1000元|0人|已投10%，剩余可投180000元|到期一次性还本付息", text(detail, R.id.d_title)
                + "|" + text(detail, R.id.d_rate) + "|" + text(detail, R.id.d_term) + "|" + text(detail, R.id.d_money) + "|"
                + text(detail, R.id.d_person) + "|" + text(detail, R.id.d_bid_num) + "|" + text(detail, R.id.d_pay_way));
        // No user is logged in here, so commit is refused with a login toast and the login screen,
        // MyFragmentActivity with fragment 0, is started instead of the invest screen.
        detail.findViewById(R.id.commit_bn).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MyFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("fragment", -1));
        // The header's right text opens the detail info screen; info() relies on this same tap.
        detail.findViewById(R.id.head_right_text).performClick();
        assertEquals(InvestDetailInfoActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailInfoShowsIntroRiskAndRecords() throws Exception {
        int uid = login("13800000002", 0);
        // Posting an investment straight to the backend creates the one record the records tab
        // must list, shown as the phone masked to its first three and last four digits.
        post("investMoney", "user_id", uid + "", "borrow_id", "1", "amount", "100");
        InvestDetailInfoActivity info = info(1);
        assertEquals("新手体验标", text(info, R.id.head_center_text));
        View intro = fragment(info, ProjectIntroFragment.class).getView();
        assertTrue(text(intro, R.id.detail_content).contains("仅可使用体验金投资"));
        // The intro fragment's picture list holds 3 pictures for this product.
        assertEquals(3, ((RecyclerView) intro.findViewById(R.id.detail_recyclerview)).getAdapter().getItemCount());
        TabLayout tabs = (TabLayout) info.findViewById(R.id.tabLayout);
        assertEquals("风控信息", text(tabs.getTabAt(1).getCustomView(), R.id.tab_title));
        // Selecting tab 2 moves the pager to page 2; the risk fragment is then found through the
        // fragment manager rather than the pager.
        tabs.getTabAt(2).select();
        assertEquals(2, ((ViewPager) info.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(text(fragment(info, RiskInfoFragment.class).getView(), R.id.detail_content).contains("风险准备金"));
        RecyclerView records = (RecyclerView) fragment(info, InvestRecordFragment.class).getView().findViewById(R.id.recyclerview);
        // The record list loads on its own request, so the first row's holder is awaited before
        // reading it.
        idleUntil(() -> records.findViewHolderForAdapterPosition(0) != null);
        View record = records.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("138****0002|100元", text(record, R.id.adapter_name) + "|" + text(record, R.id.adapter_money));
    }

    @Test
    public void tappedProjectPictureOpensZoomAtThatPicture() throws Exception {
        InvestDetailInfoActivity info = info(2);
        RecyclerView pics = (RecyclerView) fragment(info, ProjectIntroFragment.class).getView().findViewById(R.id.detail_recyclerview);
        idleUntil(() -> pics.findViewHolderForAdapterPosition(1) != null);
        pics.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The zoom activity is built from the Intent that the picture tap started, so it receives
        // exactly the extras the adapter put there.
        PictureZoomActivity zoom = Robolectric.buildActivity(PictureZoomActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) zoom.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens on the tapped picture, index 1, and its label counts from one: 2/3 means
        // the second of 3.
        assertEquals(1, pager.getCurrentItem());
        // The adapter is asked for the fragment of page 1 to reach that page's view.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals("2/3", text(page, R.id.numText));
        // Tapping the photo finishes the zoom activity.
        page.findViewById(R.id.photoView).performClick();
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void reusedPictureRowKeepsItsNewPicture() throws Exception {
        InvestDetailInfoActivity info = info(2);
        RecyclerView pics = (RecyclerView) fragment(info, ProjectIntroFragment.class).getView().findViewById(R.id.detail_recyclerview);
        ProjectIntroPicAdapter adapter = (ProjectIntroPicAdapter) pics.getAdapter();
        // release holds the slow handler until the fast picture is shown; slowServed signals that
        // the slow reply has gone out.
        CountDownLatch slowServed = new CountDownLatch(1), release = new CountDownLatch(1);
        // Port 0 makes the OS pick a free port, which is read back later through getAddress.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", ex -> { // sends its picture on when released
            try {
                release.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // The 302 redirect sends the image loader on to a real picture on the backend, so the
            // slow request ends with a picture that could still be applied to the view.
            ex.getResponseHeaders().add("Location", server.url() + "img/slow.png");
            ex.sendResponseHeaders(302, -1);
            ex.close();
            slowServed.countDown();
        });
        slow.start();
        Gson gson = new Gson();
        // The two appended pictures land at positions 3 and 4, after the 3 this project already
        // has.
        adapter.appendItems(new ArrayList<>(Arrays.asList(
                gson.fromJson("{img:'http://127.0.0.1:" + slow.getAddress().getPort() + "/p.png'}", ProjectPic.class),
                gson.fromJson("{img:'" + server.url() + "img/fast.png'}", ProjectPic.class))));
        // One view holder is bound twice, standing in for a recycled row that moves from the slow
        // item to the fast one.
        ProjectIntroPicAdapter.MyViewHolder row = adapter.onCreateViewHolder(pics, 0);
        ImageView image = (ImageView) row.itemView.findViewById(R.id.d_pic);
        // The drawable shown before any load is kept, so the wait below can tell when a loaded
        // picture replaces it.
        Drawable loading = image.getDrawable();
        adapter.onBindViewHolder(row, 3);
        adapter.onBindViewHolder(row, 4); // scrolled on before the first picture came
        // Waits until the fast picture has replaced the placeholder.
        idleUntil(() -> image.getDrawable() != loading);
        Drawable fast = image.getDrawable();
        // The slow response is let out only now, after the row shows the fast picture, and the
        // await makes sure it was sent before the check window opens.
        release.countDown();
        slowServed.await();
        // About one second of 20 ms sleeps, each followed by a main-looper idle, gives the late
        // picture time to reach the view if it were going to.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        slow.stop(0);
        // assertSame requires the very drawable of the fast picture, not an equal one.
        assertSame(fast, image.getDrawable());
    }

    @Test
    public void investNowWithExperienceMoneyMovesItOnTheServer() throws Exception {
        int uid = login("13800000003", 0);
        // With a user now stored, commit on the detail screen starts the invest screen instead of
        // the login screen.
        InvestDetailActivity detail = detail(1);
        detail.findViewById(R.id.commit_bn).performClick();
        ImmediateInvestActivity invest = invest(shadowOf(detail).getNextStartedActivity());
        // 2000 is the experience money shown as balance, and 1000000.00 is the product's remaining
        // amount that later drops by the invested 100.
        assertEquals("体验金|2000元|1000000.00元|投资金额须为整数", text(invest, R.id.balance_hint) + "|"
                + text(invest, R.id.balance_text) + "|" + text(invest, R.id.invest_money_text) + "|" + text(invest, R.id.hint_text));
        // The password row stays hidden for a product without a directed password.
        assertEquals(View.GONE, invest.findViewById(R.id.d_is_hidden).getVisibility());
        // all_invest fills in the whole available amount, 2000.
        invest.findViewById(R.id.all_invest).performClick();
        assertEquals("2000", text(invest, R.id.invest_edit));
        // 2000 × 8% × 7 / 365 = 3.068…, shown as 3.07, the same formula as in the profit test,
        // with this product's 8% rate and 7-day term.
        assertEquals("3.07元", text(invest, R.id.profit_text));
        // submit overwrites the filled 2000 with 100 before committing.
        submit(invest, "100", null, "投资成功");
        Intent next = shadowOf(invest).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After success the app returns to MainActivity with tab 3.
        assertEquals(3, next.getIntExtra("tab", 0));
        JsonObject check = check(uid, 1);
        // 2000 − 100 = 1900 experience money left, and 1000000 − 100 = 999900 left to raise on
        // product 1.
        assertEquals(1900, check.get("has_tyj").getAsInt());
        assertEquals(999900, check.get("remain_borrow").getAsInt());
    }

    @Test
    public void directedProductAsksForItsPasswordAndPaysFromBalance() throws Exception {
        // A money amount above zero makes login bind a card and confirm a recharge, so the 2000 is
        // real balance, not experience money.
        int uid = login("13800000004", 2000);
        // The invest screen is opened directly by Intent for product 5, skipping the detail
        // screen.
        ImmediateInvestActivity invest = invest(new Intent().putExtra("id", 5));
        assertEquals("账户余额|2000.00元", text(invest, R.id.balance_hint) + "|" + text(invest, R.id.balance_text));
        assertEquals(View.VISIBLE, invest.findViewById(R.id.d_is_hidden).getVisibility());
        // The empty, wrong and right passwords are tried in this order; each submit resets toasts
        // and waits for its own toast.
        submit(invest, "1000", "", "请输入定向标密码");
        submit(invest, "1000", "123", "定向标密码错误");
        submit(invest, "1000", "888888", "投资成功");
        JsonObject check = check(uid, 5);
        // 2000 − 1000 = 1000 left in the balance, and 50000 − 1000 = 49000 left on the product;
        // banlance is the key the backend returns.
        assertEquals(1000, check.get("banlance").getAsInt());
        assertEquals(49000, check.get("remain_borrow").getAsInt());
    }

    @Test
    public void investAmountChecksShowTheirMessages() throws Exception {
        // A balance of 6000 lets both the over-balance check (7000) and the over-remaining check
        // (5500 against 5000 left) be reached in turn.
        int uid = login("13800000005", 6000);
        ImmediateInvestActivity invest = invest(new Intent().putExtra("id", 4));
        submit(invest, "", null, "请输入投资金额");
        submit(invest, "12.5", null, "请输入正确的金额");
        submit(invest, "7000", null, "投资金额不能超过可用金额");
        submit(invest, "5500", null, "投资金额超过剩余可投金额5000.0元");
        submit(invest, "50", null, "投资金额不能低于100元");
        // None of the refused amounts reached the server, so the balance is still the full 6000.
        assertEquals(6000, check(uid, 4).get("banlance").getAsInt());
    }

    @Test
    public void profitPreviewIsWhatTheServerPaysAtMaturity() throws Exception {
        login("13800000006", 0);
        ImmediateInvestActivity invest = invest(new Intent().putExtra("id", 2));   // 10%, 30 days
        EditText edit = (EditText) invest.findViewById(R.id.invest_edit);
        // setText runs the text watcher at once, so the profit text can be read without idling.
        edit.setText("1000");
        assertEquals("8.22元", text(invest, R.id.profit_text));   // 1000 * 10% * 30 / 365
        edit.setText("0");
        assertEquals("0元", text(invest, R.id.profit_text));
        edit.setText("0365");   // a leading zero goes
        // 0365 loses its leading zero, and 365 × 10% × 30 / 365 = 3 exactly, shown without
        // decimals like 0元.
        assertEquals("365|3元", edit.getText() + "|" + text(invest, R.id.profit_text));
        edit.setText("12345678901");   // at most 10 characters
        assertEquals("1234567890", edit.getText().toString());
        assertEquals("只能输入10位字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productListLoadsMorePagesAndRefreshStartsOver() throws Exception {
        // The backend's product method is reached by reflection; setAccessible lets the test call
        // it whatever its access.
        Method product = BackendServer.class.getDeclaredMethod("product", String.class, double.class, int.class, int.class,
                int.class, int.class, int.class, int.class, String.class, double.class);
        product.setAccessible(true);
        // Adds six products named 产品7 to 产品12 with identical figures, so the list has more than
        // one page.
        for (int i = 7; i <= 12; i++) product.invoke(server, "产品" + i, 9.0, 30, 10000, 100, 0, 2, 0, null, 0.0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) fragment(main, InvestFragment.class).getView().findViewById(R.id.recyclerview);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);   // header, 10 rows, load-more footer
        // Two rounds check that loading more still works after a pull-down refresh has reset the
        // list to its first page.
        for (int round = 0; round < 2; round++) {
            // Scrolling far past the end triggers the load of the next page.
            list.scrollBy(0, 100000);
            idleUntil(() -> list.getAdapter().getItemCount() == 13);   // 2 more rows, footer gone
            // Position 12 is the last product row, since the header sits at 0, so it must be 产品12.
            list.scrollToPosition(12);
            idleUntil(() -> list.findViewHolderForAdapterPosition(12) != null);
            assertEquals("产品12", text(list.findViewHolderForAdapterPosition(12).itemView, R.id.a_title));
            list.scrollToPosition(0);
            // The list is given 100 ms to settle at the top before the pull-down.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The downward drag at the top refreshes the list, which drops back to the first page.
            drag(list, 100, 400);
            idleUntil(() -> list.getAdapter().getItemCount() == 12);   // first page again, footer back
        }
    }

    @Test
    public void unreachableServerShowsEmptyViewsAndNetworkHint() throws Exception {
        // Every API request then fails to connect, and each screen is expected to show its empty
        // view.
        Const.HOST_URL_API = "http://127.0.0.1:1/";
        InvestDetailActivity detail = Robolectric.buildActivity(InvestDetailActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        idleUntil(() -> detail.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        ImmediateInvestActivity invest = Robolectric.buildActivity(ImmediateInvestActivity.class,
                new Intent().putExtra("id", 1)).setup().get();
        idleUntil(() -> invest.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = fragment(main, InvestFragment.class).getView();
        // Besides the empty view, the product list shows a network error hint.
        idleUntil(() -> text(list, R.id.empty_hint).equals("网络异常，请检查网络连接"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_view).getVisibility());
    }

    // ---- helpers ----

    private static String text(Activity a, int id) {
        // Searching the window's decor view finds ids anywhere in the activity's layout.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        // A missing id gives a NullPointerException, and a view that is not a TextView gives a
        // ClassCastException; either one fails the test.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        // Returns the first attached fragment of the type and fails if none is attached yet, for
        // example a tab page not yet created.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private void assertWeb(Activity a, String title, String path) {
        // getNextStartedActivity removes the Intent from the shadow's queue, so each call sees the
        // next started activity.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // The expected url is the backend's base url followed by the path.
        assertEquals(title + "|" + server.url() + path, next.getStringExtra("title") + "|" + next.getStringExtra("url"));
    }

    private static void drag(View v, float fromY, float toY) {
        // The three events share the down time t and are 20 ms apart; x stays at 50, and only y
        // moves, so fromY < toY pulls down.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    private InvestDetailActivity detail(int id) throws Exception {
        InvestDetailActivity a = Robolectric.buildActivity(InvestDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        // Visibility of the scroll view is the signal that the product data has been applied.
        idleUntil(() -> a.findViewById(R.id.invert_scrollview).getVisibility() == View.VISIBLE);
        return a;
    }

    private InvestDetailInfoActivity info(int id) throws Exception {
        InvestDetailActivity detail = detail(id);
        detail.findViewById(R.id.head_right_text).performClick();
        // The info activity is built from the Intent that the header tap started, so it gets the
        // product id the detail screen passes on.
        return Robolectric.buildActivity(InvestDetailInfoActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    private ImmediateInvestActivity invest(Intent intent) throws Exception {
        ImmediateInvestActivity a = Robolectric.buildActivity(ImmediateInvestActivity.class, intent).setup().get();
        // The content layout turns visible once the invest data has loaded.
        idleUntil(() -> a.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        return a;
    }

    /** Types the amount (and password), taps commit and waits for the toast. */
    private void submit(ImmediateInvestActivity a, String amount, String pwd, String toast) throws Exception {
        // Resetting the toasts makes the wait below see only the toast from this submit.
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.invest_edit)).setText(amount);
        // A null password leaves the password field as it is.
        if (pwd != null) ((EditText) a.findViewById(R.id.d_edit)).setText(pwd);
        a.findViewById(R.id.commit_bn).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Registers a user through the server (with a bound card and a paid recharge when money > 0) and
     *  stores it the way LoginCallback does. */
    private int login(String phone, int money) throws Exception {
        // sendphone makes the backend record an SMS whose code register needs next.
        post("sendphone", "mobile", phone, "msg", "1");
        // The password is sent as the MD5 of a fixed value, and the SMS code is extracted from the
        // last SMS sent to this phone.
        int uid = post("register", "txtUser", phone, "txtPwd", MD5Util.getMD5("abc123"), "smscode", code(phone),
                "txtExpandNum", "0").get("user_id").getAsInt();
        if (money > 0) {
            // A second SMS is requested for card binding; code() reads the latest SMS, so bindbank
            // gets the new code.
            post("SendSmsById", "user_id", uid + "");
            post("bindbank", "user_id", uid + "", "bank_name", "中国银行", "bank_no", "6222020200112233", "mobile", phone,
                    "code", code(phone));
            post("charge", "user_id", uid + "", "money", money + "");
            // Confirming the recorded recharge order credits the money; the assertion fails the
            // test if the backend refuses it.
            assertTrue(server.confirmRecharge(server.lastRechargeOrder()));
        }
        // Storing _uid is what lets the screens under test treat this user as logged in.
        PreferenceUtil.getInstance().putValue("_uid", uid);
        return uid;
    }

    private String code(String phone) {
        // Tools.getSmsVerify extracts the verification code from the SMS text.
        return Tools.getSmsVerify(server.lastSms(phone));
    }

    private JsonObject check(int uid, int id) throws Exception {
        return post("investCheck", "user_id", uid + "", "borrow_id", id + "");
    }

    private JsonObject post(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        // kv alternates names and values; values are URL-encoded as UTF-8, and an odd count would
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // The \A delimiter makes the Scanner return the whole response body as one token.
        JsonObject o = new Gson().fromJson(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next(), JsonObject.class);
        // The full JSON is the failure message, so a refused call shows the backend's answer.
        assertEquals(o.toString(), 1, o.get("status").getAsInt());
        return o;
    }
}
