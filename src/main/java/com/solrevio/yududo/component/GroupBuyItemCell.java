/*
 * Fills a two-slot row of group-buy items from a list. bindData first calls init, which looks up
 * and caches the child views of both halves. It then writes the picture, current price,
 * struck-through market price, name and an ended-activity label for the first two list entries.
 * Picture size comes from the "imageType" and "netType" values in the "userInfo" shared
 * preferences, and tapping a picture opens the group-buy detail screen for that entry's id.
 * Entries past the second are ignored, and an empty list leaves the row as it was.
 */
package com.solrevio.yududo.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrevio.yududo.EcmobileApp;
import com.solrevio.yududo.R;
import com.solrevio.yududo.activity.B2_GroupBuyDetailActivity;
import com.solrevio.yududo.protocol.GROUPBUYLIST;

import java.util.List;

public class GroupBuyItemCell extends LinearLayout {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	Context mContext;
	/**
	 * The two halves reuse the same child view ids, so every inner view below is found through its
	 * own half rather than through this cell.
	 */
	private LinearLayout good_cell_one, good_cell_two;
	private ImageView good_cell_photo_one, good_cell_photo_two;
	private TextView good_cell_price_one, good_cell_price_two;
	private TextView good_cell_desc_one, good_cell_desc_two;
	private TextView market_price_one, market_price_two;
	private TextView activity_valid_one, activity_valid_two;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	public GroupBuyItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	/**
	 * Each lookup runs only while its field is null, so repeated bindData calls on a reused cell
	 * search the hierarchy once. The half containers are found before their children because the
	 * child lookups go through them.
	 */
	void init() {
		if (good_cell_one == null) {
			good_cell_one = (LinearLayout) this.findViewById(R.id.good_item_one);
		}
		if (good_cell_two == null) {
			good_cell_two = (LinearLayout) this.findViewById(R.id.good_item_two);
		}
		if (good_cell_photo_one == null) {
			good_cell_photo_one = (ImageView) good_cell_one.findViewById(R.id.gooditem_photo);
		}
		if (good_cell_photo_two == null) {
			good_cell_photo_two = (ImageView) good_cell_two.findViewById(R.id.gooditem_photo);
		}
		if (good_cell_price_one == null) {
			good_cell_price_one = (TextView) good_cell_one.findViewById(R.id.shop_price);
		}
		if (good_cell_price_two == null) {
			good_cell_price_two = (TextView) good_cell_two.findViewById(R.id.shop_price);
		}
		if (good_cell_desc_one == null) {
			good_cell_desc_one = (TextView) good_cell_one.findViewById(R.id.good_desc);
		}
		if (good_cell_desc_two == null) {
			good_cell_desc_two = (TextView) good_cell_two.findViewById(R.id.good_desc);
		}
		if (market_price_one == null) {
			market_price_one = (TextView) good_cell_one.findViewById(R.id.promote_price);
			market_price_one.getPaint().setAntiAlias(true);
			// setFlags replaces every paint flag, so the anti-alias bit is given again with the
			// strike-through.
			market_price_one.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
		if (market_price_two == null) {
			market_price_two = (TextView) good_cell_two.findViewById(R.id.promote_price);
			market_price_two.getPaint().setAntiAlias(true);
			market_price_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
		if (activity_valid_one == null) {
			activity_valid_one = (TextView) good_cell_one.findViewById(R.id.activity_valid);
		}
		if (activity_valid_two == null) {
			activity_valid_two = (TextView) good_cell_two.findViewById(R.id.activity_valid);
		}
	}

	public void bindData(final List<GROUPBUYLIST> itemList) {
		init();
		shared = mContext.getSharedPreferences("userInfo",Activity.MODE_PRIVATE);
		editor = shared.edit();
		
		// Any value other than "high" or "low", including the default "mind", falls through to the
		// network check further down.
		String imageType = shared.getString("imageType", "mind");

		//抢购商品一的数据
		if (itemList.size() > 0) {
			final GROUPBUYLIST goodOne = itemList.get(0);
			// A picture is requested only when the entry has both image sizes; otherwise the view
			// keeps whatever it showed before.
			if (goodOne != null && goodOne.img != null && goodOne.img.thumb != null && goodOne.img.small != null) {
				if (imageType.equals("high")) {
					imageLoader.displayImage("http://shop.example/app/" + goodOne.img.thumb, good_cell_photo_one, EcmobileApp.options);
				} else if (imageType.equals("low")) {
					imageLoader.displayImage("http://shop.example/app/" + goodOne.img.small, good_cell_photo_one, EcmobileApp.options);
				} else {
					// In the network-dependent mode, a stored "netType" of "wifi" (also the
					// default when unset) picks the thumb path and anything else picks the small
					// one. So "high" gives thumb, "low" gives small, and "mind" on a non-wifi
					// network gives small.
					if (shared.getString("netType", "wifi").equals("wifi")) {
						imageLoader.displayImage("http://shop.example/app/" + goodOne.img.thumb, good_cell_photo_one, EcmobileApp.options);
					} else {
						imageLoader.displayImage("http://shop.example/app/" + goodOne.img.small, good_cell_photo_one, EcmobileApp.options);
					}
				}
			}
			if (goodOne.cur_price != null && goodOne.cur_price.length() > 0) {
				good_cell_price_one.setText(goodOne.cur_price);
			} else {
				good_cell_price_one.setText(goodOne.cur_price);
			}
			market_price_one.setText(goodOne.market_price);
			// A valid value of "1" shows the ended label. INVISIBLE rather than GONE keeps the
			// label's space, so the layout does not shift between the two states.
			if (goodOne.valid.equals("1")) {
				activity_valid_one.setText("活动已结束");
				activity_valid_one.setVisibility(View.VISIBLE);
			} else {
				activity_valid_one.setVisibility(View.INVISIBLE);
			}
			good_cell_desc_one.setText(goodOne.act_name);
			
			// The listener captures the final local goodOne, so a tap opens the entry bound at
			// that time, passing its group_buy_id under the "good_id" extra.
			good_cell_photo_one.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(mContext, B2_GroupBuyDetailActivity.class);
					it.putExtra("good_id", goodOne.group_buy_id);
					mContext.startActivity(it);
				}
			});
			
			//抢购商品二的数据
			if (itemList.size() > 1) {
				// The second half is made visible again here because an earlier bind with a
				// one-item list may have hidden it.
				good_cell_two.setVisibility(View.VISIBLE);
				final GROUPBUYLIST goodTwo = itemList.get(1);
				if (goodTwo != null && goodTwo.img != null && goodTwo.img.thumb != null && goodTwo.img.small != null) {
					if (imageType.equals("high")) {
						imageLoader.displayImage("http://shop.example/app/" + goodTwo.img.thumb, good_cell_photo_two, EcmobileApp.options);
					} else if (imageType.equals("low")) {
						imageLoader.displayImage("http://shop.example/app/" + goodTwo.img.small, good_cell_photo_two, EcmobileApp.options);
					} else {
						if (shared.getString("netType", "wifi").equals("wifi")) {
							imageLoader.displayImage("http://shop.example/app/" + goodTwo.img.thumb, good_cell_photo_two, EcmobileApp.options);
						} else {
							imageLoader.displayImage("http://shop.example/app/" + goodTwo.img.small, good_cell_photo_two, EcmobileApp.options);
						}
					}
				}
				if (goodTwo.cur_price != null && goodTwo.cur_price.length() > 0) {
					good_cell_price_two.setText(goodTwo.cur_price);
				} else {
					good_cell_price_two.setText(goodTwo.cur_price);
				}
				market_price_two.setText(goodTwo.market_price);
				if (goodTwo.valid.equals("1")) {
					activity_valid_two.setText("活动已结束");
					activity_valid_two.setVisibility(View.VISIBLE);
				} else {
					activity_valid_two.setVisibility(View.INVISIBLE);
				}
				good_cell_desc_two.setText(goodTwo.act_name);
				
				good_cell_photo_two.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(mContext, B2_GroupBuyDetailActivity.class);
						it.putExtra("good_id", goodTwo.group_buy_id);
						mContext.startActivity(it);
					}
				});
			} else {
				// With exactly one entry the second half is hidden but still takes up its space,
				// so the first item keeps its place in the row.
				good_cell_two.setVisibility(View.INVISIBLE);
			}
		}

	}

}
