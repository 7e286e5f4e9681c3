/*
 * Shows a paginated list of everyday-fresh goods with pull-to-refresh, load-more, a cart count
 * badge and a drop-down top menu. onCreate wires the views, adds a header and starts the first
 * fetch through EverydayFreshGoodsListModel, which reports back to OnMessageResponse. For /topic
 * responses that handler stops the list's spinners, calls setContent to bind the data, then reads
 * the pagination block to turn load-more on or off. onRefresh and onLoadMore set isSetAdapter
 * before fetching, which decides whether setContent builds a new adapter or updates the existing
 * one. The cart badge is recomputed from ShoppingCartModel in onCreate, setContent and onResume.
 */
package com.solrevio.yududo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.umeng.analytics.MobclickAgent;
import com.solrevio.BeeFramework.activity.BaseActivity;
import com.solrevio.BeeFramework.adapter.BeeBaseAdapter;
import com.solrevio.BeeFramework.model.BusinessResponse;
import com.solrevio.BeeFramework.view.ToastView;
import com.solrevio.yududo.EcmobileManager;
import com.solrevio.yududo.R;
import com.solrevio.yududo.SysApplication;
import com.solrevio.yududo.adapter.B1_EverydayFreshListAdapter;
import com.solrevio.yududo.adapter.GoodListLargeListActivityAdapter;
import com.solrevio.yududo.model.EverydayFreshGoodsListModel;
import com.solrevio.yududo.model.ShoppingCartModel;
import com.solrevio.yududo.protocol.FILTER;
import com.solrevio.yududo.protocol.PAGINATED;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BusinessResponse so the model can deliver responses here, and the XListView listener
 * so pull gestures reach onRefresh and onLoadMore.
 */
public class B1_EverydayFreshListActivity extends BaseActivity implements BusinessResponse,
		XListView.IXListViewListener, View.OnClickListener {
	// intent extras
	public static final String TITLE = "title";
	public static final String KEYWORD = "keyword";
	public static final String CATEGORY_ID = "category_id";
	public static final String FILTER = "filter";

	// local parameter
	public static final int PRICE_DESC_INT = 1;
	public static final int PRICE_ASC_INT = 2;
	public static final int IS_HOT = 0;

	private XListView goodlistView;
	private B1_EverydayFreshListAdapter listAdapter;
	private View null_pager;
	private ImageView bg;
	private ImageView item_grid_button;
	private View top_view;
	private ImageView shopping_cart;
	private TextView good_list_shopping_cart_num;
	private LinearLayout good_list_shopping_cart_num_bg;
	private ImageView backImageButton;
	private EverydayFreshGoodsListModel dataModel;
	private GoodListLargeListActivityAdapter largeListActivityAdapter;
	private BeeBaseAdapter currentAdapter;
	private int flag = 0;
	/**
	 * Null until the first /topic response; onLoadMore reads its count as the next offset.
	 */
	PAGINATED paginated;
	String filter_string;
	public String predefine_category_id;

	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b1_everydayfresh_list);
		// Registers this activity with SysApplication, whose exit() is called from the home menu
		// entry.
		SysApplication.getInstance().addActivity(this);

		top_view = findViewById(R.id.top_view);
		top_view.setOnClickListener(this);

		// An empty or absent "uid" in these preferences counts as signed out; both the cart button
		// and the personal menu entry check it.
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();

		backImageButton = (ImageView) findViewById(R.id.top_view_back);
		backImageButton.setOnClickListener(this);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.top_right_button_new);
		layout.setVisibility(View.VISIBLE);

		ImageView history = (ImageView) findViewById(R.id.top_view_history);
		history.setVisibility(View.GONE);
		ImageView more = (ImageView) findViewById(R.id.top_view_dian);
		more.setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.top_view_text);
		String det = this.getBaseContext().getResources().getString(R.string.everydayfresh);
		title.setText(det);

		 shopping_cart = (ImageView)findViewById(R.id.good_list_shopping_cart);
		 shopping_cart.setOnClickListener(new View.OnClickListener() {

		 @Override
		 public void onClick(View v) {
		  // A signed-out user is sent to sign-in with a bottom slide and a centred toast instead
		  // of reaching the cart.
		  if(shared.getString("uid", "").equals("")){
		   Intent intent = new Intent(B1_EverydayFreshListActivity.this, A0_SigninActivity_wjx.class);
		   startActivity(intent);
		   overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);

		   String nol = B1_EverydayFreshListActivity.this.getBaseContext().getResources().getString(R.string.no_login);
		   ToastView toast = new ToastView(B1_EverydayFreshListActivity.this, nol);
		   toast.setGravity(Gravity.CENTER, 0, 0);
		   toast.show();
		  }else{
		      Intent it = new Intent(B1_EverydayFreshListActivity.this,C0_ShoppingCartActivity.class);
		      startActivity(it);
		  
		  }
		 }

		 });

		good_list_shopping_cart_num = (TextView) findViewById(R.id.good_list_shopping_cart_num);
		good_list_shopping_cart_num_bg = (LinearLayout) findViewById(R.id.good_list_shopping_cart_num_bg);
		// The badge is hidden at zero; otherwise it shows the count as text, e.g. goods_num 3
		// displays "3".
		if (ShoppingCartModel.getInstance().goods_num == 0) {
			good_list_shopping_cart_num_bg.setVisibility(View.GONE);
		} else {
			good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
			if (ShoppingCartModel.getInstance() != null) {
				good_list_shopping_cart_num.setText(""
						+ ShoppingCartModel.getInstance().goods_num);

			}
		}

		bg = (ImageView) findViewById(R.id.goodslist_bg);

		null_pager = findViewById(R.id.null_pager);
		goodlistView = (XListView) findViewById(R.id.goods_listview);
		goodlistView.setPullLoadEnable(true);
		goodlistView.setRefreshTime();
		// Registers this activity for the refresh and load-more callbacks below.
		goodlistView.setXListViewListener(this, 1);
		
		initHeaderView();
		dataModel = new EverydayFreshGoodsListModel(this);
		dataModel.addResponseListener(this);
		// The first page is requested here; the list stays empty until OnMessageResponse calls
		// setContent.
		dataModel.fetchPreSearch();

	}
	
	private void initHeaderView(){
		
		View headerview = LayoutInflater.from(this).inflate(R.layout.b1_everydayfresh_head, null);
		// Added as a non-selectable header with no data object, before setContent ever sets an
		// adapter on the list.
		goodlistView.addHeaderView(headerview, null, false);
		
	}

	// true: rebuild the adapter (refresh); false: update the existing one (load more)
	private boolean isSetAdapter = true;
	/**
	 * While no adapter exists, an empty result only shows the empty pager and creates nothing, so
	 * the next response comes through this first branch again. A non-empty result creates the
	 * adapter. After that, a refresh replaces the adapter and a load-more points the current one
	 * at dataModel.datas and notifies it.
	 */
	public void setContent(){
		if (listAdapter == null) {
			if (dataModel.datas.size() == 0) {
				bg.setVisibility(View.GONE);
				null_pager.setVisibility(View.VISIBLE);
			} else {
				bg.setVisibility(View.GONE);
				null_pager.setVisibility(View.GONE);
				listAdapter = new B1_EverydayFreshListAdapter(this, dataModel.datas);
				goodlistView.setAdapter(listAdapter);
			}
		} else {
			if(isSetAdapter){
				listAdapter = new B1_EverydayFreshListAdapter(this, dataModel.datas);
				goodlistView.setAdapter(listAdapter);
			}else{
				listAdapter.dataList = dataModel.datas;
				listAdapter.notifyDataSetChanged();
			}
		}
		
		// Refreshed after every response so the badge follows any cart change.
		if (ShoppingCartModel.getInstance().goods_num == 0) {
			good_list_shopping_cart_num_bg.setVisibility(View.GONE);
		} else {
			good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
			if (ShoppingCartModel.getInstance() != null) {
				good_list_shopping_cart_num.setText(""
						+ ShoppingCartModel.getInstance().goods_num);

			}

		}
		
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Only /topic responses are handled; other URLs fall through with no effect. The spinners
		// are stopped before binding so the list never stays in a loading state after a reply.
		if (url.contains("/topic")) {
			goodlistView.stopRefresh();
			goodlistView.stopLoadMore();
			goodlistView.setRefreshTime();
			setContent();

			paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));

			// more == 0 means no further page, so pull-to-load is disabled; any other value
			// re-enables it.
			if (paginated.more == 0) {
				goodlistView.setPullLoadEnable(false);
			} else {
				goodlistView.setPullLoadEnable(true);
			}		
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_view_back:
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		// Toggles the drop-down menu. Its entry listeners are attached each time it opens, and the
		// share entry is always hidden.
		case R.id.top_view_dian:
			LinearLayout top_but_lin = (LinearLayout) findViewById(R.id.top_but_lin);
			ImageView top_view_tabtwo = (ImageView) findViewById(R.id.top_view_tabtwo);
			if (top_but_lin.getVisibility() == View.GONE) {
				TextView top_share_ture = (TextView) findViewById(R.id.top_share_ture);
				TextView top_sousuo_ture = (TextView) findViewById(R.id.top_sousuo_ture);
				TextView top_home_ture = (TextView) findViewById(R.id.top_home_ture);
				TextView top_geren_ture = (TextView) findViewById(R.id.top_personal_ture);
				top_view_tabtwo.setVisibility(View.VISIBLE);
				top_but_lin.setVisibility(View.VISIBLE);
				top_share_ture.setOnClickListener(this);
				top_sousuo_ture.setOnClickListener(this);
				top_home_ture.setOnClickListener(this);
				top_geren_ture.setOnClickListener(this);
				top_share_ture.setVisibility(View.GONE);
			} else {
				top_but_lin.setVisibility(View.GONE);
				top_view_tabtwo.setVisibility(View.GONE);
			}

			break;
		case R.id.top_sousuo_ture:
			Intent intent = new Intent(B1_EverydayFreshListActivity.this, B1_SearchActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			break;
		case R.id.top_home_ture:
			// Calls exit() on the application object this activity registered with in onCreate.
			SysApplication.getInstance().exit();
			break;
		case R.id.top_personal_ture:
			// Same sign-in check as the cart button: without a uid the user goes to sign-in with a
			// toast, otherwise to the personal page.
			if(shared.getString("uid", "").equals("")){
				Intent intent2 = new Intent(B1_EverydayFreshListActivity.this, A0_SigninActivity_wjx.class);
				startActivity(intent2);
				overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
				
				String nol = this.getBaseContext().getResources().getString(R.string.no_login);
				ToastView toast = new ToastView(B1_EverydayFreshListActivity.this, nol);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
				Intent intent3 = new Intent(B1_EverydayFreshListActivity.this, PersonalActivity.class);
				startActivity(intent3);
				overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
				
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes with the same slide-out as the top back button. Every other key
		// gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	protected class TitleCellHolder {
		public RelativeLayout tabRelative;
		public TextView titleTextView;
		public ImageView orderIconImageView;
		public ImageView triangleImageView;
	}

	@Override
	public void onRefresh(int id) {
		// Tells setContent to build a fresh adapter from the reloaded data rather than patch the
		// old one.
		isSetAdapter = true;
		dataModel.fetchPreSearch();

	}

	@Override
	public void onLoadMore(int id) {
		// Tells setContent to keep the current adapter and only swap in dataModel.datas and notify
		// it.
		isSetAdapter = false;
		// paginated is assigned only in OnMessageResponse, so the offset passed here is the count
		// from the last /topic response (0, the first page, before any).
		dataModel.fetchPreSearchMore(paginated == null ? 0 : paginated.count);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request code 1 is handled. A null intent or a missing filter extra does nothing,
		// and malformed JSON is printed with no fetch made.
		switch (requestCode)
		{
		case 1:
			if (data != null)
			{
				String filter_string = data.getStringExtra(FILTER);
				if (filter_string != null)
				{			
					try
					{
						JSONObject filterJSONObject = new JSONObject(filter_string);
						FILTER filter = new FILTER();
						filter.fromJson(filterJSONObject);
						// Reloads from the start with fetchPreSearch, the same call used for the
						// first load and for refresh.
						dataModel.fetchPreSearch();
					} catch (JSONException e)
					{
						e.printStackTrace();
					}
	
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// Umeng tracking runs only when a key is configured; the "FilterPage" start here pairs
		// with the page end in onPause.
		if (EcmobileManager.getUmengKey(this) != null)
		{
			MobclickAgent.onResume(this, EcmobileManager.getUmengKey(this),""); 
			MobclickAgent.onPageStart("FilterPage");
		}
		// Recomputed on resume so the badge shows the current count after returning from the cart
		// or another screen.
		if (ShoppingCartModel.getInstance().goods_num == 0) {
			good_list_shopping_cart_num_bg.setVisibility(View.GONE);
		} else {
			good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
			good_list_shopping_cart_num.setText(""
					+ ShoppingCartModel.getInstance().goods_num);

		}		
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		
		// The same key guard as onResume keeps the page-end and pause calls paired with the start
		// and resume calls made there.
		if (EcmobileManager.getUmengKey(this) != null)
		{
			MobclickAgent.onPageEnd("FilterPage");
			MobclickAgent.onPause(this);
		}
		
	}
}
