/*
 * Opens the page named by the "url" intent extra in a WebView with JavaScript, zoom and
 * wide-viewport fitting turned on. The title view is handed to BannerWebChromeClient, and page
 * navigation goes to BannerWebViewClient. The top back button walks the page history and closes
 * the activity only when no history is left. A bottom bar gives back, forward and reload. The
 * overflow menu offers search, home (SysApplication.exit()) and a personal page that requires a
 * non-empty "uid" in preferences.
 */
package com.solrevio.yududo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevio.BeeFramework.activity.BaseActivity;
import com.solrevio.BeeFramework.view.ToastView;
import com.solrevio.yududo.R;
import com.solrevio.yududo.SysApplication;
import com.solrevio.yududo.component.BannerWebChromeClient;
import com.solrevio.yududo.component.BannerWebViewClient;

public class BannerWebActivity extends BaseActivity implements OnClickListener{

	private ImageView back;
	private ImageView more;
	private ImageView web_back;
	private ImageView goForward;
	private ImageView reload;
	private WebView webView;
	private TextView title;

	private SharedPreferences shared;
	private Editor editor;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_web);// 主页面
		SysApplication.getInstance().addActivity(this);

		this.shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		this.editor = shared.edit();

		final RelativeLayout top_right_button_new = (RelativeLayout)findViewById(R.id.top_right_button_new);
		top_right_button_new.setVisibility(View.VISIBLE);

		ImageView history = (ImageView) findViewById(R.id.top_view_history);
		history.setVisibility(View.GONE);
		more = (ImageView) findViewById(R.id.top_view_dian);
		more.setOnClickListener(this);

		String url = getIntent().getStringExtra("url");

		title = (TextView) findViewById(R.id.top_view_text);
		this.getBaseContext().getResources().getString(R.string.browser);

		// The chrome client receives the title TextView, so the title bar follows the loaded page.
		BannerWebChromeClient webChromeClient = new BannerWebChromeClient(this, title);
		BannerWebViewClient webViewClient = new BannerWebViewClient(this);

		// 后退
		back = (ImageView) findViewById(R.id.top_view_back);
		// webView is assigned only further down, but this listener reads it at click time, after
		// onCreate has finished.
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();

				} else {
					finish();
				}
			}
		});

		// 加载网页
		webView = (WebView) findViewById(R.id.pay_web);
		webView.setWebViewClient(webViewClient);
		// The initial scale is 25 percent. Together with wide viewport and overview mode, pages
		// open zoomed out to fit the screen width.
		webView.setInitialScale(25);// 控制网页显示的缩放范围
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		//自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
		webView.loadUrl(url);
		webView.setWebChromeClient(webChromeClient);

		web_back = (ImageView)findViewById(R.id.web_back);
		web_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Unlike the top back button, this one does nothing when there is no earlier page.
				if (webView.canGoBack()) {
					webView.goBack();

				}
			}
		});
		goForward = (ImageView)findViewById(R.id.goForward);
		goForward.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// WebView.goForward has no effect when there is no forward entry, so no check is
				// needed.
				webView.goForward();
			}
		});

		reload = (ImageView)findViewById(R.id.reload);
		reload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_dian:{
			final LinearLayout top_but_lin = (LinearLayout)findViewById(R.id.top_but_lin);
			final ImageView top_view_tabtwo = (ImageView)findViewById(R.id.top_view_tabtwo);
			// The menu opens when it is hidden and closes otherwise. Its entries are wired to this
			// onClick each time it opens.
			if(top_but_lin.getVisibility() == View.GONE){
				final TextView top_share_ture = (TextView)findViewById(R.id.top_share_ture);
				final TextView top_sousuo_ture = (TextView)findViewById(R.id.top_sousuo_ture);
				final TextView top_home_ture = (TextView)findViewById(R.id.top_home_ture);
				final TextView top_geren_ture = (TextView)findViewById(R.id.top_personal_ture);
				top_view_tabtwo.setVisibility(View.VISIBLE);
				top_but_lin.setVisibility(View.VISIBLE);
				top_share_ture.setOnClickListener(this);
				top_sousuo_ture.setOnClickListener(this);
				top_home_ture.setOnClickListener(this);
				top_geren_ture.setOnClickListener(this);
			}else{
				top_but_lin.setVisibility(View.GONE);
				top_view_tabtwo.setVisibility(View.GONE);
			}
		}
		break;
		case R.id.top_sousuo_ture:{
			Intent intent = new Intent(this,B1_SearchActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
		}
		break;
		case R.id.top_home_ture:
			// Home hands off to SysApplication, the same instance this activity registers with in
			// onCreate.
			SysApplication.getInstance().exit();
			break;
		case R.id.top_personal_ture:{
			// An empty uid sends the user to sign-in with a centred toast; otherwise it opens the
			// personal page.
			if (shared.getString("uid", "").equals("")) {
				Intent intent1 = new Intent(this,A0_SigninActivity_wjx.class);
				startActivity(intent1);
				overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);

				//提示客户登录
				String nol = this.getBaseContext().getResources().getString(R.string.no_login);
				ToastView toast = new ToastView(this, nol);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
				Intent intent1 = new Intent(this,PersonalActivity.class);
				startActivity(intent1);
				overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			}
		}
		break;
		default:
			break;
		}
	}
}
