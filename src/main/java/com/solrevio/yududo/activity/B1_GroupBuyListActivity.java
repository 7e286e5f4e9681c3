/*
 * Shows group-buy goods in a pull-to-refresh list, with a horizontal row of category tabs built
 * from the first response that carries categories. Every request goes through GroupBuyListModel,
 * which answers in OnMessageResponse. That ends the refresh or load-more spinner, hands the
 * model's lists to setContent and enables paging from the response's "paginated.more". The
 * isSetAdapter flag is set by a tab tap, a refresh or a load-more before its request, and decides
 * whether setContent rebuilds the adapter or only refreshes the current one. A top-right menu and
 * the cart icon lead to search, personal and cart screens or to SysApplication's exit, and send
 * users with no saved "uid" to sign-in first.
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.umeng.analytics.MobclickAgent;
import com.solrevio.BeeFramework.activity.BaseActivity;
import com.solrevio.BeeFramework.model.BusinessResponse;
import com.solrevio.BeeFramework.view.ToastView;
import com.solrevio.yududo.EcmobileManager;
import com.solrevio.yududo.R;
import com.solrevio.yududo.SysApplication;
import com.solrevio.yududo.adapter.B1_GroupBuyListAdapter;
import com.solrevio.yududo.model.GroupBuyListModel;
import com.solrevio.yududo.model.ShoppingCartModel;
import com.solrevio.yududo.protocol.FILTER;
import com.solrevio.yududo.protocol.PAGINATED;

import org.json.JSONException;
import org.json.JSONObject;

public class B1_GroupBuyListActivity extends BaseActivity implements BusinessResponse, XListView.IXListViewListener ,View.OnClickListener
{
	private ImageView backImageButton;
	private View null_pager;
	private ImageView bg;
	
	private LinearLayout mGallery;
	private XListView goodlistView;
	private ImageView shopping_cart;
	private GroupBuyListModel dataModel;
	private PAGINATED paginated;
	private B1_GroupBuyListAdapter listAdapter;
	
	
	protected class TitleCellHolder 
	{
		public ImageView orderIconImageView;
		public TextView titleTextView;
		public RelativeLayout tabRelative;
		public ImageView triangleImageView;
	}
	
	private TextView good_list_shopping_cart_num;
	private LinearLayout good_list_shopping_cart_num_bg;
	/**
	 * True makes the next setContent build a fresh adapter over the model's goods list. False is
	 * set only by onLoadMore, and keeps the adapter while swapping in the model's list and calling
	 * notifyDataSetChanged.
	 */
	private boolean isSetAdapter = true;
	/**
	 * Category sent by a refresh. It stays "0" until a tab is tapped, while onCreate's first
	 * request uses an empty id.
	 */
	private String categoryid = "0";
	/**
	 * Written only from the filter screen's result in onActivityResult.
	 */
	FILTER filter = new FILTER();
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b1_groupbuy_list);

		SysApplication.getInstance().addActivity(this);
		// The "uid" stored under "userInfo" decides, here and in the menu, whether the cart and
		// personal screens open or sign-in comes first.
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);  
	    editor = shared.edit();                                                                         
		
		backImageButton = (ImageView)findViewById(R.id.top_view_back);
		backImageButton.setOnClickListener(this);
		 
		
		// 顶部右侧菜单按钮
		 RelativeLayout top_right_button_new = (RelativeLayout) findViewById(R.id.top_right_button_new); 
		 top_right_button_new.setVisibility(View.VISIBLE);
		 ImageView top_view_history = (ImageView) findViewById(R.id.top_view_history);
		 top_view_history.setVisibility(View.GONE);
		 ImageView rightFilterButton = (ImageView) findViewById(R.id.top_view_dian);
		 // Only the dots icon is wired to onClick at this point; the menu's own items get their
		 // listeners each time the menu is opened.
		 rightFilterButton.setOnClickListener(this);
		 
		TextView titleTextView = (TextView)findViewById(R.id.top_view_text);
		String det = this.getBaseContext().getResources().getString(R.string.todaycell);
		titleTextView.setText(det);
		
		shopping_cart = (ImageView) findViewById(R.id.good_list_shopping_cart);
		shopping_cart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty or missing uid counts as signed out: sign-in opens with a "not logged
				// in" toast, and the cart does not open.
				if (B1_GroupBuyListActivity.this.shared.getString("uid", "").equals("")) {
	    			Intent intent = new Intent(B1_GroupBuyListActivity.this, A0_SigninActivity_wjx.class);
	    			startActivity(intent);
	    			overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
	    			String nol = getBaseContext().getResources().getString(R.string.no_login);
	    			ToastView toast = new ToastView(B1_GroupBuyListActivity.this, nol);
	    			toast.setGravity(Gravity.CENTER, 0, 0);
	    			toast.show();
	    		} else {
	    			Intent it = new Intent(B1_GroupBuyListActivity.this, C0_ShoppingCartActivity.class);
	    			startActivity(it);
	    		}
			}
		});
		
		good_list_shopping_cart_num = (TextView) findViewById(R.id.good_list_shopping_cart_num);
		good_list_shopping_cart_num_bg = (LinearLayout) findViewById(R.id.good_list_shopping_cart_num_bg);
		// The badge hides at zero goods and otherwise shows the count; setContent and onResume
		// repeat this so the badge follows ShoppingCartModel.
		if (ShoppingCartModel.getInstance().goods_num == 0) {
			good_list_shopping_cart_num_bg.setVisibility(View.GONE);
		} else {
			good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
			if (ShoppingCartModel.getInstance() != null) {
				good_list_shopping_cart_num.setText(ShoppingCartModel.getInstance().goods_num+"");
			}
		}
		
		bg = (ImageView) findViewById(R.id.goodslist_bg);
				
		null_pager = findViewById(R.id.null_pager);
		
		goodlistView = (XListView) findViewById(R.id.goods_listview);
		// Load-more starts enabled; each group-buy response then switches it from paginated.more.
		goodlistView.setPullLoadEnable(true);
		goodlistView.setRefreshTime();
		// Refresh and load-more callbacks both arrive with id 1, which this activity does not
		// read.
		goodlistView.setXListViewListener(this,1);
		
		dataModel = new GroupBuyListModel(this);
		dataModel.addResponseListener(this);
		
		// Requests the first page with an empty category id; its response builds the tabs and the
		// list in setContent.
		dataModel.fetchPreSearch("",0);
		
	}
	
	/**
	 * While the model has no categories, the empty page shows and listAdapter stays null, so every
	 * later response tries the first-time path again. The tabs are therefore built from the first
	 * response that has categories and are never rebuilt. Later responses only update the list,
	 * and every call ends by refreshing the cart badge.
	 */
	public void setContent()
	{
		if(null == listAdapter) 
		{
			if(dataModel.groupbuy_cate_list.size() == 0)
			{
				bg.setVisibility(View.GONE);
				null_pager.setVisibility(View.VISIBLE);
			}
			else
			{
				bg.setVisibility(View.GONE);
				null_pager.setVisibility(View.GONE);
				// The adapter is handed the model's goods list itself; no copy is made here.
				listAdapter = new B1_GroupBuyListAdapter(this, dataModel.groupbuy_goods_list);
				goodlistView.setAdapter(listAdapter);
				HorizontalScrollView scrollView = (HorizontalScrollView)findViewById(R.id.scrollView);
				scrollView.setHorizontalScrollBarEnabled(false);
				
				 mGallery = (LinearLayout)findViewById(R.id.id_gallery); 
				 // One tab per category, inflated into mGallery in list order.
				 for(int i = 0 ; i < dataModel.groupbuy_cate_list.size() ; ++i) 
				 {
					 View view = LayoutInflater.from(this).inflate(R.layout.commodity_toolbar, mGallery, false);
					 TextView categoryName = (TextView)view.findViewById(R.id.filter_title_tabitem);
					 View activityView = view.findViewById(R.id.filter_line_tabitem);
					 categoryName.setText(dataModel.groupbuy_cate_list.get(i).cat_name);
					 
					 if(i == 0) 
					 {
						 categoryName.setTextColor(getResources().getColor(R.color.white));
						 activityView.setVisibility(View.VISIBLE);
					 }
					 else 
					 {
						 categoryName.setTextColor(getResources().getColor(R.color.gray));
						 activityView.setVisibility(View.INVISIBLE);
					 }
					 
					 // A tap grays every tab, highlights the tapped one and reloads page 0 of its
					 // category with a fresh adapter.
					 view.setOnClickListener(new View.OnClickListener() 
					 {
						@Override
						public void onClick(View v) 
						{
							for(int j = 0 ; j < mGallery.getChildCount() ; ++j) 
							{
								TextView categoryName = (TextView)mGallery.getChildAt(j).findViewById(R.id.filter_title_tabitem);
								View activityView = mGallery.getChildAt(j).findViewById(R.id.filter_line_tabitem);
								categoryName.setTextColor(getResources().getColor(R.color.gray));
								activityView.setVisibility(View.INVISIBLE);
							}
							
							TextView categoryName = (TextView)v.findViewById(R.id.filter_title_tabitem);
							View activityView = v.findViewById(R.id.filter_line_tabitem);
							categoryName.setTextColor(getResources().getColor(R.color.white));
							activityView.setVisibility(View.VISIBLE);
							isSetAdapter = true;
							// v.getId() is the loop index set by setId(i) below, so the third tab
							// reads groupbuy_cate_list.get(2).
							categoryid = dataModel.groupbuy_cate_list.get(v.getId()).id;
							dataModel.fetchPreSearch(categoryid,0);
						}
					});
					 
					// The view id doubles as the category index that the click listener reads
					// back.
					view.setId(i);
					mGallery.addView(view);
				}	
			 }
		}
		else 
		{
			// Refresh and tab taps replace the adapter so the list starts over. Load-more keeps
			// the adapter and points it at the model's current list.
			if(isSetAdapter)
			{
				listAdapter = new B1_GroupBuyListAdapter(this, dataModel.groupbuy_goods_list);
				goodlistView.setAdapter(listAdapter);
			}
			else 
			{
				listAdapter.dataList = dataModel.groupbuy_goods_list;
				listAdapter.notifyDataSetChanged();
			}
		}
		if (ShoppingCartModel.getInstance().goods_num == 0) {
			good_list_shopping_cart_num_bg.setVisibility(View.GONE);
		} else {
			good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
			if (ShoppingCartModel.getInstance() != null) {
				good_list_shopping_cart_num.setText(ShoppingCartModel.getInstance().goods_num +"");
			}
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Only group-buy responses are handled; any other URL is ignored.
		if(url.contains("/groupbuy")) 
		{
			goodlistView.stopRefresh();
			goodlistView.stopLoadMore();
			goodlistView.setRefreshTime();
			setContent();
			// A fresh PAGINATED per response keeps onLoadMore on the latest count. A "more" of 0
			// turns off pull-to-load until a later response reports more again.
			paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			if(paginated.more==0){
				goodlistView.setPullLoadEnable(false);
			}else{
				goodlistView.setPullLoadEnable(true);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back arrow and the back key both finish with the same slide-left animation.
		case R.id.top_view_back:
		{
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			
			break;
		}
		// Toggles the dropdown and its pointer image. Opening it wires the search, home and
		// personal items back to this method and hides the share item.
		case R.id.top_view_dian:
		{
			LinearLayout top_but_lin = (LinearLayout)this.findViewById(R.id.top_but_lin);
			 ImageView top_view_tabtwo = (ImageView) findViewById(R.id.top_view_tabtwo);
			  if(top_but_lin.getVisibility()==View.GONE){
				  TextView top_share_ture=(TextView)this.findViewById(R.id.top_share_ture);
				  TextView top_sousuo_ture=(TextView)this.findViewById(R.id.top_sousuo_ture);
				  TextView top_home_ture=(TextView)this.findViewById(R.id.top_home_ture);
				  TextView top_geren_ture=(TextView)this.findViewById(R.id.top_personal_ture);
				  top_view_tabtwo.setVisibility(View.VISIBLE);
				  top_but_lin.setVisibility(View.VISIBLE);
				  top_share_ture.setOnClickListener(this);
				  top_sousuo_ture.setOnClickListener(this);
				  top_home_ture.setOnClickListener(this);
				  top_geren_ture.setOnClickListener(this);
				  top_share_ture.setVisibility( View.GONE );
			  }else{
				  top_but_lin.setVisibility(View.GONE);
				  top_view_tabtwo.setVisibility(View.GONE);
			  }
			  break;
		}
		case R.id.top_sousuo_ture:
		{ 
			Intent intent=new Intent(this,B1_SearchActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			break;
		}
		// Calls SysApplication's exit instead of starting an activity; this activity registered
		// itself with SysApplication in onCreate.
		case R.id.top_home_ture:
		{
			SysApplication.getInstance().exit(); 
			break;
		}
		// Uses the same sign-in check as the cart icon.
		case R.id.top_personal_ture:
		{
			if (shared.getString("uid", "").equals("")) {
    			Intent intent = new Intent(this, A0_SigninActivity_wjx.class);
    			startActivity(intent);
    			overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
    			String nol = getBaseContext().getResources().getString(R.string.no_login);
    			ToastView toast = new ToastView(this, nol);
    			toast.setGravity(Gravity.CENTER, 0, 0);
    			toast.show();
    		}else
    		{
			Intent intent=new Intent(this,PersonalActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
    		}
			break;
		}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back finishes with a slide-out animation; all other keys get the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh(int id) 
	{
		// Reloads page 0 of the current category and replaces the adapter.
		isSetAdapter = true;
		dataModel.fetchPreSearch(categoryid,0);
	}

	@Override
	public void onLoadMore(int id) 
	{
		// Keeps the adapter, so setContent only refreshes it with the model's list.
		isSetAdapter = false;
		// The request is built from the count of the last response, so the next page is taken
		// relative to what is already loaded (the first page before any response).
		dataModel.fetchPreSearchMore(paginated == null ? 0 : paginated.count);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		
		switch (requestCode)
		{
		// Request code 1 carries the filter screen's result. A null intent or a missing "filter"
		// extra changes nothing.
		case  1:
			if(data!=null){
				String filter_string = data.getStringExtra("filter");
				if (filter_string!=null)
				{
					try
					{
						JSONObject filterJSONObject = new JSONObject(filter_string);
						FILTER filter = new FILTER();
						filter.fromJson(filterJSONObject);
						
						// Only category_id, price_range and brand_id are copied into the kept
						// filter; then page 0 is reloaded with an empty category id.
						this.filter.category_id = filter.category_id;
						this.filter.price_range = filter.price_range;
						this.filter.brand_id = filter.brand_id;
						
						dataModel.fetchPreSearch("",0);
					} 
					catch (JSONException e)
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
	

	
	 protected void onResume() 
	 {
	    	super.onResume();
	    	// The analytics calls run only when a Umeng key is configured, and onPause ends them
	    	// under the same check.
	    	if (EcmobileManager.getUmengKey(this) != null) 
	    	{
				MobclickAgent.onResume(this, EcmobileManager.getUmengKey(this),"");
				MobclickAgent.onPageStart("FilterPage");
			}

	    	 // Re-reads the cart count on every resume, so the badge matches ShoppingCartModel
	    	 // after the user returns from another screen.
	    	 if (ShoppingCartModel.getInstance().goods_num == 0) {
	 			good_list_shopping_cart_num_bg.setVisibility(View.GONE);
	 		} else {
	 			good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
	 			
	 			good_list_shopping_cart_num.setText(ShoppingCartModel.getInstance().goods_num+"");
	 		}
	 }
	    
	protected void onPause() 
	{
		super.onPause();
		if (EcmobileManager.getUmengKey(this) != null) 
		{
			MobclickAgent.onPageEnd("FilterPage");
			MobclickAgent.onPause(this);
		}
	}
   
}
