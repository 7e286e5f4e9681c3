/*
 * Binds up to two SIMPLEGOODS to the two halves of a hot-selling layout. bindData picks the first
 * and second item, and bindGood either hides a half or fills in its picture, name and prices and
 * wires its tap. The picture comes from the shared ImageLoader with the app-wide options, and a
 * tap opens B2_ProductDetailActivity.
 */
package com.solrevio.yududo.component;

import android.content.Context;
import android.content.Intent;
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
import com.solrevio.yududo.protocol.SIMPLEGOODS;

import java.util.List;

/**
 * Row of up to two goods (picture, name, price, struck market price); a tap on one opens its detail.
 */
public class HotSellingCell extends LinearLayout {
	Context mContext;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public HotSellingCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * Items past the second are ignored, and an empty list hides both halves.
	 */
	public void bindData(List<SIMPLEGOODS> listData) {
		bindGood((LinearLayout) findViewById(R.id.good_item_one), listData.size() > 0 ? listData.get(0) : null);
		bindGood((LinearLayout) findViewById(R.id.good_item_two), listData.size() > 1 ? listData.get(1) : null);
	}

	/** An empty slot stays INVISIBLE so a lone good keeps half the width. */
	private void bindGood(LinearLayout cell, final SIMPLEGOODS good) {
		if (good == null) {
			cell.setVisibility(View.INVISIBLE);
			return;
		}
		// A recycled row may have had this half hidden, so it is made visible again before it is
		// filled.
		cell.setVisibility(View.VISIBLE);
		imageLoader.displayImage(good.img.thumb, (ImageView) cell.findViewById(R.id.gooditem_photo),
				EcmobileApp.options);
		((TextView) cell.findViewById(R.id.good_desc)).setText(good.name);
		((TextView) cell.findViewById(R.id.shop_price)).setText(good.shop_price);
		TextView market_price = (TextView) cell.findViewById(R.id.promote_price);
		market_price.setText(good.market_price);
		// setFlags replaces every paint flag, so anti-aliasing is set again next to the
		// strike-through.
		market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		cell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, B2_ProductDetailActivity.class);
				// The id travels under the extra key good_id.
				it.putExtra("good_id", good.id);
				mContext.startActivity(it);
			}
		});
	}
}
