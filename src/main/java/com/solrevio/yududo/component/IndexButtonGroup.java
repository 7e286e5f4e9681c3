/*
 * Sets up a row of four home-screen shortcut buttons. bindData schedules bindDataDelay 30 ms later
 * on a Handler; that method caches the four TextViews, scales one icon per button to the screen
 * width and registers this class as their click listener. Three buttons start list screens with a
 * slide-in transition, and the fourth shows a centered toast. The context must be an Activity,
 * since both the width lookup and the transition cast it.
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
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevio.BeeFramework.view.ToastView;
import com.solrevio.yududo.R;
import com.solrevio.yududo.activity.B1_ActivityListActivity;
import com.solrevio.yududo.activity.B1_EverydayFreshListActivity;
import com.solrevio.yududo.activity.B1_GroupBuyListActivity;

public class IndexButtonGroup extends LinearLayout implements View.OnClickListener {
	Context mContext;
	Handler mHandler;
	/**
	 * Icons are matched to buttons by index: 0 group-buy, 1 activity, 2 fresh, 3 more, as in the
	 * switch in bindDataDelay.
	 */
	private int img[] = { R.drawable.b0_function_bargain, R.drawable.b0_function_cheap, R.drawable.b0_function_fresh, R.drawable.b0_function_more };
	private TextView b0_groupbuy, b0_activity, b0_fresh, b0_more;
	private Intent it;

	public IndexButtonGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// The Handler binds to the looper of the thread running the constructor, so bindDataDelay
		// runs on that thread whichever thread called bindData.
		this.mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				bindDataDelay();
				return false;
			}
		});
	}

	void init() {
		if (b0_groupbuy == null) {
			b0_groupbuy = (TextView) findViewById(R.id.b0_groupbuy);
		}
		if (b0_activity == null) {
			b0_activity = (TextView) findViewById(R.id.b0_activity);
		}
		if (b0_fresh == null) {
			b0_fresh = (TextView) findViewById(R.id.b0_fresh);
		}
		if (b0_more == null) {
			b0_more = (TextView) findViewById(R.id.b0_more);
		}
	}

	public void bindDataDelay() {
		init();
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int nowWidth = dm.widthPixels;
		Resources res = mContext.getResources();
		for (int i = 0; i < img.length; i++) {
			Bitmap mBitmap = BitmapFactory.decodeResource(res, img[i]);
			// Each icon becomes a square one sixth of the screen width minus 15 px wide; on a 1080
			// px screen that is 180 - 15 = 165 px.
			mBitmap = Bitmap.createScaledBitmap(mBitmap, nowWidth / 6 - 15, nowWidth / 6 - 15, true);
			Drawable drawable = new BitmapDrawable(res, mBitmap);
			switch (i) {
			case 0:
				b0_groupbuy.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				break;
			case 1:
				b0_activity.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				break;
			case 2:
				b0_fresh.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				break;
			case 3:
				b0_more.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
				break;
			default:
				break;
			}
		}
		b0_groupbuy.setOnClickListener(this);
		b0_activity.setOnClickListener(this);
		b0_fresh.setOnClickListener(this);
		b0_more.setOnClickListener(this);
	}

	public void bindData() {
		// Dropping a pending message before posting a new one means several bindData calls within
		// 30 ms produce a single bindDataDelay.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 30);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.b0_groupbuy:
			it = new Intent(mContext, B1_GroupBuyListActivity.class);
			mContext.startActivity(it);
			((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;

		case R.id.b0_activity:
			it = new Intent(mContext, B1_ActivityListActivity.class);
			mContext.startActivity(it);
			((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;

		case R.id.b0_fresh:
			it = new Intent(mContext, B1_EverydayFreshListActivity.class);
			mContext.startActivity(it);
			((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;

		case R.id.b0_more:
			ToastView toast = new ToastView(mContext, "即将上线！敬请期待！");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		default:
			break;
		}
	}

}
