/*
 * Shows a list of activities fetched through ActivityListModel, with a row of category tabs,
 * pull-to-refresh and load-more on an XListView, a shopping-cart badge and a drop-down top menu.
 * onCreate registers this screen as the model's response listener and asks for category "0". Each
 * reply whose URL contains "/activity" arrives in OnMessageResponse, which stops the list's
 * spinners, calls setContent and then turns load-more on or off from the paging block. The
 * isSetAdapter flag, set by refresh, tab clicks and load-more, tells setContent whether to build a
 * new adapter or append to the current one, and cat_id carries the chosen category into later
 * refreshes.
 */
package com.solrevio.yududo.activity;

import android.app.Activity;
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
import com.solrevio.yududo.adapter.B1_ActivityListAdapter;
import com.solrevio.yududo.model.ActivityListModel;
import com.solrevio.yududo.model.ShoppingCartModel;
import com.solrevio.yududo.protocol.FILTER;
import com.solrevio.yududo.protocol.PAGINATED;

import org.json.JSONException;
import org.json.JSONObject;

public class B1_ActivityListActivity  extends BaseActivity implements BusinessResponse,
		XListView.IXListViewListener, View.OnClickListener {
	Activity context;
	private XListView goodlistView;
	/**
	 * Stays null until a reply brings a non-empty category list; while null, setContent takes its
	 * first-time branch, which also builds the tabs.
	 */
	private B1_ActivityListAdapter listAdapter;
	private TextView good_list_shopping_cart_num;
	private LinearLayout good_list_shopping_cart_num_bg;
	private ImageView shopping_cart;
	private ImageView backImageButton;
	private ImageView bg;
	private View null_pager;

	/**
	 * Holds the "userInfo" preferences; an empty or absent "uid" entry is how this screen decides
	 * that nobody is signed in.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;


	protected class TitleCellHolder {
		public TextView titleTextView;
		public ImageView triangleImageView;

		public ImageView orderIconImageView;
		public RelativeLayout tabRelative;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.b1_groupbuy_list);
		SysApplication.getInstance().addActivity(this);
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		backImageButton = (ImageView)findViewById(R.id.top_view_back);
		backImageButton.setOnClickListener(this);
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.top_right_button_new);
		rl.setVisibility(View.VISIBLE);

		ImageView history = (ImageView) findViewById(R.id.top_view_history);
		history.setVisibility(View.GONE);

		ImageView more = (ImageView) findViewById(R.id.top_view_dian);

		more.setOnClickListener(this);

		TextView tv = (TextView) findViewById(R.id.top_view_text);
		String det = getBaseContext().getResources().getString(R.string.activity);
		tv.setText(det);
		shopping_cart = (ImageView) findViewById(R.id.good_list_shopping_cart);
		shopping_cart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a stored uid the cart is not opened: the sign-in screen is started and a
				// centred "not logged in" toast is shown instead.
				if(shared.getString("uid", "").equals("")){
					Intent intent=new Intent(B1_ActivityListActivity.this,A0_SigninActivity_wjx.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_buttom_in,
							R.anim.push_buttom_out);

					String nol = getBaseContext().getResources().getString(
							R.string.no_login);
					ToastView toast = new ToastView(B1_ActivityListActivity.this, nol);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else{
					Intent it = new Intent(B1_ActivityListActivity.this, C0_ShoppingCartActivity.class);
					startActivity(it);
				}
			}
		});
		good_list_shopping_cart_num = (TextView)findViewById(R.id.good_list_shopping_cart_num);
		good_list_shopping_cart_num_bg = (LinearLayout)findViewById(R.id.good_list_shopping_cart_num_bg);
		// The badge is hidden when the cart holds zero goods; otherwise it shows the count as
		// text, so 3 goods displays "3".
		if(ShoppingCartModel.getInstance().goods_num==0){

			good_list_shopping_cart_num_bg.setVisibility(View.GONE);
		}else{
			good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
			if(ShoppingCartModel.getInstance()!=null){
				good_list_shopping_cart_num.setText(ShoppingCartModel.getInstance().goods_num+"");
			}
		}


		bg=(ImageView)findViewById(R.id.goodslist_bg);
		null_pager=findViewById(R.id.null_pager);
		goodlistView = (XListView) findViewById(R.id.goods_listview);

		goodlistView.setPullLoadEnable(true);
		goodlistView.setRefreshTime();
		// The id 1 given here is passed back to onRefresh and onLoadMore, which do not read it.
		goodlistView.setXListViewListener(this, 1);

		View topview = LayoutInflater.from(this).inflate(
				R.layout.b1_brandlist_top, null);

		goodlistView.addHeaderView(topview);

		// The listener is registered before the first fetch so that the reply to it reaches
		// OnMessageResponse.
		dataModel = new ActivityListModel(this);
		dataModel.addResponseListener(this);
		dataModel.fetchPreSearch("0",2);
	}

	/**
	 * Category sent with refreshes; it starts at "0" and is replaced by the id of whichever tab is
	 * clicked.
	 */
	private String cat_id = "0";




	/**
	 * True means the next setContent builds a fresh adapter (first page); false means it swaps the
	 * grown list into the current adapter (load-more).
	 */
	private boolean isSetAdapter = true;


	/**
	 * Called after each "/activity" reply. On the first call with no categories it only shows the
	 * empty page and leaves listAdapter null, so the next reply tries the first-time branch again.
	 * Once an adapter exists, the tabs are never rebuilt and later replies only refresh the list
	 * and the cart badge.
	 */
	public void setContent() {
		if (listAdapter == null) {
			if(dataModel.Activity_cate_list.size()==0){
				bg.setVisibility(View.GONE);
				null_pager.setVisibility(View.VISIBLE);
			}else{

				bg.setVisibility(View.GONE);
				null_pager.setVisibility(View.GONE);
				listAdapter = new B1_ActivityListAdapter(this, dataModel.Activity_activity_list);
				goodlistView.setAdapter(listAdapter);

				HorizontalScrollView scrollView = (HorizontalScrollView)findViewById(R.id.scrollView);
				scrollView.setHorizontalScrollBarEnabled(false);

				mGallery = (LinearLayout)findViewById(R.id.id_gallery);

				// One tab per category, in list order; index 0 starts selected (white text,
				// underline shown) and the rest start gray with the underline hidden but still
				// taking space.
				for(int i=0;i<dataModel.Activity_cate_list.size();i++){
					View li;
					li = LayoutInflater.from(this).inflate(R.layout.commodity_toolbar,mGallery,false);

					TextView categoryName = (TextView)li.findViewById(R.id.filter_title_tabitem);
					View activityView = li.findViewById(R.id.filter_line_tabitem);

					categoryName.setText(dataModel.Activity_cate_list.get(i).cat_name);

					if(i==0){
						categoryName.setTextColor(getResources().getColor(R.color.white));
						activityView.setVisibility(View.VISIBLE);
					}else{
						categoryName.setTextColor(getResources().getColor(R.color.gray));
						activityView.setVisibility(View.INVISIBLE);
					}

					li.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Every tab is first reset to the unselected look, so exactly the
							// clicked tab ends up highlighted.
							for(int j=0;j<mGallery.getChildCount();j++)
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

							// A tab switch reloads from the first page, so the adapter is rebuilt
							// instead of appended to.
							isSetAdapter=true;
							// the tab's view id holds its category index
							cat_id=dataModel.Activity_cate_list.get(v.getId()).id;
							dataModel.fetchPreSearch(cat_id,2);
						}
					});
					// Ids run 0 to n-1, matching the category list positions that the click
					// handler reads back.
					li.setId(i);
					mGallery.addView(li);

				}
			}



		} else {
			// Example: after onLoadMore sets the flag false, the next reply takes the else branch,
			// points the existing adapter at the model's list and notifies it, keeping the scroll
			// position.
			if(isSetAdapter){
				listAdapter = new B1_ActivityListAdapter(this, dataModel.Activity_activity_list);
				goodlistView.setAdapter(listAdapter);
			}else{

				listAdapter.dataList=dataModel.Activity_activity_list;

				listAdapter.notifyDataSetChanged();

			}


		}
		if(ShoppingCartModel.getInstance().goods_num==0){
			good_list_shopping_cart_num_bg.setVisibility(View.GONE);
		}else{
			good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
			if(ShoppingCartModel.getInstance()!=null){
				good_list_shopping_cart_num.setText(ShoppingCartModel.getInstance().goods_num+"");
			}

		}

	}
	/**
	 * paginated stays null until the first "/activity" reply; mGallery is only looked up once
	 * categories exist.
	 */
	private ActivityListModel dataModel;
	private PAGINATED paginated;
	private LinearLayout mGallery;

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {

		// Replies for any other URL are ignored here; the spinners are stopped before the content
		// is redrawn.
		if (url.contains("/activity")) {
			goodlistView.stopRefresh();
			goodlistView.stopLoadMore();
			goodlistView.setRefreshTime();
			setContent();

			paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			// A "more" value of 0 means no further page, so pull-to-load is switched off; any
			// other value switches it back on.
			if(paginated.more == 0){
				goodlistView.setPullLoadEnable(false);
			}else{
				goodlistView.setPullLoadEnable(true);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Handles the back arrow, the menu toggle and the menu entries; the entries only get this
		// listener once the menu has been opened through the toggle.
		switch (v.getId()) {
			case R.id.top_view_back:

				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

				break;

			case R.id.top_view_dian:
				LinearLayout top_but_lin = (LinearLayout)findViewById(R.id.top_but_lin);
				ImageView top_view_tabtwo = (ImageView)findViewById(R.id.top_view_tabtwo);
				// Opening the menu shows it with its pointer image and keeps the share entry
				// hidden; a second tap hides both again.
				if(top_but_lin.getVisibility()==View.GONE){
					TextView top_share_ture = (TextView)findViewById(R.id.top_share_ture);
					TextView top_sousuo_ture = (TextView)findViewById(R.id.top_sousuo_ture);
					TextView top_home_ture = (TextView)findViewById(R.id.top_home_ture);
					TextView top_geren_ture=(TextView)findViewById(R.id.top_personal_ture);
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
				Intent intent = new Intent(B1_ActivityListActivity.this, B1_SearchActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_buttom_in,R.anim.push_buttom_out);

				break;
			case R.id.top_home_ture:

				// The home entry calls SysApplication's exit rather than starting another screen.
				SysApplication.getInstance().exit();

				break;
			case R.id.top_personal_ture:
				// The same signed-in test as the cart button: no uid sends the user to sign-in
				// with a toast, otherwise the personal page opens.
				if(shared.getString("uid", "").equals("")){
					Intent intent_per=new Intent(this,A0_SigninActivity_wjx.class);
					startActivity(intent_per);
					overridePendingTransition(R.anim.push_buttom_in,R.anim.push_buttom_out);

					String nol = getBaseContext().getResources().getString(
							R.string.no_login);
					ToastView toast = new ToastView(this, nol);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else{
					Intent intent_per=new Intent(this,PersonalActivity.class);
					startActivity(intent_per);
					overridePendingTransition(R.anim.push_buttom_in,R.anim.push_buttom_out);
				}

				break;
			default:
				break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back is handled here so the exit plays the slide-left animation; returning false for it
		// skips the default back handling. Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			flag = false;
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

		}

		// Because && short-circuits, super.onKeyDown is not called at all for Back.
		return flag && super.onKeyDown(keyCode, event);

	}

	/**
	 * Reloads the current category from its first page and asks setContent for a new adapter.
	 */
	@Override
	public void onRefresh(int id) {
		isSetAdapter = true;
		dataModel.fetchPreSearch(cat_id,2);
	}

	@Override
	public void onLoadMore(int id) {
		// Tells setContent to keep the adapter and swap in the model's grown list.
		isSetAdapter = false;
		// paginated is only set by the first response; a load-more before it asks the first page.
		dataModel.fetchPreSearchMore(paginated == null ? 0 : paginated.count);
	}

	/**
	 * Only request code 1 is handled: a "filter" JSON extra is parsed into a FILTER, three of its
	 * fields are copied into this.filter, and the list is fetched again for category "0". A
	 * missing extra does nothing; malformed JSON is printed and otherwise ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 1:
			if (data != null) {
				String filter_string = data.getStringExtra("filter");
				if (filter_string != null) {
					try {
						JSONObject jo = new JSONObject(filter_string);

						FILTER f = new FILTER();
						f.fromJson(jo);

						this.filter.category_id = f.category_id;
						this.filter.price_range = f.price_range;
						this.filter.brand_id = f.brand_id;
						dataModel.fetchPreSearch("0",2);
					} catch (JSONException e) {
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
	protected void onResume() {
		super.onResume();
		// Analytics calls run only when a Umeng key is configured; onPause checks the same key so
		// start and end calls stay paired.
		if (EcmobileManager.getUmengKey(this) != null) {
			MobclickAgent.onResume(this,EcmobileManager.getUmengKey(this),"");
			MobclickAgent.onPageStart("FilterPage");
		}
		// The badge is updated again on every resume, so the count matches the cart after
		// returning from another screen.
		if(ShoppingCartModel.getInstance().goods_num==0){
			good_list_shopping_cart_num_bg.setVisibility(View.GONE);
		}else{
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
	/**
	 * Filled from the result handled in onActivityResult; created up front so the field copies
	 * there never meet null.
	 */
	FILTER filter = new FILTER();



}
