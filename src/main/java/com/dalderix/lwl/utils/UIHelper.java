/*
 * Holds static launchers for the app's screens. Each launcher builds an explicit Intent for one
 * activity class, adds the extras that screen reads (tab, fragment, title/url/type, id, bean,
 * list/index) and starts it from the given context. Screens that take no extras go through the
 * private start helper. Nothing is returned and no result is requested.
 */
package com.dalderix.lwl.utils;

import android.content.Context;
import android.content.Intent;

import com.dalderix.lwl.R;
import com.dalderix.lwl.activity.CreateGestureActivity;
import com.dalderix.lwl.activity.DetailActivity;
import com.dalderix.lwl.activity.FeedbackActivity;
import com.dalderix.lwl.activity.FlashActivity;
import com.dalderix.lwl.activity.GestureLoginActivity;
import com.dalderix.lwl.activity.ImmediateInvestActivity;
import com.dalderix.lwl.activity.InvestDetailActivity;
import com.dalderix.lwl.activity.InvestDetailInfoActivity;
import com.dalderix.lwl.activity.MainActivity;
import com.dalderix.lwl.activity.MyFragmentActivity;
import com.dalderix.lwl.activity.MyInvestActivity;
import com.dalderix.lwl.activity.MyRecommendActivity;
import com.dalderix.lwl.activity.MyRewardActivity;
import com.dalderix.lwl.activity.PictureZoomActivity;
import com.dalderix.lwl.activity.RealnameAuthActivity;
import com.dalderix.lwl.activity.RechargeActivity;
import com.dalderix.lwl.activity.RecommendPoliteActivity;
import com.dalderix.lwl.activity.TradeDetailActivity;
import com.dalderix.lwl.activity.WebActivity;
import com.dalderix.lwl.activity.WithdrawalActivity;
import com.dalderix.lwl.bean.InvestInfoBean;
import com.dalderix.lwl.bean.ProjectPic;

import java.util.ArrayList;

/**
 * Opens each screen with the extras it reads.
 */
public class UIHelper {

    /**
     * The context is expected to be an activity, since FLAG_ACTIVITY_NEW_TASK is never added.
     */
    private static void start(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }

    public static void startMain(Context context) {
        // The one-argument form sends tab 0.
        startMain(context, 0);
    }

    /** Brings the main screen back to the top; "tab" 3 or 2 there selects a page. */
    public static void startMain(Context context, int tab) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tab", tab);
        // If a MainActivity already exists in the task, CLEAR_TOP finishes the activities above
        // it. SINGLE_TOP then hands the intent to that existing instance through onNewIntent
        // instead of creating a new one, so the tab extra arrives there.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void startFlash(Context context) {
        start(context, FlashActivity.class);
    }

    public static void startGestureLogin(Context context) {
        start(context, GestureLoginActivity.class);
    }

    public static void startCreateGesture(Context context) {
        start(context, CreateGestureActivity.class);
    }

    /** 0 login, 1 settings. */
    public static void startMyFragment(Context context, int fragment) {
        context.startActivity(new Intent(context, MyFragmentActivity.class).putExtra("fragment", fragment));
    }

    public static void startWeb(Context context, String title, String url) {
        // Callers that give no type get type 0.
        startWeb(context, title, url, 0);
    }

    public static void startWeb(Context context, String title, String url, int type) {
        // All three extras are always set, so the web screen finds each key present; a null title
        // or url is passed on as null.
        context.startActivity(new Intent(context, WebActivity.class)
                .putExtra("title", title).putExtra("url", url).putExtra("type", type));
    }

    /** The rule page of the referral programme, given the user's referral code. */
    public static void startRecommendRule(Context context, String code) {
        // The code is appended as is: code AB12 gives HOST_URL_API +
        // "page/recommend_rule?code=AB12".
        startWeb(context, context.getString(R.string.recommend_rule), Const.HTTP_RECOMMEND_RULE + "?code=" + code);
    }

    public static void startInvestDetail(Context context, int id) {
        context.startActivity(new Intent(context, InvestDetailActivity.class).putExtra("id", id));
    }

    public static void startInvestDetailInfo(Context context, InvestInfoBean bean) {
        // putExtra only accepts a Serializable or Parcelable bean here, so InvestInfoBean must be
        // one of them for this to compile.
        context.startActivity(new Intent(context, InvestDetailInfoActivity.class).putExtra("bean", bean));
    }

    public static void startImmediateInvest(Context context, int id) {
        context.startActivity(new Intent(context, ImmediateInvestActivity.class).putExtra("id", id));
    }

    public static void startPictureZoom(Context context, ArrayList<ProjectPic> list, int index) {
        // putParcelableArrayListExtra requires ProjectPic to be Parcelable; index travels beside
        // the list as an int extra.
        context.startActivity(new Intent(context, PictureZoomActivity.class)
                .putParcelableArrayListExtra("list", list).putExtra("index", index));
    }

    public static void startRealnameAuth(Context context) {
        start(context, RealnameAuthActivity.class);
    }

    /**
     * This and each launcher below takes no extras and opens through start.
     */
    public static void startRecharge(Context context) {
        start(context, RechargeActivity.class);
    }

    public static void startWithDrawal(Context context) {
        start(context, WithdrawalActivity.class);
    }

    public static void startDetail(Context context) {
        start(context, DetailActivity.class);
    }

    public static void startMyInvest(Context context) {
        start(context, MyInvestActivity.class);
    }

    public static void startTradeDetail(Context context) {
        start(context, TradeDetailActivity.class);
    }

    public static void startMyReward(Context context) {
        start(context, MyRewardActivity.class);
    }

    public static void startRecommendPolite(Context context) {
        start(context, RecommendPoliteActivity.class);
    }

    public static void startMyRecommend(Context context) {
        start(context, MyRecommendActivity.class);
    }

    public static void startFeedback(Context context) {
        start(context, FeedbackActivity.class);
    }
}
