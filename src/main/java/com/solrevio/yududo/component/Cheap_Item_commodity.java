/*
 * Shows one row of a category goods list, with an optional header and up to two product slots.
 * bindData stores the category and row position, then posts a delayed message; the Handler
 * callback runs bindDataDelay, which caches the child views through init and fills the slots. Slot
 * one shows the goods list's element at index 1 and slot two the element at index 2. Image size is
 * chosen from the "imageType" and "netType" strings in the "userInfo" preferences. Tapping a slot
 * opens the product detail screen with the product id, so the context must be an Activity for the
 * transition call.
 */
package com.solrevio.yududo.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrevio.yududo.EcmobileApp;
import com.solrevio.yududo.R;
import com.solrevio.yududo.activity.B2_ProductDetailActivity;
import com.solrevio.yududo.protocol.CATEGORYGOODS;
import com.solrevio.yududo.protocol.SIMPLEGOODS;

import java.util.ArrayList;

public class Cheap_Item_commodity extends LinearLayout {
	private LinearLayout commodity_call_one, commodity_call_two;
	private RelativeLayout item_commodity_rel;
	private ImageView commodity_photo_one, commodity_photo_two;
	private TextView commodity_title_one, commodity_title_two,
			commodity_synopsis_one, commodity_synopsis_two,
			commodity_current_price_one, commodity_current_price_two,
			commodity_market_price_one, commodity_market_price_two,
			commodity_sales_volume_one, commodity_sales_volume_two;

	Context mContext;
	/**
	 * Set by bindData and read by bindDataDelay, so bindData must run before the delayed bind or
	 * its goods and name reads throw.
	 */
	CATEGORYGOODS categorygoods;
	Handler mHandler;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	public Cheap_Item_commodity(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		// Callback for the delayed message posted in bindData; it performs the actual binding.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				bindDataDelay();
				return false;
			}
		});
	}

	/**
	 * Row index from bindData; only 0 makes the header visible.
	 */
	int position;
	private SharedPreferences shared;
	private Editor editor;
	/**
	 * Each view is looked up once and then reused on later binds.
	 */
	void init() {
		if (commodity_call_one == null) {
			commodity_call_one = (LinearLayout) findViewById(R.id.commodity_call_one);
		}
		if (commodity_call_two == null) {
			commodity_call_two = (LinearLayout) findViewById(R.id.commodity_call_two);
		}
		if (item_commodity_rel == null) {
			item_commodity_rel = (RelativeLayout) findViewById(R.id.item_commodity_rel);
		}
		if (commodity_photo_one == null) {
			commodity_photo_one = (ImageView) findViewById(R.id.commodity_photo_one);
		}
		if (commodity_title_one == null) {
			commodity_title_one = (TextView) findViewById(R.id.commodity_title_one);
		}
		if (commodity_synopsis_one == null) {
			commodity_synopsis_one = (TextView) findViewById(R.id.commodity_synopsis_one);
		}
		if (commodity_current_price_one == null) {
			commodity_current_price_one = (TextView) findViewById(R.id.commodity_current_price_one);
		}
		if (commodity_market_price_one == null) {
			commodity_market_price_one = (TextView) findViewById(R.id.commodity_market_price_one);
		}
		if (commodity_sales_volume_one == null) {
			commodity_sales_volume_one = (TextView) findViewById(R.id.commodity_sales_volume_one);
		}
		if (commodity_photo_two == null) {
			commodity_photo_two = (ImageView) findViewById(R.id.commodity_photo_two);
		}
		if (commodity_title_two == null) {
			commodity_title_two = (TextView) findViewById(R.id.commodity_title_two);
		}
		if (commodity_synopsis_two == null) {
			commodity_synopsis_two = (TextView) findViewById(R.id.commodity_synopsis_two);
		}
		if (commodity_current_price_two == null) {
			commodity_current_price_two = (TextView) findViewById(R.id.commodity_current_price_two);
		}
		if (commodity_market_price_two == null) {
			commodity_market_price_two = (TextView) findViewById(R.id.commodity_market_price_two);
		}
		if (commodity_sales_volume_two == null) {
			commodity_sales_volume_two = (TextView) findViewById(R.id.commodity_sales_volume_two);
		}
	}

	int count = 0;

	/**
	 * Runs 30 ms after the latest bindData call, on the Handler's thread.
	 */
	public void bindDataDelay() {
		init();
		ArrayList<SIMPLEGOODS> listData = categorygoods.goods;
		shared=mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor	=shared.edit();
		// Selection used for both photos: "high" picks thumb, "low" picks small; any other value,
		// including the default "mind", defers to netType, where "wifi" (also the default) picks
		// thumb and anything else picks small.
		String imageType=shared.getString("imageType", "mind");
		// Only the first row shows the header area.
		if (position == 0) {
			item_commodity_rel.setVisibility(View.VISIBLE);

		} else {
			item_commodity_rel.setVisibility(View.GONE);
		}
		if (null != categorygoods.name) {
			count++;
		}
		// Visibility by list size: 0 or 1 goods hide both slots; exactly 2 show slot one with
		// element 1 and hide slot two; 3 or more show both.
		if (listData.size() > 0) {
			// 第一个数据
			final SIMPLEGOODS	goodOne = listData.get(0);
			if (listData.size() > 1) {
				commodity_call_one.setVisibility(View.VISIBLE);
				final	SIMPLEGOODS	goodTwo = listData.get(1);

				// The image is set only when both image URLs exist; the click listener, title and
				// prices below are still set, so a null goodTwo throws there.
				if (goodTwo != null && goodTwo.img != null
						&& goodTwo.img.thumb != null&&goodTwo.img.small!=null) {
					if (imageType.equals("high")) {
						imageLoader.displayImage(goodTwo.img.thumb, commodity_photo_one,EcmobileApp.options);
					} else if (imageType.equals("low")) {
						imageLoader.displayImage(goodTwo.img.small, commodity_photo_one,EcmobileApp.options);
					} else {
						String netType=shared.getString("netType", "wifi");
						if (netType.equals("wifi")) {
							imageLoader.displayImage(goodTwo.img.thumb, commodity_photo_one,EcmobileApp.options);
						} else {
							imageLoader.displayImage(goodTwo.img.small, commodity_photo_one,EcmobileApp.options);
						}
					}
				}
				// The listener is replaced on every bind and captures goodTwo, so a tap opens the
				// product bound most recently to this slot.
				commodity_call_one.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent it = new Intent(mContext, B2_ProductDetailActivity.class);
						it.putExtra("good_id", goodTwo.id);// product_id
						// overridePendingTransition needs the Activity cast, so a non-Activity
						// context throws here after the start call.
						mContext.startActivity(it);
						((Activity) mContext).overridePendingTransition(
								R.anim.push_right_in, R.anim.push_right_out);
					}
				});
				commodity_title_one.setText(goodTwo.name);
				commodity_current_price_one.setText(goodTwo.shop_price);
				// The market price is drawn struck through to set it apart from the current shop
				// price.
				commodity_market_price_one.setText(goodTwo.market_price);// 市场
				// setFlags replaces all paint flags, so anti-aliasing is given with strike-through.
				commodity_market_price_one.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

				// The second slot is filled only when a third element exists.
				if (listData.size() > 2) {
					commodity_call_two.setVisibility(View.VISIBLE);
					final SIMPLEGOODS		goodThree = listData.get(2);

					// The same preference rules as slot one choose thumb or small.
					if (goodThree != null && goodThree.img != null
							&& goodThree.img.thumb != null&&goodThree.img.small!=null) {
						if (imageType.equals("high")) {
							imageLoader.displayImage(goodThree.img.thumb, commodity_photo_two,EcmobileApp.options);
						} else if (imageType.equals("low")) {
							imageLoader.displayImage(goodThree.img.small, commodity_photo_two,EcmobileApp.options);
						} else {
							String netType=shared.getString("netType", "wifi");
							if (netType.equals("wifi")) {
								imageLoader.displayImage(goodThree.img.thumb, commodity_photo_two,EcmobileApp.options);
							} else {
								imageLoader.displayImage(goodThree.img.small, commodity_photo_two,EcmobileApp.options);
							}
						}
					}

					// The listener captures goodThree, the element at index 2.
					commodity_call_two.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent it = new Intent(mContext, B2_ProductDetailActivity.class);
							it.putExtra("good_id", goodThree.id);// product_id
							mContext.startActivity(it);
							((Activity) mContext).overridePendingTransition(
									R.anim.push_right_in, R.anim.push_right_out);
						}
					});
					commodity_title_two.setText(goodThree.name);
					commodity_current_price_two.setText(goodThree.shop_price);
					commodity_market_price_two.setText(goodThree.market_price);
					commodity_market_price_two.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				} else {
					// INVISIBLE rather than GONE keeps the slot's space, so slot one keeps its
					// position and width.
					commodity_call_two.setVisibility(View.INVISIBLE);
				}
			} else {
				// Both slots hide together when there is exactly one element.
				commodity_call_one.setVisibility(View.INVISIBLE);
				commodity_call_two.setVisibility(View.INVISIBLE);
			}

		} else {
			commodity_call_one.setVisibility(View.INVISIBLE);
			commodity_call_two.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The fields are stored before the message is posted so the delayed bind reads the newest
	 * data; with two calls within 30 ms, only the second category and position are drawn.
	 */
	public void bindData(CATEGORYGOODS data, int position) {
		this.position = position;
		categorygoods = data;
		mHandler.removeMessages(0);
		// The 30 ms delay moves the work off the caller's stack; the pending message is cleared
		// first, so rebinding replaces it.
		mHandler.sendEmptyMessageDelayed(0, 30);
	}
}
