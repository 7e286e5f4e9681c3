/*
 * Binds up to two everyday fresh goods into two included slot layouts that share the same child
 * ids. Binding is synchronous, with no Handler: bindData calls init to cache the views, then fills
 * each slot. For each slot it sets the photo, the price, the struck-through market price and the
 * name, plus a photo click that opens the product detail screen. Photo paths from the goods are
 * relative and get a fixed store address prefix. Thumb or small images are chosen from the
 * "userInfo" preferences.
 */
package com.solrevio.yududo.component;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrevio.yududo.EcmobileApp;
import com.solrevio.yududo.R;
import com.solrevio.yududo.activity.B2_ProductDetailActivity;
import com.solrevio.yududo.protocol.EVERYDAYFRESHGOODS;

import java.util.List;

public class EverydayFreshGoodItemCell extends LinearLayout {
	Context mContext;
	private LinearLayout good_cell_one, good_cell_two;
	private ImageView good_cell_photo_one, good_cell_photo_two;
	private TextView good_cell_price_one, good_cell_desc_one,
			good_cell_price_two, good_cell_desc_two, market_price_one,
			market_price_two;
	private SharedPreferences shared;
	private Editor editor;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public EverydayFreshGoodItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * The slot layouts are found first because the photo, price and description lookups search
	 * inside them; this is how the same ids resolve to separate views in each slot.
	 */
	void init() {
		if (good_cell_one == null) {
			good_cell_one = (LinearLayout) findViewById(R.id.good_item_one);
		}
		if (good_cell_two == null) {
			good_cell_two = (LinearLayout) findViewById(R.id.good_item_two);
		}
		if (good_cell_photo_one == null) {
			good_cell_photo_one = (ImageView) (good_cell_one
					.findViewById(R.id.gooditem_photo));
		}
		if (good_cell_photo_two == null) {
			good_cell_photo_two = (ImageView) (good_cell_two
					.findViewById(R.id.gooditem_photo));
		}
		if (good_cell_price_one == null) {
			good_cell_price_one = (TextView) (good_cell_one
					.findViewById(R.id.shop_price));
		}
		if (good_cell_price_two == null) {
			good_cell_price_two = (TextView) (good_cell_two
					.findViewById(R.id.shop_price));
		}
		if (good_cell_desc_one == null) {
			
			good_cell_desc_one = (TextView) (good_cell_one
					.findViewById(R.id.good_desc));
		}
		if (good_cell_desc_two == null) {
			good_cell_desc_two = (TextView) (good_cell_two
					.findViewById(R.id.good_desc));
		}
		// The strike-through is set only on first lookup. setFlags replaces every flag, so the
		// anti-alias flag is given again with it.
		if (market_price_one == null) {
			market_price_one = (TextView) (good_cell_one
					.findViewById(R.id.promote_price));
			market_price_one.getPaint().setAntiAlias(true);
			market_price_one.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
		if (market_price_two == null) {
			market_price_two = (TextView) (good_cell_two
					.findViewById(R.id.promote_price));
			market_price_two.getPaint().setAntiAlias(true);
			market_price_two.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		}

	}

	/**
	 * listData must be non-null. An empty list changes nothing, so the views keep whatever an
	 * earlier bind showed.
	 */
	public void bindData(final List<EVERYDAYFRESHGOODS> listData) {
		init();
		shared = mContext.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		editor = shared.edit();
		// "high" picks thumb and "low" picks small; any other value, including the default "mind",
		// uses thumb only when netType is "wifi" (the default), otherwise small.
		String imageType = shared.getString("imageType", "mind");
		if (listData.size() > 0) {
			final EVERYDAYFRESHGOODS goodOne = listData.get(0);
			// The photo is set only when both image paths are present; the price, name and click
			// listener below are still bound.
			if (goodOne != null && goodOne.img != null
					&& goodOne.img.thumb != null && goodOne.img.small != null) {
				if (imageType.equals("high")) {
					// The relative image path is appended to a fixed store address prefix; e.g. a
					// thumb path "x.jpg" becomes that prefix followed by "x.jpg".
					imageLoader.displayImage("http://shop.example/store/" + goodOne.img.thumb,
							good_cell_photo_one, EcmobileApp.options);
				} else if (imageType.equals("low")) {
					imageLoader.displayImage("http://shop.example/store/" + goodOne.img.small,
							good_cell_photo_one, EcmobileApp.options);
				} else {
					String netType = shared.getString("netType", "wifi");
					if (netType.equals("wifi")) {
						imageLoader.displayImage("http://shop.example/store/" + goodOne.img.thumb,
								good_cell_photo_one, EcmobileApp.options);
					} else {
						imageLoader.displayImage("http://shop.example/store/" + goodOne.img.small,
								good_cell_photo_one, EcmobileApp.options);
					}
				}

			}
			if (goodOne.price == null || goodOne.price.length() <= 0) {
				good_cell_price_one.setText(goodOne.price);

			} else {
				good_cell_price_one.setText(goodOne.price);
			}
			// The market price text was struck through once in init, so rebinding only changes the
			// text.
			market_price_one.setText(goodOne.market_price);
			good_cell_desc_one.setText(goodOne.goods_name);

			// The listener sits on the photo only, not the whole slot, and captures goodOne, so
			// taps open the item bound most recently.
			good_cell_photo_one.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent(mContext,
							B2_ProductDetailActivity.class);
					it.putExtra("good_id", goodOne.id);// product_id
					mContext.startActivity(it);
				}
			});

			// Slot one is never hidden here; only slot two's visibility depends on the list size.
			if (listData.size() > 1) {
				good_cell_two.setVisibility(View.VISIBLE);
				final EVERYDAYFRESHGOODS goodTwo = listData.get(1);
				// The same preference rule chooses the second photo's size.
				if (goodTwo != null && goodTwo.img != null
						&& goodTwo.img.thumb != null
						&& goodTwo.img.small != null) {
					if (imageType.equals("high")) {
						imageLoader.displayImage(
								"http://shop.example/store/" + goodTwo.img.thumb,
								good_cell_photo_two, EcmobileApp.options);
					} else if (imageType.equals("low")) {
						imageLoader.displayImage(
								"http://shop.example/store/" + goodTwo.img.small,
								good_cell_photo_two, EcmobileApp.options);
					} else {
						String netType = shared.getString("netType", "wifi");
						if (netType.equals("wifi")) {
							imageLoader.displayImage(
									"http://shop.example/store/" + goodTwo.img.thumb,
									good_cell_photo_two, EcmobileApp.options);
						} else {
							imageLoader.displayImage(
									"http://shop.example/store/" + goodTwo.img.small,
									good_cell_photo_two, EcmobileApp.options);
						}
					}

				}

				if (goodTwo.price == null || goodTwo.price.length() <= 0) {
					good_cell_price_two.setText(goodTwo.price);

				} else {
					good_cell_price_two.setText(goodTwo.price);
				}
				market_price_two.setText(goodTwo.market_price);
				good_cell_desc_two.setText(goodTwo.goods_name);
				// Each bind replaces this listener, which captures goodTwo.
				good_cell_photo_two
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent it = new Intent(mContext,
										B2_ProductDetailActivity.class);
								it.putExtra("good_id", goodTwo.id);// product_id
								mContext.startActivity(it);
							}
						});
			} else {
				// INVISIBLE keeps the second slot's space, so slot one keeps its width when only
				// one item is bound.
				good_cell_two.setVisibility(View.INVISIBLE);
			}
		}
	}

}
