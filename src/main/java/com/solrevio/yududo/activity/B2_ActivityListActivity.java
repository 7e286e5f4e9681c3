/*
 * Shows the goods of one promotion activity, whose id comes from the launching intent, with a
 * scrolling row of category tabs that narrow the list. onCreate sets up the title bar, cart badge
 * and pull-to-refresh list, then asks the model to fetch; the model's replies come back through
 * OnMessageResponse, which calls setContent and reads the pagination to switch load-more on or
 * off. The isSetAdapter flag, set by refresh, tab clicks and load-more before each fetch, decides
 * whether setContent builds a new adapter or only swaps the data into the current one. An empty
 * "uid" in the "userInfo" preferences sends cart and personal actions to the sign-in screen
 * instead.
 */
package com.solrevio.yududo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.XListView.IXListViewListener;
import com.umeng.analytics.MobclickAgent;
import com.solrevio.BeeFramework.activity.BaseActivity;
import com.solrevio.BeeFramework.model.ActivityManagerModel;
import com.solrevio.BeeFramework.model.BusinessResponse;
import com.solrevio.BeeFramework.view.ToastView;
import com.solrevio.yududo.EcmobileManager;
import com.solrevio.yududo.R;
import com.solrevio.yududo.SysApplication;
import com.solrevio.yududo.adapter.B2_ActivityGoodsListAdapter;
import com.solrevio.yududo.model.B2ActivityListModel;
import com.solrevio.yududo.model.ShoppingCartModel;
import com.solrevio.yududo.protocol.FILTER;
import com.solrevio.yududo.protocol.PAGINATED;

import org.json.JSONException;
import org.json.JSONObject;

public class B2_ActivityListActivity extends BaseActivity implements BusinessResponse, IXListViewListener, OnClickListener {
	private ImageView backImageButton;
	private B2ActivityListModel dataModel;
	private XListView goodlistView;
	/**
	 * Receives category, price range and brand from a filter result in onActivityResult.
	 */
	FILTER filter = new FILTER();
	private ImageView bg;
	private LinearLayout mGallery;
	private View null_pager;
	private B2_ActivityGoodsListAdapter listAdapter;
	private ImageView shopping_cart;
	
	private TextView good_list_shopping_cart_num;		//购物车数量
	private LinearLayout good_list_shopping_cart_num_bg;
	private Editor editor;
	private SharedPreferences shared;
	/**
	 * Pagination from the latest list reply; it stays null until the first reply arrives, and
	 * onLoadMore then uses 0 as the offset.
	 */
	private PAGINATED paginated;
	/**
	 * True means setContent creates a fresh adapter (first load, refresh, tab change); false means
	 * it reuses the adapter and only replaces its data (load more).
	 */
	private boolean isSetAdapter=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.b1_groupbuy_list);
		// The "userInfo" file holds the uid checked by the sign-in gates.
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		this.editor = shared.edit();
		
		backImageButton = (ImageView) findViewById(R.id.top_view_back);
		backImageButton.setOnClickListener(this);
		
		// Shows the right-hand menu button and hides the history icon; top_view_dian opens and
		// closes the drop-down menu in onClick.
		RelativeLayout rl= (RelativeLayout)findViewById(R.id.top_right_button_new);
		rl.setVisibility(View.VISIBLE);
		ImageView iv= (ImageView)findViewById(R.id.top_view_history);
		iv.setVisibility(View.GONE);
		ImageView iv_dian= (ImageView)findViewById(R.id.top_view_dian);
		iv_dian.setOnClickListener(this);
		
		
		TextView textView = (TextView) findViewById(R.id.top_view_text);
		String det=getBaseContext().getResources().getString(R.string.activity);
		textView.setText(det);
		
		shopping_cart = (ImageView) findViewById(R.id.good_list_shopping_cart);
		shopping_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty uid means nobody is signed in, so the sign-in screen opens with a toast
				// instead of the cart.
				if (!shared.getString("uid", "").equals("")) {
					Intent it = new Intent(B2_ActivityListActivity.this, C0_ShoppingCartActivity.class);
					startActivity(it);
				}else{
					Intent intent = new Intent(B2_ActivityListActivity.this, A0_SigninActivity_wjx.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_buttom_in,R.anim.push_buttom_out);
					String nol=getBaseContext().getResources().getString(R.string.no_login);
					ToastView toast = new ToastView(B2_ActivityListActivity.this, nol);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
		
		good_list_shopping_cart_num = (TextView)findViewById(R.id.good_list_shopping_cart_num);
		good_list_shopping_cart_num_bg = (LinearLayout)findViewById(R.id.good_list_shopping_cart_num_bg);
		
		// The badge is hidden at zero items and otherwise shows the count; setContent and onResume
		// repeat this check so the badge follows cart changes.
		if (ShoppingCartModel.getInstance().goods_num == 0) {
			good_list_shopping_cart_num_bg.setVisibility(View.GONE);
		}else {
			good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
			if (ShoppingCartModel.getInstance() != null) {	
				good_list_shopping_cart_num.setText(ShoppingCartModel.getInstance().goods_num+"");
			}
		}
		
		bg = (ImageView)findViewById(R.id.goodslist_bg);
		null_pager = findViewById(R.id.null_pager);
		
		goodlistView = (XListView) findViewById(R.id.goods_listview);
		// Load-more starts enabled and is switched off by OnMessageResponse once a reply reports
		// no more pages.
		goodlistView.setPullLoadEnable(true);
		goodlistView.setRefreshTime();
		goodlistView.setXListViewListener(this,1);
		
		dataModel = new B2ActivityListModel(this);
		dataModel.addResponseListener(this);
		// The first request uses the intent's act_id with category "0"; its reply arrives in
		// OnMessageResponse.
		dataModel.id = getIntent().getStringExtra("act_id");
		dataModel.cat_id = "0";
		dataModel.fetchPreSearch();
	}
	/**
	 * Runs after every list reply. While no adapter exists it either shows the empty page or
	 * builds the adapter and the tab row, so the tabs are created only once; afterwards it just
	 * updates the list.
	 */
	public void setContent(){
		if(listAdapter==null){
			// With no categories, listAdapter stays null, so the next reply goes through this
			// first-load branch again.
			if (dataModel.b2_cate_list.size() == 0) {
				bg.setVisibility(View.GONE);
				null_pager.setVisibility(View.VISIBLE);
			} else{
				bg.setVisibility(View.GONE);
				null_pager.setVisibility(View.GONE);
				listAdapter = new B2_ActivityGoodsListAdapter(this, dataModel.b2_goods_list,getIntent().getStringExtra("act_name") );
				goodlistView.setAdapter(listAdapter);
				
				HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
				horizontalScrollView.setHorizontalScrollBarEnabled(false);
				mGallery = (LinearLayout) findViewById(R.id.id_gallery);
				// One tab per category, in list order; only the first starts selected (white text,
				// visible underline).
				for (int i = 0; i < dataModel.b2_cate_list.size(); i++) {
					View view = LayoutInflater.from(this).inflate(R.layout.commodity_toolbar, mGallery, false);
					TextView categoryName = (TextView) view.findViewById(R.id.filter_title_tabitem);
					View activityView = view.findViewById(R.id.filter_line_tabitem);
					categoryName.setText(dataModel.b2_cate_list.get(i).cat_name);
					if (i == 0) {
						categoryName.setTextColor(getResources().getColor(R.color.white));
						activityView.setVisibility(View.VISIBLE);
					} else {
						categoryName.setTextColor(getResources().getColor(R.color.gray));
						activityView.setVisibility(View.INVISIBLE);
					}
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Clearing every tab before highlighting the clicked one keeps exactly
							// one tab selected.
							for (int j = 0; j < mGallery.getChildCount(); j++) {
								TextView categoryName = (TextView) mGallery.getChildAt(j).findViewById(R.id.filter_title_tabitem);
								View activityView = mGallery.getChildAt(j).findViewById(R.id.filter_line_tabitem);
								categoryName.setTextColor(getResources().getColor(R.color.gray));
								activityView.setVisibility(View.INVISIBLE);
							}
							TextView categoryName = (TextView) v.findViewById(R.id.filter_title_tabitem);
							View activityView = v.findViewById(R.id.filter_line_tabitem);
							categoryName.setTextColor(getResources().getColor(R.color.white));
							activityView.setVisibility(View.VISIBLE);
							// A tab change reloads from the start, so setContent must build a new
							// adapter rather than append to the old list.
							B2_ActivityListActivity.this.isSetAdapter=true;
							// the tab's view id is its index in the category list
							B2_ActivityListActivity.this.dataModel.cat_id=dataModel.b2_cate_list.get(v.getId()).id;
							B2_ActivityListActivity.this.dataModel.fetchPreSearch();
						}
					});
					// The index doubles as the view id that the click handler uses: the third tab
					// gets id 2 and selects b2_cate_list.get(2).id.
					view.setId(i);
					mGallery.addView(view);
				}
			}
		}else{
			// Refresh and tab changes replace the adapter; load-more keeps it and points its
			// dataList at the model's list before notifying.
			if(isSetAdapter){
				listAdapter = new B2_ActivityGoodsListAdapter( this,dataModel.b2_goods_list,getIntent().getStringExtra("act_name"));
				goodlistView.setAdapter(listAdapter);
			} else{
				listAdapter.dataList=dataModel.b2_goods_list;
				listAdapter.notifyDataSetChanged();
			}
		}
		if (ShoppingCartModel.getInstance().goods_num == 0) {
			good_list_shopping_cart_num_bg.setVisibility(View.GONE);
		}else {
			good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
			if (ShoppingCartModel.getInstance() != null) {	
				good_list_shopping_cart_num.setText(ShoppingCartModel.getInstance().goods_num+"");
			}
		}
	}

	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		
		// Both URL patterns are handled the same way, and replies for any other URL are ignored.
		// The list's spinners are stopped before the content is rebuilt.
		if (url.contains("/activity&act=goods_list")) {
			goodlistView.stopRefresh();
			goodlistView.stopLoadMore();
			goodlistView.setRefreshTime();
			setContent();
			paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			// A "more" of 0 means the last page has arrived, so pull-to-load is turned off; any
			// other value turns it back on.
			if (paginated.more == 0) {
				goodlistView.setPullLoadEnable(false);
			} else {
				goodlistView.setPullLoadEnable(true);
			}
		}else if(url.contains("/topicActivity")){
			goodlistView.stopRefresh();
			goodlistView.stopLoadMore();
			goodlistView.setRefreshTime();
			setContent();
			paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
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
		case R.id.top_view_dian:
			LinearLayout top_but_lin = (LinearLayout) findViewById(R.id.top_but_lin);
			ImageView top_view_tabtwo = (ImageView) findViewById(R.id.top_view_tabtwo);
			// The menu is hidden at first, so the first tap opens it, attaches this activity as
			// the click listener for its items and hides the share item; the next tap closes it.
			if(top_but_lin.getVisibility() == View.GONE){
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
				}else{
					top_but_lin.setVisibility(View.GONE);
					top_view_tabtwo.setVisibility(View.GONE);
				}
			
			break;
			
		case R.id.top_sousuo_ture:
			Intent intent = new Intent(this,B1_SearchActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_buttom_in,R.anim.push_buttom_out);
			break;
		case R.id.top_home_ture:
		  	// Home finishes every activity in the shared visible list, which returns the user to
		  	// whatever screen is left under them.
		  	if(ActivityManagerModel.visibleActivityList.size() > 0){
	    		for(int i=0;i<ActivityManagerModel.visibleActivityList.size();i++){
	    			ActivityManagerModel.visibleActivityList.get(i).finish();
	    			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	    		}
   	    }
			break;
			
		case R.id.top_personal_ture:
		  	// Same sign-in gate as the cart button: without a uid the sign-in screen opens,
		  	// otherwise the personal page does.
		  	if(shared.getString("uid", "").equals("")){
			    	intent=new Intent(this, A0_SigninActivity_wjx.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_buttom_in,R.anim.push_buttom_out);
					String nol=getBaseContext().getResources().getString(R.string.no_login);
					ToastView toast = new ToastView(this, nol);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
   	    	}else{
			    	intent=new Intent(this, PersonalActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_buttom_in,R.anim.push_buttom_out);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the slide-out animation and returns false. Every other key gets the
		// default handling.
		boolean isKeyBackDownFlag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			isKeyBackDownFlag = false;
		}
		return isKeyBackDownFlag && super.onKeyDown(keyCode, event);
	}
	protected class TitleCellHolder {
		public TextView titleTextView;
		public ImageView triangleImageView;
		public ImageView orderIconImageView;
		public RelativeLayout tabRelative;
	}
	@Override
	public void onRefresh(int id) {
		// Pull-down reloads the current activity and category from the start with a new adapter.
		isSetAdapter=true;
		dataModel.fetchPreSearch();
	}
	@Override
	public void onLoadMore(int id) {
		// Tells setContent to reuse the adapter so the next page extends the shown list.
		isSetAdapter=false;
		// The number of items already loaded, from the last pagination, is sent as the offset for
		// the next page (0, the first page, before any).
		dataModel.fetchPreSearchMore(paginated == null ? 0 : paginated.count);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 carries a filter. A null result intent returns without fetching, and
		// a null "filter" string is ignored.
		switch (requestCode) {
		case 1:
			String filter_string = null;
			if (data != null) {
				filter_string = data.getStringExtra("filter");
			} else {
				return;
			}
			if (filter_string != null) {
				try {
					// The JSON is parsed into a temporary FILTER, and only category, price range
					// and brand are copied into the field before a fresh fetch. If the JSON cannot
					// be parsed, the trace is printed and nothing is fetched.
					JSONObject filterJSONObject = new JSONObject(filter_string);
					FILTER filter = new FILTER();
					filter.fromJson(filterJSONObject);
					this.filter.category_id = filter.category_id;
					this.filter.price_range = filter.price_range;
					this.filter.brand_id = filter.brand_id;
					dataModel.fetchPreSearch();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Analytics run only when a Umeng key is configured, and page timing is recorded under
		// "FilterPage"; onPause closes the same page under the same condition.
		if (EcmobileManager.getUmengKey(this) != null) {
			MobclickAgent.onResume(this, EcmobileManager.getUmengKey(this), "");
			MobclickAgent.onPageStart("FilterPage");
		}
		
		// The badge is refreshed on every resume because the cart may have changed on another
		// screen.
		if (ShoppingCartModel.getInstance().goods_num == 0) {
			good_list_shopping_cart_num_bg.setVisibility(View.GONE);
		}else {
			good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
			good_list_shopping_cart_num.setText(ShoppingCartModel.getInstance().goods_num+"");
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (EcmobileManager.getUmengKey(this) != null) {
			MobclickAgent.onPageEnd("FilterPage");
			MobclickAgent.onPause(this);
		}
	}
}
