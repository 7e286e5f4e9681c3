/*
 * Fills a row that holds up to two goods side by side from a list of activity goods. bindData
 * first calls init, which looks up the child views of both halves once and caches them. It then
 * reads the image-quality choice from the "userInfo" preferences. For the first item, and for the
 * second if there is one, it loads an image, sets the prices and name, and makes the photo open
 * the product detail screen. When there is only one item, the second half is hidden.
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
import com.solrevio.yududo.protocol.ACTIVITYGOODSLIST;

import java.util.List;

public class ActivityGoodsItemCell extends LinearLayout {
	
	private LinearLayout good_cell_one;
	private LinearLayout good_cell_two;
	private ImageView good_cell_photo_one;
	private ImageView good_cell_photo_two;
	private TextView good_cell_price_one;
	private TextView good_cell_price_two;
	private TextView market_price_one;
	private TextView market_price_two;
	private TextView good_cell_desc_one;
	private TextView good_cell_desc_two;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	Context mContext;
	
	private Editor editor;
	private SharedPreferences shared;

	public ActivityGoodsItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	/**
	 * Each field is looked up only while it is still null, so binding a reused cell again skips
	 * the searches. Both halves hold children with the same ids, so each lookup goes through
	 * good_cell_one or good_cell_two to tell them apart.
	 */
	void init() {
		if (good_cell_one == null) {
			good_cell_one = (LinearLayout) findViewById(R.id.good_item_one);
		}
		if (good_cell_two == null) {
			good_cell_two = (LinearLayout) findViewById(R.id.good_item_two);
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
			// The promote_price view is drawn struck through, and the paint is set up only when
			// the view is first found.
			market_price_one = (TextView) good_cell_one.findViewById(R.id.promote_price);
			market_price_one.getPaint().setAntiAlias(true);
			// setFlags replaces every paint flag, so the anti-alias flag is given again with the
			// strike-through.
			market_price_one.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
		}
		if (market_price_two == null) {
			market_price_two = (TextView) good_cell_two.findViewById(R.id.promote_price);
			market_price_two.getPaint().setAntiAlias(true);
			market_price_two.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); 
		}
	}
	
	public void bindData(List<ACTIVITYGOODSLIST> itemList, final String act_name) {
		init();
		
		shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		
		// The default "mind" matches neither "high" nor "low", so it falls to the branch that
		// chooses by network type.
		String imageType = shared.getString("imageType", "mind");
		
		// With an empty list nothing is set, and the cell keeps whatever it showed before.
		if (itemList.size() > 0) {
			final ACTIVITYGOODSLIST goodOne = itemList.get(0);
			// An image is requested only when both the thumb and small paths exist; otherwise the
			// photo keeps its previous content.
			if (goodOne != null && goodOne.img != null 
					&& goodOne.img.thumb != null && goodOne.img.small != null) {
				
				String thumb = "http://mall.example/shop/".substring(7);
				if (goodOne.img.thumb.contains(thumb)) {
					// "high" loads thumb and "low" loads small. Any other value reads netType,
					// which defaults to "wifi": on wifi it loads thumb, and on anything else
					// small.
					if (imageType.equals("high")) {
						imageLoader.displayImage(goodOne.img.thumb, good_cell_photo_one, EcmobileApp.options);
					} else if (imageType.equals("low")) {
						imageLoader.displayImage(goodOne.img.small, good_cell_photo_one, EcmobileApp.options);
					} else {
						String netType = shared.getString("netType", "wifi");
						if (netType.equals("wifi")) {
							imageLoader.displayImage(goodOne.img.thumb, good_cell_photo_one, EcmobileApp.options);
						} else {
							imageLoader.displayImage(goodOne.img.small, good_cell_photo_one, EcmobileApp.options);
						}
					}
				} else {
					if (imageType.equals("high")) {
						imageLoader.displayImage("http://mall.example/shop/" + goodOne.img.thumb, good_cell_photo_one, EcmobileApp.options);					
					} else if (imageType.equals("low")) {
						imageLoader.displayImage("http://mall.example/shop/" + goodOne.img.small, good_cell_photo_one, EcmobileApp.options);
					} else {
						String netType = shared.getString("netType", "wifi");
						if (netType.equals("wifi")) {
							imageLoader.displayImage("http://mall.example/shop/" + goodOne.img.thumb, good_cell_photo_one, EcmobileApp. options);
						} else {
							imageLoader.displayImage("http://mall.example/shop/" + goodOne.img.small, good_cell_photo_one, EcmobileApp. options);
						}
					}
				}
			}
			
			if (goodOne.shop_price != null && goodOne.shop_price.length() > 0) {
				good_cell_price_one.setText(goodOne.shop_price);
			} else {
				good_cell_price_one.setText(goodOne.shop_price);
			}
			// The market price is shown in the struck-through view set up in init.
			market_price_one.setText(goodOne.market_price);
			good_cell_desc_one.setText(goodOne.name);
			// The click is set on the photo only, and it passes the item's goods id under
			// "good_id" together with the act_name given to bindData.
			good_cell_photo_one.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it=new Intent(mContext, B2_ProductDetailActivity.class);
					it.putExtra("good_id", goodOne.goods_id);
					it.putExtra("act_name", act_name);
					mContext.startActivity(it);
				}
			});

			if (itemList.size() > 1) {
				// Made visible again because an earlier bind of this reused cell may have hidden
				// it.
				good_cell_two.setVisibility(View.VISIBLE);
				// The second half follows the same path as the first, using its own views.
				final ACTIVITYGOODSLIST goodTwo = itemList.get(1);
				if (goodTwo != null && goodTwo.img != null 
						&& goodTwo.img.thumb != null && goodTwo.img.small != null) {
					
					String thumb = "http://mall.example/shop/".substring(7);
					if (goodTwo.img.thumb.contains(thumb)) {
						if (imageType.equals("high")) {
							imageLoader.displayImage(goodTwo.img.thumb, good_cell_photo_two, EcmobileApp.options);
						} else if (imageType.equals("low")) {
							imageLoader.displayImage(goodTwo.img.small, good_cell_photo_two, EcmobileApp.options);
						} else {
							String netType = shared.getString("netType", "wifi");
							if (netType.equals("wifi")) {
								imageLoader.displayImage(goodTwo.img.thumb, good_cell_photo_two, EcmobileApp.options);
							} else {
								imageLoader.displayImage(goodTwo.img.small, good_cell_photo_two, EcmobileApp.options);
							}
						}
					} else {
						if (imageType.equals("high")) {
							imageLoader.displayImage("http://mall.example/shop/" + goodTwo.img.thumb, good_cell_photo_two, EcmobileApp.options);					
						} else if (imageType.equals("low")) {
							imageLoader.displayImage("http://mall.example/shop/" + goodTwo.img.small, good_cell_photo_two, EcmobileApp.options);
						} else {
							String netType = shared.getString("netType", "wifi");
							if (netType.equals("wifi")) {
								imageLoader.displayImage("http://mall.example/shop/" + goodTwo.img.thumb, good_cell_photo_two, EcmobileApp. options);
							} else {
								imageLoader.displayImage("http://mall.example/shop/" + goodTwo.img.small, good_cell_photo_two, EcmobileApp. options);
							}
						}
					}
				}
				
				if (goodTwo.shop_price != null && goodTwo.shop_price.length() > 0) {
					good_cell_price_two.setText(goodTwo.shop_price);
				} else {
					good_cell_price_two.setText(goodTwo.shop_price);
				}
				
				market_price_two.setText(goodTwo.market_price);
				good_cell_desc_two.setText(goodTwo.name);
				// This listener captures goodTwo, so a click opens the item bound most recently.
				good_cell_photo_two.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent it=new Intent(mContext, B2_ProductDetailActivity.class);
						it.putExtra("good_id", goodTwo.goods_id);
						it.putExtra("act_name", act_name);
						mContext.startActivity(it);
					}
				});
				
			} else {
				// INVISIBLE hides the second half but keeps its space in the layout.
				good_cell_two.setVisibility(View.INVISIBLE);
			}
		}
	}
}
