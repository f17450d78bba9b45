/*
 * Displays a web page in a WebView: the url extra when one is given, otherwise the terms path on
 * the configured API host. When started through startWithAction, it also shows an agree and cancel
 * bar whose buttons set the activity result and close the screen, so the caller learns the choice
 * through request code 1. An optional title extra replaces the toolbar title. The static helpers
 * let other code raise a one-button dialog on this activity or read its progress bar.
 */
package com.peltemex.ds.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.view.CommonTitleBar;

import app.mine.TermsWebViewClient;
import app.mine.TermsWebChromeClient;
import com.r0adkll.slidr.Slidr;
import app.base.GlobalData;
import app.dialog.OneButtonDialog;

public class TermsActivity extends BaseActivity {

	public boolean showAction = false; // 是否显示同意 还是 取消

	public ProgressBar progressBar;

	public String url = null;


	/**
	 * Static route to the private showDialog, so code outside the class can raise the notice
	 * dialog on a given instance.
	 */
	public static void showTermsDialog(TermsActivity activity, String text, DialogInterface.OnDismissListener listener) {
		activity.showDialog(text, listener);
	}

	/**
	 * The dismiss listener is attached only when one is given, so a null listener just shows the
	 * dialog with no callback on dismiss.
	 */
	private void showDialog(String text, DialogInterface.OnDismissListener listener) {
		Dialog dlg = new OneButtonDialog(this)
				.setTitleText("提示")
				.setMessageText(text);
		if (listener != null) {
			dlg.setOnDismissListener(listener);
		}
		dlg.show();
	}

	/**
	 * The caller receives request code 1 with RESULT_OK from the ok button and RESULT_CANCELED
	 * from cancel. It also gets RESULT_CANCELED if the user leaves some other way, because no
	 * result was set.
	 */
	public static void startWithAction(Activity activity) {
		Intent intent = new Intent(activity, TermsActivity.class);
		intent.putExtra("showAction", true);
		activity.startActivityForResult(intent, 1);
	}

	public static void start(Activity activity) {
		Intent intent = new Intent(activity, TermsActivity.class);
		intent.putExtra("showAction", false);
		activity.startActivity(intent);
	}

	public static void startWithUrl(Activity activity, String url) {
		Intent intent = new Intent(activity, TermsActivity.class);
		intent.putExtra("showAction", false);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}
	public static void startWithUrlAndTitle(Activity activity, String url, String title) {
		Intent intent = new Intent(activity, TermsActivity.class);
		intent.putExtra("showAction", false);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		activity.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_activity);
		initStatusBarPadding();
		Slidr.attach(this);
		// Defaults to false when the extra is absent, so a plain Intent shows no agree bar.
		showAction = getIntent().getBooleanExtra("showAction", false);
		url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");

		// A null or empty title keeps whatever title the layout gives the bar.
		if(!TextUtils.isEmpty(title)){
			((CommonTitleBar) findViewById(R.id.toolbar)).setTitle(title);
		}


		// The buttons are wired only in this mode; otherwise the action area keeps the visibility
		// the layout gives it.
		if (showAction) {
			findViewById(R.id.action).setVisibility(View.VISIBLE);
			findViewById(R.id.ok).setOnClickListener(v -> {
				setResult(Activity.RESULT_OK);
				finish();
			});

			findViewById(R.id.cancel).setOnClickListener(v -> {
				setResult(Activity.RESULT_CANCELED);
				finish();
			});
		}

		// Assigned before the web clients are attached; getProgressBar returns null until onCreate
		// reaches this point.
		progressBar = findViewById(R.id.progress);
		WebView webView = findViewById(R.id.web_view);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		WebSettings webSettings = webView.getSettings();
		/**
		 * 让WebView支持js
		 **/
		webSettings.setJavaScriptEnabled(true);
		/**
		 * 让WebView支持访问本地文件
		 **/
		webSettings.setAllowFileAccess(true);
		/**
		 * 让WebView支持缩放
		 **/
		webSettings.setBuiltInZoomControls(true);

		/**
		 * WebView设置缓存模式
		 **/
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		/**
		 * 让WebView支持DOM storage API
		 **/
		webSettings.setDomStorageEnabled(true);

		/**
		 * 让WebView支持Geolocation
		 **/
		webSettings.setGeolocationEnabled(true);

		webView.setWebViewClient(new TermsWebViewClient(this));

		webView.setWebChromeClient(new TermsWebChromeClient(this));
		// A null or empty url falls back to the host from the GlobalData config, or to the fixed
		// host when the config or its host is missing. For a host h, the page loaded is h followed
		// by /user/standard.
		if (TextUtils.isEmpty(url)) {
			String api_host = null;
			if(GlobalData.getConfig(getApplicationContext())!=null){
				api_host =  GlobalData.getConfig(getApplicationContext()).getApi_host();
			}
			if(TextUtils.isEmpty(api_host)){
				api_host = "http://api.platform.example";
			}

			webView.loadUrl(api_host + "/user/standard");
		} else {
			webView.loadUrl(url);
		}
	}


	public static ProgressBar getProgressBar(TermsActivity activity) {
		return activity.progressBar;
	}
}
