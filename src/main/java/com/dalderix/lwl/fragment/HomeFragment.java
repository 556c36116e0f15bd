/*
 * Shows the home screen: an advert banner, a scrolling notice line, a horizontal strip of four
 * pictures, site totals, one featured investment and a draggable prize image. onCreateView builds
 * the views, fills the picture strip with placeholders and posts the root request. bindHomeData
 * copies a HomeBean into every view and keeps the investment id and prize URL that onClick uses.
 * Pulling down re-posts the request, while pulling up switches the host MainActivity to another
 * page. The lifecycle methods and setUserVisibleHint start and stop the banner autoplay and the
 * prize animation so they run only while the fragment is shown.
 */
package com.dalderix.lwl.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalderix.lwl.R;
import com.dalderix.lwl.activity.MainActivity;
import com.dalderix.lwl.adapter.HomePicAdapter;
import com.dalderix.lwl.api.Api;
import com.dalderix.lwl.bean.Advert;
import com.dalderix.lwl.bean.HomeBean;
import com.dalderix.lwl.bean.HomePicBean;
import com.dalderix.lwl.bean.Info;
import com.dalderix.lwl.bean.Notice;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.utils.UIHelper;
import com.dalderix.lwl.widget.DragPrizeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener and its own refresh listener, so onClick dispatches on view ids
 * and both pull directions arrive in this class.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>{

    Banner advertBanner;
    private MarqueeView noticeView;
    private RecyclerView picList;
    private TextView investCountView;
    private TextView registerCountView;
    private TextView investTitleView;
    private TextView ratePercentView;
    private TextView investTermView;
    private TextView investMoneyView;
    private TextView investedPersonNumView;
    private DragPrizeView prizeView;
    /**
     * Serves as the view id of the prize view built in code and as a case label in onClick, so it
     * must stay a compile-time constant for the switch to compile.
     */
    private final int prizeId = 0x01;

    PullToRefreshScrollView refreshScrollView;

    private HomePicAdapter picAdapter;
    List<Advert> adverts;
    List<Notice> notices;
    /**
     * Stays 0 until bindHomeData runs, so tapping the investment before data arrives passes 0 to
     * the detail screen.
     */
    private int investId = 0;
    /**
     * Null until data arrives. Once set, it is both the prize image source and the page opened
     * when the prize is tapped.
     */
    private String icoUrl;

    private OnBannerClickListener bannerClickListener = new HomeBannerClickListener(this);
    private MarqueeView.OnItemClickListener noticeClickListener = new HomeNoticeClickListener(this);

    private void loadHomeData() {
        // The response goes to a HomeBannerCallback built with this fragment; the pull-down
        // refresh uses HomeDataCallback instead.
        Api.postRoot(new HomeBannerCallback(this));
    }



    /**
     * Never returns null: null or empty input gives an empty list, otherwise one title per notice
     * in list order, so startWithList always receives a list.
     */
    private List<String> getNoticeTitles(List<Notice> notices) {
        List<String> titles = new ArrayList<>();
        if (notices == null || notices.isEmpty())
            return titles;
        for (int i = 0; i < notices.size(); i++) {
            titles.add(notices.get(i).getTitle());
        }
        return titles;
    }

    private void initViews(View view) {
        refreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_refresh_scrollview);
        // BOTH enables both pulls. Pull-down reloads the data, and pull-up is routed to
        // onPullUpToRefresh, which navigates instead of loading.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshScrollView.setOnRefreshListener(this);

        prizeView = new DragPrizeView(context);
        prizeView.setImgResource(R.drawable.drag_prize);
        // The animation starts before the view has an id or a listener; the null guard in
        // startPrizeAnimation passes because prizeView was just assigned.
        startPrizeAnimation();
        prizeView.setId(prizeId);
        prizeView.setOnClickListener(this);

        advertBanner = (Banner) view.findViewById(R.id.advert_banner);
        advertBanner.setBannerStyle(0);
        // The banner advances every 3000 ms, which is three seconds per slide.
        advertBanner.setDelayTime(3000);
        advertBanner.setOnBannerClickListener(bannerClickListener);
        noticeView = (MarqueeView) view.findViewById(R.id.notice_list);
        noticeView.setOnItemClickListener(noticeClickListener);
        picList = (RecyclerView) view.findViewById(R.id.recyclerview_pic);
        picList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        picList.setItemAnimator(new DefaultItemAnimator());
        picAdapter = new HomePicAdapter(context);
        picList.setAdapter(picAdapter);
        //默认占位
        picAdapter.addItems(picAdapter.createPlaceholders());

        investCountView = (TextView) view.findViewById(R.id.invert_count);
        registerCountView = (TextView) view.findViewById(R.id.register_count);
        investTitleView = (TextView) view.findViewById(R.id.invert_title);
        ratePercentView = (TextView) view.findViewById(R.id.rate_precent);
        investTermView = (TextView) view.findViewById(R.id.invert_term);
        investMoneyView = (TextView) view.findViewById(R.id.invert_money);
        investedPersonNumView = (TextView) view.findViewById(R.id.inverted_person_num);
        // The title and this button share one case in onClick, so both open the featured
        // investment.
        Button investBn = (Button) view.findViewById(R.id.invert_bn);
        investTitleView.setOnClickListener(this);
        investBn.setOnClickListener(this);
    }

    /**
     * Replaces all shown data with one response. info must be non-null: a null info throws at
     * getIco_url after adverts and notices have already been replaced. Each call restarts the
     * marquee and the banner with the new lists.
     */
    void bindHomeData(HomeBean homeBean) {
        adverts = homeBean.getImgArr();
        notices = homeBean.getNotice();
        Info info = homeBean.getInfo();
        icoUrl = info.getIco_url();
        investId = info.getId();
        List<String> titles = getNoticeTitles(notices);
        noticeView.startWithList(titles);
        advertBanner.setImages(adverts)
                .setImageLoader(new GlideImageLoader())
                .start();
        // The prize drawable shows until the icon at the URL has loaded.
        com.bumptech.glide.Glide.with(this).load(info.getIco_url()).placeholder(R.drawable.drag_prize).into(prizeView);

        investCountView.setText(context.getString(R.string.format_invest_count, Tools.uiMoneyText(homeBean.getMoney())));
        registerCountView.setText(context.getString(R.string.format_register_count, Tools.uiMoneyText(homeBean.getCount())));
        investTitleView.setText(Tools.setTextViewText(info.getTitle()));
        ratePercentView.setText(Tools.uiMoneyText(info.getRate()) + "%");
        investTermView.setText(Tools.setTextViewText(info.getBorrow_duration()));
        // Amounts and counts get a literal unit suffix appended here, not through a string
        // resource.
        investMoneyView.setText(info.getBorrow_min() + "元");
        investedPersonNumView.setText(info.getCount() + "人");

        List<HomePicBean> homePics = homeBean.getFourPic();
        // Only a list of exactly four pictures replaces the placeholders. A null list, or one of
        // any other size such as three, leaves the placeholders from initViews on screen.
        if (homePics != null && !homePics.isEmpty() && homePics.size() == 4) {
            picAdapter.setItems(homePics);
        }
    }

    public void stopPrizeAnimation() {
        if (prizeView != null) {
            prizeView.stopPrizeAnim();
        }
    }

    /**
     * Returns a one-element list that holds a default-constructed Advert.
     */
    public List<Advert> createPlaceholderAdverts() {
        List<Advert> imgAdvers = new ArrayList<>();
        Advert advert = new Advert();
        imgAdvers.add(advert);
        return imgAdvers;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initViews(view);
        loadHomeData();
        return view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Re-posts the same root request, but with HomeDataCallback instead of the callback used
        // for the first load.
        Api.postRoot(new HomeDataCallback(this));
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Ends the pull-up at once because nothing is loaded; pulling up moves the host to page 1
        // instead. When the fragment is detached, getActivity() is null, so the instanceof check
        // also skips the navigation.
        refreshScrollView.onRefreshComplete();
        if (getActivity() instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.selectPage(1);
        }
    }

    public void startPrizeAnimation() {
        if (prizeView != null) {
            prizeView.startPrizeAnim();
        }
    }

    /**
     * Each path the banner passes in is an element of the adverts list given to setImages, so the
     * cast to Advert fails for any other type. Images are center-cropped and fall back to
     * error_banner when a load fails.
     */
    public class GlideImageLoader extends ImageLoader {
        public void loadImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Advert advert = (Advert) path;
            com.bumptech.glide.Glide.with(context).load(advert.getImg()).error(R.drawable.error_banner).into(imageView);
        }

        @Override
        public void displayImage(Context context, Object path, View view) {
            loadImage(context, path, (ImageView) view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because the banner exists only after onCreateView has run.
        if (advertBanner != null)
            advertBanner.startAutoPlay();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startPrizeAnimation();
        } else {
            stopPrizeAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopPrizeAnimation();
        if (advertBanner != null)
            advertBanner.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case prizeId:
                // Opens icoUrl in a web page titled with my_reward; if tapped before data arrives,
                // the URL is still null.
                UIHelper.startWeb(context, context.getString(R.string.my_reward), icoUrl);
                break;
            case R.id.invert_title:
            case R.id.invert_bn:
                UIHelper.startInvestDetail(context, investId);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume the animation follows the current visibility hint, so a page that resumes
        // while hidden stays still.
        if (getUserVisibleHint()) {
            startPrizeAnimation();
        } else {
            stopPrizeAnimation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPrizeAnimation();

    }

}
