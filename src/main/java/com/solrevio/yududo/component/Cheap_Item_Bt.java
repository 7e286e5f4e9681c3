/*
 * Builds a strip of five shortcut labels, each with an icon above its text that is scaled from the
 * screen width. bindData copies the category list and posts a message 30 ms later. The handler
 * then calls bindDataDelay, which caches the labels, attaches the scaled icons and sets the click
 * handlers. Two labels open list screens with the ids and names from the copied categories, and
 * the other three do nothing when clicked.
 */
package com.solrevio.yududo.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevio.yududo.R;
import com.solrevio.yududo.activity.B1_ActivityListActivity;
import com.solrevio.yududo.activity.B1_GroupBuyListActivity;
import com.solrevio.yududo.protocol.CATEGORYGOODS;

import java.util.ArrayList;
import java.util.List;

public class Cheap_Item_Bt extends LinearLayout {
	private TextView a_cheap_commodity_group;
	private TextView a_cheap_one_yuan;
	private TextView a_cheap_clock_gather;
	private TextView a_cheap_brand_gather;
	private TextView a_cheap_lottery;
	/**
	 * The order matches the switch in bindDataDelay: index 0 goes to the first label, and index 4
	 * falls to the default case, the lottery label.
	 */
	private int[] img=new int[]{R.drawable.a_1,R.drawable.a_2,
			R.drawable.a_3,R.drawable.a_4,R.drawable.a_5};
	private Drawable[] drawables;
	Handler mHandler;
	Context mContext;
	/**
	 * Holds this view's own copy of the categories, and the click handlers read it at click time,
	 * so a later bindData changes what they send.
	 */
	ArrayList<CATEGORYGOODS> cellData=new ArrayList<CATEGORYGOODS>();
	
	public Cheap_Item_Bt(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
		// The handler is tied to the looper of the thread that builds the view, and any message it
		// gets runs bindDataDelay there.
		mHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				bindDataDelay();
				return false;
			}
		});
	}
	
	void init() {
		if (a_cheap_commodity_group == null) {
			a_cheap_commodity_group = (TextView) findViewById(R.id.a_cheap_commodity_group);
		}
		if (a_cheap_one_yuan == null) {
			a_cheap_one_yuan = (TextView) findViewById(R.id.a_cheap_one_yuan);
		}
		if (a_cheap_clock_gather == null) {
			a_cheap_clock_gather = (TextView) findViewById(R.id.a_cheap_clock_gather);
		}
		if (a_cheap_brand_gather == null) {
			a_cheap_brand_gather = (TextView) findViewById(R.id.a_cheap_brand_gather);
		}
		if (a_cheap_lottery == null) {
			a_cheap_lottery = (TextView) findViewById(R.id.a_cheap_lottery);
		}
	}
	
	/**
	 * The context must be an Activity, because it is cast to one to read the display metrics and
	 * later to set the screen transition.
	 */
	public void bindDataDelay() {
		init();
		DisplayMetrics dm = new DisplayMetrics();
	    ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int nowWidth = dm.widthPixels;
	    Resources res = mContext.getResources();
	    for(int i=0;i<img.length;i++){
    		final Bitmap decodeResource = BitmapFactory.decodeResource(res, img[i]);
    		// Each icon becomes a square one eighth of the screen width, e.g. 135 by 135 px on a
    		// 1080 px screen.
    		Bitmap mBitmap = Bitmap.createScaledBitmap(decodeResource, nowWidth/8, nowWidth/8, true);
			Drawable drawable = new BitmapDrawable(res, mBitmap);
			switch(i){
	    	case 0:
	    		// Setting the drawable in the top slot places the icon above the label text.
	    		a_cheap_commodity_group.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
	    		break;
	    	case 1:
	    		a_cheap_one_yuan.setCompoundDrawablesWithIntrinsicBounds( null, drawable, null, null);
	    		break;
	    	case 2:
	    		a_cheap_clock_gather.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
	    		break;
	    	case 3:
	    		a_cheap_brand_gather.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
	    		break;
	    	default:
	    		a_cheap_lottery.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
	    		break;
	    	}
    	}
	    
	    a_cheap_commodity_group.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The names list starts with the fixed label, so it holds one more entry than ids:
				// 3 categories give 3 ids and 4 names, and the name at index i+1 pairs with the id
				// at index i.
				ArrayList<String> category_id = new ArrayList<String>();
				ArrayList<String> category_name = new ArrayList<String>();
				category_name.add("全部");
				for (int i = 0; i < cellData.size(); i++) {
					String id = String.valueOf(cellData.get(i).id);
					String name = String.valueOf(cellData.get(i).name);
					category_id.add(id);
					category_name.add(name);
				}
				Intent it=new Intent(mContext, B1_GroupBuyListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("id",category_id);
				bundle.putSerializable("name",category_name);
	   			it.putExtras(bundle);
				mContext.startActivity(it);
				((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
	    });
	    
	    a_cheap_one_yuan.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
			}
	    });
	    
	    a_cheap_clock_gather.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
			}
	    });
	    
	    a_cheap_brand_gather.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Builds the same id and name lists as the first label but opens the activity list
				// screen.
				ArrayList<String> category_id = new ArrayList<String>();
				ArrayList<String> category_name = new ArrayList<String>();
				category_name.add("全部");
				for (int i = 0; i < cellData.size(); i++) {
					String id = String.valueOf(cellData.get(i).id);
					String name = String.valueOf(cellData.get(i).name);
					category_id.add(id);
					category_name.add(name);
				}
				Intent it=new Intent(mContext, B1_ActivityListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("id",category_id);
				bundle.putSerializable("name",category_name);
	   			it.putExtras(bundle);
				mContext.startActivity(it);
				((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
	    });
	    
	    a_cheap_lottery.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
			}
	    });
	}
	

	public void bindData(List<CATEGORYGOODS> listData) {
		// Clearing before copying keeps only the latest categories, and later changes to the
		// caller's list do not reach cellData.
		cellData.clear();
		cellData.addAll(listData);
		// Removing the pending message first means several calls within 30 ms lead to a single
		// bindDataDelay.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 30);
	}
}
