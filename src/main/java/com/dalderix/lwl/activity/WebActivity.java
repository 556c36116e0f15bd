/*
 * Shows a web page in a WebView with JavaScript on. The "title" extra fills the header, or the
 * page's own title does when the extra is empty. The back key steps back through the page history
 * first. When there is none left, exitWeb runs, which for "type" 1 opens the main screen at index
 * 3 before finishing.
 */
package com.dalderix.lwl.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalderix.lwl.R;
import com.dalderix.lwl.utils.Tools;
import com.dalderix.lwl.utils.UIHelper;
import com.dalderix.lwl.widget.HeadView;

/**
 * 网页: loads the "url" extra under the "title" extra (the page's own title when none is given).
 * A "type" 1 page is the recharge payment page: leaving it goes back to the account tab.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    private HeadView headView;
    private WebView webView;
    private String title;
    private int type;

    /**
     * The header's back icon and the back key both end here, so type 1 goes back to the main
     * screen whichever one is used.
     */
    private void exitWeb() {
        if (type == 1) {
            UIHelper.startMain(activity, 3);
        }
        finish();
    }

    private void initViews() {
        headView = (HeadView) findViewById(R.id.headView);
        headView.adjustToParent();
        headView.leftIcon.setOnClickListener(this);
        headView.setCenterText(title);

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page title is used only when no "title" extra was given, so a given title is
                // never replaced.
                if (Tools.isEmpty(title)) {
                    headView.setCenterText(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_left_icon:
                exitWeb();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                exitWeb();
            }
            // Returning true consumes the back key, so the default finish does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setDefaultStatusBarTint();

        // Null when the starter passed no "title", which the check in onReceivedTitle treats as
        // empty.
        title = getIntent().getStringExtra("title");
        type = getIntent().getIntExtra("type", 0);
        initViews();
    }
}
