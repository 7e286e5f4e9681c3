/*
 * Lists the goods of one activity, whose id comes from the "act_id" intent extra, and filters them
 * with a strip of category tabs. Each fetch goes through B2ActivityListModel, and its reply
 * returns to OnMessageResponse. That method stops the list's progress indicators, calls setContent
 * to render, and stores the reply's paginated data for the next load-more. The isSetAdapter flag,
 * set by refresh, tab click and load-more, tells setContent whether to build a new adapter or to
 * reuse the current one. An empty "uid" in the userInfo preferences counts as logged out, and the
 * cart and personal entries then go to sign-in.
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

public class B2_ActivityListSpecialActivity extends BaseActivity implements
		BusinessResponse, IXListViewListener, OnClickListener {

	private ImageView shopping_cart;
	private ImageView backImageButton;
	private XListView goodlistView;
	private View null_pager;
	private PAGINATED paginated;
	private LinearLayout mGallery;
	private SharedPreferences shared;
	private Editor editor;

	private B2_ActivityGoodsListAdapter listAdapter;
	private TextView good_list_shopping_cart_num;
	private LinearLayout good_list_shopping_cart_num_bg;
	private ImageView bg;

	private B2ActivityListModel dataModel;
	/**
	 * True means the next reply gets a new adapter (first load, pull refresh, tab change). False
	 * means load-more, where the existing adapter is repointed at the model's list and notified.
	 */
	private boolean isSetAdapter = true;

	/**
	 * Only onActivityResult writes to this filter, copying in category, price range and brand from
	 * the returned JSON.
	 */
	FILTER filter = new FILTER();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApplication.getInstance().addActivity(this);
		setContentView(R.layout.b1_groupbuy_list);

		this.shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		this.editor = shared.edit();

		backImageButton = (ImageView) findViewById(R.id.top_view_back);
		backImageButton.setOnClickListener(this);

		final RelativeLayout layout = (RelativeLayout) findViewById(R.id.top_right_button_new);
		layout.setVisibility(View.VISIBLE);

		ImageView history = (ImageView) findViewById(R.id.top_view_history);
		history.setVisibility(View.GONE);
		ImageView more = (ImageView) findViewById(R.id.top_view_dian);
		more.setOnClickListener(this);

		TextView title = (TextView) this.findViewById(R.id.top_view_text);
		String det = getBaseContext().getResources().getString(R.string.activity);
		title.setText(det);

		shopping_cart = (ImageView) this.findViewById(R.id.good_list_shopping_cart);
		shopping_cart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A missing or empty uid counts as logged out. The user goes to sign-in with a
				// centred "no login" toast instead of reaching the cart.
				if (shared.getString("uid", "").equals("")) {

					Intent NotLoggedIn = new Intent(
							B2_ActivityListSpecialActivity.this,
							A0_SigninActivity_wjx.class);
					startActivity(NotLoggedIn);
					overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);

					//提示客户登录
					String nol = B2_ActivityListSpecialActivity.
							this.getBaseContext().
								getResources().
									getString(R.string.no_login);

					ToastView toast = new ToastView(B2_ActivityListSpecialActivity.this, nol);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					Intent it = new Intent(
							B2_ActivityListSpecialActivity.this,
							C0_ShoppingCartActivity.class);
					startActivity(it);
				}
			}
		});

		good_list_shopping_cart_num = (TextView) this.findViewById(R.id.good_list_shopping_cart_num);
		good_list_shopping_cart_num_bg = (LinearLayout) this.findViewById(R.id.good_list_shopping_cart_num_bg);
		// The badge is hidden at zero; otherwise it shows the count as text, e.g. 3 becomes "3".
		if (ShoppingCartModel.getInstance().goods_num == 0) {
			good_list_shopping_cart_num_bg.setVisibility(View.GONE);
		} else {
			good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
			if(ShoppingCartModel.getInstance() != null) {
				good_list_shopping_cart_num.setText(ShoppingCartModel
						.getInstance().goods_num + "");
			}
		}

		bg = (ImageView) this.findViewById(R.id.goodslist_bg);
		null_pager = this.findViewById(R.id.null_pager);
		goodlistView = (XListView) this.findViewById(R.id.goods_listview);
		// Pull-to-load starts enabled. OnMessageResponse turns it off once the server reports no
		// more pages.
		goodlistView.setPullLoadEnable(true);
		goodlistView.setRefreshTime();
		// The listener id 1 reaches onRefresh and onLoadMore, but neither reads it.
		goodlistView.setXListViewListener(this, 1);

		dataModel = new B2ActivityListModel(this);
		dataModel.addResponseListener(this);
		dataModel.id = getIntent().getStringExtra("act_id");
		// "0" is the starting category, used until a tab is tapped and sets a real category id.
		dataModel.cat_id = "0";

		this.dataModel.fetchPreSearchSpecial();

	}

	/**
	 * While listAdapter is null, each reply is treated as the first. An empty category list shows
	 * null_pager and leaves the adapter null, so a later reply runs this branch again. Otherwise
	 * the adapter and the tab strip are built once. Later replies either replace the adapter
	 * (isSetAdapter true) or swap its dataList and notify (false).
	 */
	public void setContent() {

		if (listAdapter == null) {
			if (dataModel.b2_cate_list.size() == 0) {
				bg.setVisibility(View.GONE);
				null_pager.setVisibility(View.VISIBLE);
			} else {

				bg.setVisibility(View.GONE);
				null_pager.setVisibility(View.GONE);

				listAdapter = new B2_ActivityGoodsListAdapter(this,
						dataModel.b2_goods_list,getIntent().getStringExtra("act_name"));
				goodlistView.setAdapter(listAdapter);

				// 标签
				HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
				scrollView.setHorizontalScrollBarEnabled(false);
				mGallery = (LinearLayout) findViewById(R.id.id_gallery);
				// One tab is inflated per category. Only the first starts highlighted, with white
				// text and a visible underline; the rest are gray with the underline invisible.
				for (int i = 0; i < dataModel.b2_cate_list.size(); i++) {
					View view = LayoutInflater.from(this).inflate(
							R.layout.commodity_toolbar, mGallery, false);
					TextView categoryName = (TextView) view
							.findViewById(R.id.filter_title_tabitem);
					View activityView = view
							.findViewById(R.id.filter_line_tabitem);
						categoryName.setText(dataModel.b2_cate_list.get(i).cat_name);
					if (i == 0) {
						categoryName.setTextColor(getResources().getColor(
								R.color.white));
						activityView.setVisibility(View.VISIBLE);

					} else {
						categoryName.setTextColor(getResources().getColor(
								R.color.gray));
						activityView.setVisibility(View.INVISIBLE);
					}
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							// Every tab in mGallery is first reset to gray with its underline
							// hidden, so only the tapped tab ends up highlighted.
							for (int j = 0; j < mGallery.getChildCount(); j++) {
								TextView categoryName = (TextView) mGallery
										.getChildAt(j).findViewById(
												R.id.filter_title_tabitem);
								View activityView = mGallery.getChildAt(j)
										.findViewById(
												R.id.filter_line_tabitem);
								categoryName.setTextColor(getResources()
										.getColor(R.color.gray));
								activityView.setVisibility(View.INVISIBLE);
							}
							TextView categoryName = (TextView) view
									.findViewById(R.id.filter_title_tabitem);
							View activityView = view
									.findViewById(R.id.filter_line_tabitem);
							categoryName.setTextColor(getResources().getColor(
									R.color.white));
							activityView.setVisibility(View.VISIBLE);
							// Setting this flag makes the reply for the new category replace the
							// adapter instead of being merged into the old list.
							isSetAdapter = true;
							// the view id is the index into the category list
							dataModel.cat_id = dataModel.b2_cate_list.get(view.getId()).id;
							dataModel.fetchPreSearchSpecial();

						}
					});
					// The id is assigned after the listener, but the listener reads it only at
					// click time. For example, the third tab gets id 2 and selects
					// b2_cate_list.get(2).
					view.setId(i);
					mGallery.addView(view);
				}
			}
		} else {
			if (isSetAdapter) {
				listAdapter = new B2_ActivityGoodsListAdapter(this,
						dataModel.b2_goods_list,getIntent().getStringExtra("act_name"));
				goodlistView.setAdapter(listAdapter);
			} else {
				listAdapter.dataList = dataModel.b2_goods_list;
				listAdapter.notifyDataSetChanged();
			}
		}

		// The badge is refreshed after every reply as well as in onCreate and onResume.
		if (ShoppingCartModel.getInstance().goods_num == 0) {
			good_list_shopping_cart_num_bg.setVisibility(View.GONE);
		} else {
			good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
			if(ShoppingCartModel.getInstance() != null) {
				good_list_shopping_cart_num.setText(ShoppingCartModel
						.getInstance().goods_num + "");
			}
		}
	}

	protected class TitleCellHolder {
		public TextView titleTextView;
		public ImageView triangleImageView;
		public ImageView orderIconImageView;
		public RelativeLayout tabRelative;
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Both endpoints are handled the same way: stop the refresh and load-more spinners, update
		// the timestamp, render, then read pagination.
		if (url.contains("/activity&act=goods_list")) {
			goodlistView.stopRefresh();
			goodlistView.stopLoadMore();
			goodlistView.setRefreshTime();
			this.setContent();

			paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			// A "more" value of 0 means the last page has arrived, so pull-to-load is disabled;
			// any other value re-enables it.
			if (paginated.more == 0) {
				goodlistView.setPullLoadEnable(false);
			} else {
				goodlistView.setPullLoadEnable(true);
			}

		} else if (url.contains("/topicActivity")) {
			goodlistView.stopRefresh();
			goodlistView.stopLoadMore();
			goodlistView.setRefreshTime();
			this.setContent();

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
			final LinearLayout top_but_lin = (LinearLayout)findViewById(R.id.top_but_lin);
			final ImageView top_view_tabtwo = (ImageView)findViewById(R.id.top_view_tabtwo);
			// The overflow menu toggles. When it opens, its four entries are wired to this same
			// onClick, and the share entry is hidden.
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

				top_share_ture.setVisibility(View.GONE);
			}else{
				top_but_lin.setVisibility(View.GONE);
				top_view_tabtwo.setVisibility(View.GONE);
			}
			break;
		case R.id.top_sousuo_ture:
			Intent intent = new Intent(this, B1_SearchActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			break;
		case R.id.top_home_ture:
			// Finishes every activity in the visible list, which returns the user to a fresh
			// start.
			for (int i = 0; i < ActivityManagerModel.visibleActivityList.size(); i++) {
				ActivityManagerModel.visibleActivityList.get(i).finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
			break;
		case R.id.top_personal_ture:
			if (shared.getString("uid", "").equals("")) {
				Intent intent1 = new Intent(this, A0_SigninActivity_wjx.class);
				startActivity(intent1);
				overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);

				//提示客户登录
				String nol = this.getBaseContext().getResources().getString(R.string.no_login);
				ToastView toast = new ToastView(this, nol);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}else{
				Intent intent1 = new Intent(this, PersonalActivity.class);
				startActivity(intent1);
				overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the slide-left animation and returns false. Because of the &&
		// short-circuit, super is never called for it, while other keys reach super.
		boolean result = true;

		// 拦截系统的返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			result = false;
		}

		return result && super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRefresh(int id) {
		// A refresh asks for the first page again, and its reply rebuilds the adapter.
		isSetAdapter = true;
		dataModel.fetchPreSearchSpecial();

	}

	@Override
	public void onLoadMore(int id) {
		// Keeping the adapter makes the next reply update the list in place rather than reset its
		// scroll position.
		isSetAdapter = false;
		// paginated is assigned only in OnMessageResponse, so load more before the first response
		// asks the first page.
		dataModel.fetchPreSearchSpecialMore(paginated == null ? 0 : paginated.count);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Request code 1 carries a "filter" JSON string. A missing intent or string is ignored,
		// and malformed JSON is only printed.
		case 1:// 筛选
			if (data != null) {
				String filter_string = data.getStringExtra("filter");
				if (filter_string != null) {
					JSONObject filterJSONObject;
					try {
						filterJSONObject = new JSONObject(filter_string);

						FILTER filter = new FILTER();
						filter.fromJson(filterJSONObject);
						this.filter.category_id = filter.category_id;
						this.filter.price_range = filter.price_range;
						this.filter.brand_id = filter.brand_id;
						dataModel.fetchPreSearchSpecial();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Umeng analytics runs only when a key is configured. The page is reported as
		// "FilterPage", and onPause closes the same page.
		if (EcmobileManager.getUmengKey(this) != null) {
			MobclickAgent.onResume(this, EcmobileManager.getUmengKey(this), "");
			MobclickAgent.onPageStart("FilterPage");
		}

		// Refreshing the badge here shows cart changes made on other screens when the user
		// returns.
		if (ShoppingCartModel.getInstance().goods_num == 0) {
			good_list_shopping_cart_num_bg.setVisibility(View.GONE);
		} else {
			good_list_shopping_cart_num_bg.setVisibility(View.VISIBLE);
			good_list_shopping_cart_num.setText(ShoppingCartModel
					.getInstance().goods_num + "");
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
