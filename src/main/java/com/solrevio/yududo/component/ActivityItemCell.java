/*
 * Fills a row for one activity. init caches the child views and, on first lookup, sizes the photo
 * from the screen width. bindData loads the activity image from under a fixed base address and
 * sets the title. It also makes the photo open the activity list screen, passing the activity's id
 * and name.
 */
package com.solrevio.yududo.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrevio.yududo.EcmobileApp;
import com.solrevio.yududo.R;
import com.solrevio.yududo.activity.B2_ActivityListActivity;
import com.solrevio.yududo.protocol.ACTIVITYLIST;

public class ActivityItemCell extends LinearLayout {
	
	private ImageView branditem_photo;
	private TextView brand_title;
	private TextView brand_buy;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	Context mContext;

	public ActivityItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	/**
	 * The context is cast to Activity to read the screen width, so this view must live in an
	 * Activity. The width is measured on every call but used only when the photo is first found.
	 */
	void init() {
		DisplayMetrics dm = new DisplayMetrics();  
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
	    int nowWidth = dm.widthPixels;
	    
		if (branditem_photo == null) {
			branditem_photo = (ImageView) findViewById(R.id.branditem_photo);
			// Full screen width by half the width minus 30 px, e.g. a 1080 px screen gives 1080 by
			// 510.
			LinearLayout.LayoutParams li = new LinearLayout.LayoutParams(
		    		nowWidth, nowWidth/2 - 30);
			branditem_photo.setLayoutParams(li);
		}
		if (brand_title == null) {
			brand_title = (TextView) findViewById(R.id.brand_title);
		}
		if (brand_buy == null) {
			brand_buy = (TextView) findViewById(R.id.brand_buy);
		}
	}
	
	public void bindData(final ACTIVITYLIST listData) {
		init();	
		// A null item leaves the row unchanged, with no image, title or click handler set.
		if (listData != null) {
			if (listData != null && listData.img != null) {
				// img is appended directly to the base path, so it is expected to be relative.
				imageLoader.displayImage("http://mall.example/shop/mobile/" + listData.img, branditem_photo, EcmobileApp.options);
			}
			brand_title.setText(listData.act_name);
			branditem_photo.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					Intent it=new Intent(mContext, B2_ActivityListActivity.class);
					it.putExtra("act_id", listData.act_id);
					it.putExtra("act_name", listData.act_name);
					mContext.startActivity(it);
				}
			});
		}
	}
}
