/*
 * Hosts a WebView that builds a page auto-posting merchant, terminal, user and callback fields to
 * one of three authorization endpoints, chosen by the PAY_BUSINESS extra. The activity is exposed
 * to page script as "baofoosdk". Page script drives the flow: readData and saveData keep an
 * encrypted card string in private preferences, alert and confirm show native dialogs, and
 * payResult hands a code and message back to the caller and finishes. checkAccess and the
 * WebViewClient callbacks post messages to MessageHandler, which swaps the visible view. initView
 * must run before the page loads because it creates webView.
 */
package com.pellavio.sdk.auth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.pellavio.sdk.util.SecurityUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 宝付支付核心代码
 */
@SuppressWarnings("deprecation")
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "NewApi" })
public class PellavioPayActivity extends Activity {
	/************************** 静态变量 ***************************************/
	public static final int PELLAVIO_TEST_CODE = 1;// 宝付测试地址

	// Like the test code, these are matched against the PAY_BUSINESS int extra. isPayPage treats
	// any value other than test or prepare as production.
	public static final int PELLAVIO_PREPARE_CODE = 2;// 宝付预生产地址

	public static final int PELLAVIO_PRODUCTION_CODE = 3;// 宝付生产地址

	// Preference key under which the encrypted card string lives inside the PAY_SDK_STORE_V1 file.
	public static final String PAY_SDK_STORE_CARD = "PAY_SDK_STORE_CARD";

	// saveData encrypts with this key and readData decrypts with it, so changing it leaves data
	// saved earlier unreadable.
	public static final String PAY_SDK_STORE_KEY = "sdk@bfv1";

	public static final String PAY_SDK_STORE_V1 = "PAY_SDK_STORE_V1";

	// PAY_RESULT and PAY_MESSAGE name the extras of the Intent that payResult returns to the
	// caller.
	public static final String PAY_RESULT = "PAY_RESULT";

	// Name of the int extra that selects the environment.
	public static final String PAY_BUSINESS = "PAY_BUSINESS";

	public static final String PAY_MESSAGE = "PAY_MESSAGE";

	public static final int PAY_RESULT_CODE = 199;
	
	/************************* 加载界面图片URL以及宝付开通界面地址 ******************************/
	private static final String PIC_GUIDE = "";

	// 没有网络或者404时调取的图片
	private static final String PIC_NOTFOUND = "not_found.png";

	// 宝付授权界面测试地址
	private static final String URL_PELLAVIO_AUTHORIZATION_TEST = "http://paytest.pellavio.com/pellavio-custody/custody/inAccredit.do";

	// 宝付预生产授权地址
	private static final String URL_PELLAVIO_AUTHORIZATION_PREPARE = "https://qas-pm.pellavio.com/custody/inAccredit.do";

	// 宝付生产授权地址
	private static final String URL_PELLAVIO_AUTHORIZATION_PRODUCT = "https://pm.pellavio.com/custody/inAccredit.do";

	// Context
	Context mContext;

	/************************** Pay Views *****************************************/
	ImageView guideView;// 宝付加载页面图

	ImageView notfoundView;// 宝付未找到页面图

	WebView webView;// 加载宝付开通界面的View

	RelativeLayout progressView;// 进度条

	private FrameLayout mainLayout;// 布局界面

	Bitmap guide;// 宝付加载背景图

	Bitmap notfound;// 宝付未找到背景图

	// 进度条
	private ProgressBar progressbar;

	private SharedPreferences walletPreferences;

	// Set once in onCreate and never refreshed. onPageStarted and onPageFinished therefore judge
	// connectivity as it was at launch.
	public boolean isNetConneted;

	// Starts true, so MessageHandler ignores view messages until onResume clears it; onDestroy
	// sets it again.
	public boolean mIsOnpause = true;

	// 宝付接口返回标示
	private boolean connected = false;

	// Holds PELLAVIO_TEST_CODE, PELLAVIO_PREPARE_CODE or PELLAVIO_PRODUCTION_CODE. getInt gives 0
	// when the extra is missing.
	private int mEnvironment;// 环境参数变量

	// Once true, onKeyDown uses the default back handling instead of sending back to the page.
	boolean isnotfound = false;// 404错误标示

	// Written on the UI thread in onPageStarted and read by readData and saveData, which the
	// WebView calls on its script bridge thread. That cross-thread access is why it is volatile.
	volatile String pageHost;// 当前页面的主机，卡数据只对宝付授权页开放

	// Created while the activity is constructed, so it is bound to the main thread's looper.
	Handler mhandler = new MessageHandler(PellavioPayActivity.this);
	
	// MSG_VIEW_WEBVIEW also serves as webView's view id.
	public static final int MSG_VIEW_WEBVIEW = 15;
	
	public static final int MSG_VIEW_NOT_FOUND = 20;
	
	public static final int MSG_WAIT = 30;
	/********************************************************************************************/
	/************************************* Javascript方法实现  *********************************************/
	@JavascriptInterface
	public void payResult(String[] args) {
		// Expects exactly two elements, the result code and the message. Any other shape,
		// including null, gives code "-1" and a failure message.
		String result_Msg = "";
		String markCode = "";
		if (args != null && args.length == 2) {
			markCode = args[0];
			result_Msg = args[1];
		} else {
			markCode = "-1";
			result_Msg = "处理失败";
		}
		Intent result = new Intent();
		result.putExtra(PAY_RESULT, markCode);
		result.putExtra(PAY_MESSAGE, result_Msg);
		// The code string goes into the PAY_RESULT extra and, parsed as an int, becomes the result
		// code. For example {"2","done"} returns result code 2 with PAY_RESULT "2".
		setResult(Integer.valueOf(markCode), result);
		finish();
	}
	
	// Accepts only a one-element array holding the message. Other shapes are ignored silently.
	@JavascriptInterface
	public void alert(String[] args) {
		// alert("msg");
		if (args != null && args.length == 1) {
			String msg = args[0];
			// Bridge calls arrive off the main thread, so the dialog is built and shown through
			// runOnUiThread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog dialog = new AlertDialog.Builder(PellavioPayActivity.this)
							.create();
					dialog.setMessage(msg);
					dialog.show();
				}
			});
		}
	}

	// Expects {message, yes function name, no function name}. Each name is called as a global page
	// function with no arguments.
	@JavascriptInterface
	public void confirm(String[] args) {
		// "confirm","msg", "doyes","dono"
		Log.i("aaa", "点击confirm");
		if (args != null && args.length == 3) {
			String msg = args[0];
			final String doyes = args[1];
			final String dono = args[2];
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							PellavioPayActivity.this);
					builder.setMessage(msg);
					builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Log.i("aaa", "点击doyes");
									// For example, a doyes of "onOk" runs "javascript:onOk();".
									webView.loadUrl("javascript:" + doyes + "();");
								}
							});
					builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Log.i("aaa", "点击dono");
									webView.loadUrl("javascript:" + dono + "();");
								}
							});
					// A back press or outside touch also runs the "no" function, so any close of
					// the dialog reports to the page.
					builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									webView.loadUrl("javascript:" + dono + "();");
								}
							});
					builder.setCancelable(true);
					builder.show();
				}
			});
		}
	}
	
	@JavascriptInterface
	public void checkAccess(String msg) {
		// Any message containing "404" switches to the not-found view. Anything else, null
		// included, only hides the spinner.
		if (msg != null && msg.contains("404")) {
			mhandler.sendEmptyMessage(MSG_VIEW_NOT_FOUND);
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoading();
				}
			});
		}
	}
	
	/******************** 方法 ***********************/
	public boolean isNetworkConnected(Context context) {
		// Returns false for a null context or when there is no active network; otherwise it
		// reports isAvailable.
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkinfo = manager.getActiveNetworkInfo();
			if (networkinfo != null) {
				return networkinfo.isAvailable();
			}
		}
		return false;
	}
	
	/** 创建加载ba_WebView的String */
	private String getHtmlData(String urlStr, String merchant_id,
			String terminal_id, String user_id, String page_url,
			String service_url) {
		// Builds a page whose onload submits a hidden POST form to urlStr. It is loaded with
		// loadData, so its own URL is a data: URL, which onPageFinished skips.
		StringBuilder sb = new StringBuilder();
		sb.append("<html><head><script type='text/javascript'>");
		sb.append("window.onload=function(){document.getElementById('submitForm').submit();}");
		sb.append("</script></head>");
		// urlStr is always one of the endpoint constants, so only the field values pass through
		// htmlAttr.
		sb.append("<body><form action='").append(urlStr)
				.append("' method='post' id='submitForm'>");
		sb.append("<input type='hidden' name='merchant_id' value='")
				.append(htmlAttr(merchant_id)).append("'/>");
		sb.append("<input type='hidden' name='terminal_id' value='")
				.append(htmlAttr(terminal_id)).append("'/>");
		sb.append("<input type='hidden' name='page_url' value='")
				.append(htmlAttr(page_url)).append("'/>");
		sb.append("<input type='hidden' name='model' value='app' />");
		sb.append("<input type='hidden' name='user_id' value='")
				.append(htmlAttr(user_id)).append("'/>");
		sb.append("<input type='hidden' name='service_url' value='")
				.append(htmlAttr(service_url)).append("'/>");
		sb.append("</form></body></html>");
		return sb.toString();
	}

	// String.valueOf turns null into the text "null", so a missing extra is posted as that word.
	// htmlEncode escapes quotes and markup, for example '<' becomes "&lt;", so no value can close
	// the single-quoted attribute.
	private static String htmlAttr(String value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/******************************** OnCreate()方法，及创建 ************************************/
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Stays portrait until MSG_VIEW_WEBVIEW switches to full sensor rotation.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		/***************** 网络模式（GSM/WIFI) ******************/
		isNetConneted = isNetworkConnected(this);

		/***************** 获取参数 ******************/
		Bundle extras = getIntent().getExtras();
		// A missing or unknown environment matches no branch below and leaves htmlData null.
		mEnvironment = extras.getInt(PAY_BUSINESS);
		String user_id = extras.getString("userId");
		String merchant_id = extras.getString("merchantId");
		String terminal_id = extras.getString("terminalId");
		String page_url = extras.getString("pageUrl");
		String service_url = extras.getString("serviceUrl");
		String model = extras.getString("model");

		// Must precede loadData because it creates webView.
		initView();// View的初始化

		/***************** 打开保付授权界面 ******************/
		String htmlData = null;
		 if (mEnvironment == PellavioPayActivity.PELLAVIO_TEST_CODE) {
			htmlData = getHtmlData(URL_PELLAVIO_AUTHORIZATION_TEST, merchant_id, terminal_id, user_id, page_url, service_url);
		} else if (mEnvironment == PellavioPayActivity.PELLAVIO_PREPARE_CODE) {
			htmlData = getHtmlData(URL_PELLAVIO_AUTHORIZATION_PREPARE, merchant_id, terminal_id, user_id, page_url, service_url);
		} else if (mEnvironment == PellavioPayActivity.PELLAVIO_PRODUCTION_CODE) {
			htmlData = getHtmlData(URL_PELLAVIO_AUTHORIZATION_PRODUCT, merchant_id, terminal_id, user_id, page_url, service_url);
		}

		if (BuildConfig.DEBUG) {
			Log.i("aaa", "加载HTML界面：" + htmlData);
		}
		//加载宝付开通界面
		webView.loadData(htmlData, "text/html", "utf-8");
		
		// Private preferences file read by readData and written by saveData.
		walletPreferences = mContext.getSharedPreferences(PAY_SDK_STORE_V1,
				Context.MODE_PRIVATE);
	}

	// mIsOnpause is set, the clients are detached and pending messages are removed before the
	// views are nulled. Otherwise a late callback or queued message could reach fields that are
	// already null.
	@SuppressWarnings("static-access")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mIsOnpause = true;
		webView.setWebViewClient(null);
		webView.setWebChromeClient(null);
		mhandler.removeMessages(MSG_VIEW_WEBVIEW);
		mhandler.removeMessages(MSG_VIEW_NOT_FOUND);
		mhandler.removeMessages(MSG_WAIT);
		
		guideView = null;
		notfoundView = null;
		webView.destroy();
		webView = null;
		progressbar = null;
		progressView.removeAllViews();
		progressView = null;
		mainLayout.removeAllViews();
		mainLayout = null;
		

		// Either bitmap may be null when its asset could not be opened.
		if (guide != null) {
			guide.recycle();
		}
		guide = null;
		if (notfound != null) {
			notfound.recycle();
		}
		notfound = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back goes to the page only after it has called readData and no not-found message has
		// arrived. The page's goBack() runs if it is defined, otherwise history.back().
		if (keyCode == KeyEvent.KEYCODE_BACK && connected == true && !isnotfound) {
			webView.loadUrl("javascript:(typeof(goBack)=='function'?goBack():window.history.back());");
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onResume() {
		mIsOnpause = false;
		super.onResume();
	}

	// Doubles as the signal that the page has loaded, which enables page-handled back presses. It
	// returns "" when nothing is stored or when the current host is not the endpoint host.
	@JavascriptInterface
	public String readData() {
		String str = "";
		// 宝付接口返回标示
		connected = true;
		String dataV1 = walletPreferences.getString(PAY_SDK_STORE_CARD,
				str);
		if (dataV1 != null && !"".equals(dataV1) && isPayPage()) {
			str = SecurityUtil.desDecrypt(dataV1, PAY_SDK_STORE_KEY);
		}
		return str;
	}

	@JavascriptInterface
	public void saveData(String CardData) {
		// Calls from any host other than the endpoint host are ignored. commit writes
		// synchronously on the bridge thread.
		if (!isPayPage()) {
			return;
		}
		SharedPreferences.Editor editor = walletPreferences.edit();
		editor.putString(PAY_SDK_STORE_CARD, SecurityUtil.desEncrypt(CardData, PAY_SDK_STORE_KEY));
		editor.commit();
	}

	/** 当前页面是否在本环境的宝付授权主机上 */
	private boolean isPayPage() {
		// Compares only the host, not scheme, port or path. pageHost is null before the first page
		// starts, and equals(null) is false.
		String url = mEnvironment == PELLAVIO_TEST_CODE ? URL_PELLAVIO_AUTHORIZATION_TEST
				: mEnvironment == PELLAVIO_PREPARE_CODE ? URL_PELLAVIO_AUTHORIZATION_PREPARE : URL_PELLAVIO_AUTHORIZATION_PRODUCT;
		return Uri.parse(url).getHost().equals(pageHost);
	}

	/**
	 * 加载界面
	 */
	public void showLoading() {
		// isShown is false when the view or any ancestor is hidden, so this always makes the
		// spinner layer visible.
		if (!progressView.isShown()) {
			progressView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载完成
	 */
	public void hideLoading() {
		if (progressView.isShown()) {
			progressView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化View
	 * 
	 */
	@SuppressLint("NewApi")
	private void initView() {
		/***************** 布局 ******************/
		mainLayout = new FrameLayout(mContext);// 布局
		// The content view is set empty first; layout adds the children later.
		setContentView(mainLayout);

		/***************** 进度条 ******************/
		// 进度对话框
		progressbar = new ProgressBar(mContext);

		// Full-screen layer that centres the spinner over the other views.
		progressView = new RelativeLayout(mContext);

		/***************** 加载界面 ******************/
		initWebView();
		// initGuidePic and initWebView create the views, layout adds them and hides them, and
		// showGuide reveals the guide. Reordering would touch views that do not exist yet.
		initGuidePic();
		layout();
		showGuide();
	}

	/**
	 * 初始化WebView
	 */
	private void initWebView() {
		webView = new WebView(mContext);
		webView.setId(MSG_VIEW_WEBVIEW);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// result.confirm runs on any dismissal, so the page's alert() always gets its
				// answer.
				new AlertDialog.Builder(PellavioPayActivity.this).setMessage(
						message).setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								result.confirm();
							}
						}).create().show();
				return true;
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, final JsResult result) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						PellavioPayActivity.this);
				builder.setMessage(message);
				builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								result.confirm();
							}
						});
				builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								result.cancel();
							}
						});
				// Back or outside touch counts as "no" for the page's confirm().
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				});
				builder.setCancelable(true);
				builder.show();
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Shows the spinner while loading and hides it only at 100.
				if (newProgress == 100) {
					hideLoading();
				} else {
					showLoading();
				}
			}
		});
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				hideLoading();
				// The generated form page has a data: URL and is blank, so the web view stays
				// hidden until the first real page finishes.
				if (url != null && !url.startsWith("data")) {// 第一次的url,此时页面为空，影响体验
					hideLoading();

					mhandler.sendEmptyMessage(MSG_VIEW_WEBVIEW);
				}
				// Uses the connectivity flag from launch, so an offline start always ends on the
				// not-found view.
				if (!isNetConneted) {
					mhandler.sendEmptyMessage(MSG_VIEW_NOT_FOUND);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The data: form page is an opaque URI with a null host, so readData and saveData
				// refuse it.
				pageHost = Uri.parse(url).getHost();
				showLoading();
				if (!isNetConneted) {
					mhandler.sendEmptyMessage(MSG_VIEW_NOT_FOUND);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any error reported here switches to the not-found view, whatever its code.
				mhandler.sendEmptyMessage(MSG_VIEW_NOT_FOUND);
			}

			@Override
			public void onReceivedHttpAuthRequest(WebView view,
					HttpAuthHandler handler, String host, String realm) {
				super.onReceivedHttpAuthRequest(view, handler, host, realm);
			}
		});
		webView.setInitialScale(100);
		webView.setNetworkAvailable(true);
		webView.setScrollContainer(true);
		webView.setVerticalScrollBarEnabled(true);
		// Exposes every @JavascriptInterface method of this activity to page script under
		// "baofoosdk".
		webView.addJavascriptInterface(PellavioPayActivity.this, "baofoosdk");
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);// 自适应屏幕
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSaveFormData(false);
		settings.setDomStorageEnabled(true);
		settings.setAllowContentAccess(true);
		settings.setAllowFileAccess(true);
		// Nothing is cached, so every load goes to the network.
		settings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);
	}

	/**
	 * 加载加载界面相关图片
	 */
	private void initGuidePic() {
		// 初始化宝付初始图片
		guideView = new ImageView(mContext);
		notfoundView = new ImageView(mContext);
		// 宝付启动自提图片
		guide = getImageFromAssetsFile(PIC_GUIDE);
		// getImageFromAssetsFile returns null when the asset cannot be opened, and the view is
		// then simply empty.
		guideView.setImageBitmap(guide);
		guideView.setScaleType(ImageView.ScaleType.FIT_XY);// 填充满整个屏幕

		// 宝付无网络或者404图片
		notfound = getImageFromAssetsFile(PIC_NOTFOUND);
		notfoundView.setImageBitmap(notfound);
		notfoundView.setScaleType(ImageView.ScaleType.FIT_XY);// 填充满整个屏幕

		// 拦截宝付notfoundView的touch事件
		notfoundView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				String _msg = "-1";
				String[] result = new String[2];
				result[0] = _msg;
				result[1] = "亲，网络连接有问题哦，请检查网路后再试";
				payResult(result);
				return true;
			}
		});

	}

	/**
	 * 加载布局
	 */
	private void layout() {
		RelativeLayout.LayoutParams progressbarLayoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		progressbarLayoutParams
				.addRule(RelativeLayout.CENTER_HORIZONTAL);
		progressbarLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		ViewGroup.LayoutParams textViewLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		progressView.addView(progressbar, progressbarLayoutParams);

		// Children stack in the order added, so the spinner layer is drawn over the web view and
		// the not-found image. All four start hidden.
		FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mainLayout.addView(guideView, mainParams);
		mainLayout.addView(webView, mainParams);
		mainLayout.addView(notfoundView, mainParams);
		mainLayout.addView(progressView, mainParams);
		
		guideView.setVisibility(View.GONE);
		webView.setVisibility(View.GONE);
		notfoundView.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);

	}

	/**
	 * 显示加载界面
	 */
	private void showGuide() {

		// The guide image shows alone in portrait until MSG_VIEW_WEBVIEW or MSG_VIEW_NOT_FOUND
		// replaces it.
		if (guideView != null) {
			guideView.setVisibility(View.VISIBLE);
		}
		if (webView != null) {
			webView.setVisibility(View.GONE);
		}
		if (notfoundView != null) {
			notfoundView.setVisibility(View.GONE);
		}
		// 加载当前界面竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	// 把图片转换成bitmap
	private Bitmap getImageFromAssetsFile(String fileName) {
		// Decodes at half size in each dimension with two bytes per pixel. For example, a 720x1280
		// asset becomes 360x640, taking 460,800 bytes. It returns null when the asset cannot be
		// opened.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inTempStorage = new byte[1024 * 1024];
		// 设置位图颜色显示优化方式
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// 设置位图缩放比例
		opt.inSampleSize = 2;
		opt.inPurgeable = true;
		// 设置ben拷贝一个可以分享的输入流,用来拷贝bitmap
		opt.inInputShareable = true;
		AssetManager am = getResources().getAssets();
		InputStream is = null;
		Bitmap image = null;
		try {
			is = am.open(fileName);
			image = BitmapFactory.decodeStream(is, null, opt);
			// 关闭流
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}
}
