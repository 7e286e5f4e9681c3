/*
 * Builds shopping-cart rows that show each item's image, price, name and quantity. Taps on the
 * minus, plus and remove controls become Messages passed directly to parentHandler, which must be
 * set before any tap. Quantity taps send CART_CHANGE_NUM with the record id, the new count and a
 * signed unit price, and confirmed removals send CART_CHANGE_REMOVE with the record id. Items
 * whose valid flag is "1" are greyed out and lose their quantity buttons. The count field is
 * shared by all rows and is reassigned at the start of each tap.
 */
package com.solrevio.yududo.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrevio.BeeFramework.view.MyDialog;
import com.solrevio.yududo.EcmobileApp;
import com.solrevio.yududo.R;
import com.solrevio.yududo.protocol.GOODS_LIST;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class C0_ShoppingCartAdapter extends BaseAdapter {

	public List<GOODS_LIST> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Message codes for parentHandler; only CART_CHANGE_NUM and CART_CHANGE_REMOVE are sent from
	 * this adapter.
	 */
	public static int CART_CHANGE_NUM = 5;
	public static int CART_CHANGE_CHANGE2 = 4;
	public static int CART_CHANGE_CHANGE1 = 3;
	public static int CART_CHANGE_MODIFY = 2;
	public static int CART_CHANGE_REMOVE = 1;
	public Handler parentHandler;
	/**
	 * The map is static, so selection flags by position are shared by every instance of this
	 * adapter. getView resets a row's entry to false each time it binds.
	 */
	public static Map<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private MyDialog mDialog;

	public C0_ShoppingCartAdapter(Context context, List<GOODS_LIST> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Reads the flag for a position and treats an absent entry as false.
	 */
	private boolean init(int position) {
		if (isSelected.containsKey(position)) {
			return isSelected.get(position).booleanValue();
		} else {
			return false;
		}

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Each position is its own view type, so a recycled view handed to getView was built for
		// that same position.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// A null or empty list still reports one type, because AdapterView needs at least one.
		return list != null && list.size() > 0 ? list.size() : 1;
	}

	/**
	 * Scratch quantity shared by the click listeners of every row.
	 */
	private int count;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Resources resource = context.getResources();
		ViewHolder viewCache = null;
		count = 0;
		if (convertView == null) {
			viewCache = new ViewHolder();
			convertView = inflater.inflate(R.layout.c0_shopping_cart_cell, null);
			viewCache.totel = (TextView) convertView.findViewById(R.id.shop_car_item_total);
			viewCache.change = (Button) convertView.findViewById(R.id.shop_car_item_change);
			viewCache.view = (FrameLayout) convertView.findViewById(R.id.shop_car_item_view);
			viewCache.view1 = (LinearLayout) convertView.findViewById(R.id.shop_car_item_view1);
			viewCache.image = (ImageView) convertView.findViewById(R.id.shop_car_item_image);
			viewCache.text = (TextView) convertView.findViewById(R.id.shop_car_item_text);
			viewCache.min = (TextView) convertView.findViewById(R.id.shop_car_item_min);
			viewCache.editNum = (EditText) convertView.findViewById(R.id.shop_car_item_editNum);
			viewCache.sum = (TextView) convertView.findViewById(R.id.shop_car_item_sum);
			viewCache.remove = (ImageView) convertView.findViewById(R.id.shop_car_item_remove);
			convertView.setTag(viewCache);
		} else {
			viewCache = (ViewHolder) convertView.getTag();
		}

		final GOODS_LIST goods = list.get(position);
		isSelected.put(position, false);


		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		// "high" picks the thumb image and "low" the small one. Any other value, including the
		// default, picks thumb on wifi and small otherwise, with netType defaulting to wifi.
		String imageType = shared.getString("imageType", "mind");
		if (imageType.equals("high")) {
			imageLoader.displayImage(goods.img.thumb, viewCache.image,
					EcmobileApp.options);
		} else if (imageType.equals("low")) {
			imageLoader.displayImage(goods.img.small, viewCache.image,
					EcmobileApp.options);
		} else {
			if (shared.getString("netType", "wifi").equals("wifi")) {

				imageLoader.displayImage(goods.img.thumb, viewCache.image,
						EcmobileApp.options);
			} else {
				imageLoader.displayImage(goods.img.small, viewCache.image,
						EcmobileApp.options);
			}
		}
		viewCache.totel.setText("¥ " + goods.goods_price);
		viewCache.text.setText(goods.goods_name);
		
		// Invalid items keep their data but are drawn in a muted colour, with a marker appended to
		// the name.
		if (goods.valid.equals("1")){
			viewCache.text.setText(goods.goods_name+" 无效");
			viewCache.text.setTextColor(Color.parseColor("#aDaBaB"));
			viewCache.totel.setTextColor(Color.parseColor("#aDaBaB"));
			viewCache.min.setTextColor(Color.parseColor("#aDaBaB"));
			viewCache.editNum.setTextColor(Color.parseColor("#aDaBaB"));
			viewCache.sum.setTextColor(Color.parseColor("#aDaBaB"));
		}
	
		
		

		// The quantity box is refilled from the model on every bind, which discards edits that
		// were never sent.
		viewCache.editNum.setText(goods.goods_number + "");

		final ViewHolder cellHolder = viewCache;
		
		cellHolder.min.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty or non-numeric edit box counts as the cart's quantity.
				try {
					count = Integer.valueOf(cellHolder.editNum.getText().toString());
				} catch (NumberFormatException e) {
					count = Integer.valueOf(goods.goods_number);
				}
				// This button never takes the quantity below 1.
				if (count > 1) {
					count--;
					cellHolder.editNum.setText(count + "");
					// A message goes out only when the new count differs from the cart's stored
					// quantity. The unit price is negated so the receiver can subtract it: for a
					// price of 12.50 and a box showing 3, count becomes 2 and obj is -12.50.
					if (Integer.valueOf(goods.goods_number) != count) {
						BigDecimal subtotal = new BigDecimal(goods.goods_price);
						subtotal = subtotal.multiply(new BigDecimal("-1"));
						Message msg = new Message();
						msg.what = CART_CHANGE_NUM;
						msg.arg1 = Integer.valueOf(goods.rec_id);
						msg.arg2 = count;
						msg.obj = subtotal;
						parentHandler.handleMessage(msg);
					}
				}
			}

		});

		cellHolder.sum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					count = Integer.valueOf(cellHolder.editNum.getText().toString());
				} catch (NumberFormatException e) {
					count = Integer.valueOf(goods.goods_number);
				}
				// There is no upper bound here: the count rises by one, and msg.obj carries the
				// positive unit price.
				count++;
				cellHolder.editNum.setText(count + "");
				if (Integer.valueOf(goods.goods_number) != count) {
					BigDecimal subtotal = new BigDecimal(goods.goods_price);
					Message msg = new Message();
					msg.what = CART_CHANGE_NUM;
					msg.arg1 = Integer.valueOf(goods.rec_id);
					msg.arg2 = count;
					msg.obj = subtotal;
					parentHandler.handleMessage(msg);
				}
			}

		});
		// Clearing the listeners after they are set leaves the quantity buttons of invalid items
		// inert.
		if (goods.valid.equals("1")){
			cellHolder.min.setOnClickListener(null);
			cellHolder.sum.setOnClickListener(null);
		}
		

		cellHolder.remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap creates a fresh dialog and stores it in mDialog, which the dialog's
				// buttons use to dismiss it. Only the positive button sends the removal.
				mDialog = new MyDialog(context, resource
						.getString(R.string.shopcaritem_remove), resource
						.getString(R.string.delete_confirm));
				mDialog.show();
				mDialog.positive.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						Message msg = new Message();
						msg.what = CART_CHANGE_REMOVE;
						msg.arg1 = Integer.valueOf(goods.rec_id);
						parentHandler.handleMessage(msg);

					}
				});
				mDialog.negative.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
					}
				});
			}
		});

		return convertView;
	}

	class ViewHolder {

		private Button change;
		private TextView totel;
		private FrameLayout view;
		private LinearLayout view1;
		private ImageView image;
		private TextView text;
		private TextView min;
		private EditText editNum;
		private TextView sum;
		private ImageView remove;

	}

}
