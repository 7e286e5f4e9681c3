/*
 * Lays out a single horizontally scrolling row of grid items sized from the screen width of the
 * hosting Activity. bindData does not touch the views itself. It posts a delayed message, and the
 * Handler callback then runs bindDataDelay and init. init finds the child views, reads display
 * metrics and sets up the grid's adapter, width and column count. The context passed in must be an
 * Activity, because getScreenDen casts it to one.
 */
package com.solrevio.yududo.component;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevio.yududo.R;
import com.solrevio.yududo.adapter.A_Item_OneYuan_Grid_Adapter;
import com.solrevio.yududo.protocol.SIMPLEGOODS;

import java.util.List;

public class Cheap_Item_OneYuan extends LinearLayout{
	private TextView text_time;
	private LinearLayout a_cheap_oneyuan_lin;
	private GridView a_cheap_oneyuan_grid;
	/**
	 * NUM divides the screen width to give the column width, so it is the number of columns
	 * visible at once; LIE is passed straight to the adapter constructor.
	 */
	private int NUM = 3;
	private int LIE = 12;
	private int LIEWIDTH;
	private HorizontalScrollView a_cheap_oneyuan_scrollView;
	Context mContext;
	Handler mHandler;
	public Cheap_Item_OneYuan(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The callback runs bindDataDelay when a queued message arrives.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				bindDataDelay();
				return false;
			}
		});
	}
	/**
	 * The view lookups must run after the children are inflated; otherwise findViewById returns
	 * null and the scroll bar call throws.
	 */
	void init(){
		if (null == text_time) {
			text_time = (TextView) findViewById(R.id.text_time);
		}
		if (a_cheap_oneyuan_lin == null) {
			a_cheap_oneyuan_lin = (LinearLayout) findViewById(R.id.a_cheap_oneyuan_lin);
		}
		if (a_cheap_oneyuan_grid == null) {
			a_cheap_oneyuan_grid = (GridView) findViewById(R.id.a_cheap_oneyuan_grid);
		}
		a_cheap_oneyuan_scrollView = (HorizontalScrollView) findViewById(R.id.a_cheap_oneyuan_scrollView);
		a_cheap_oneyuan_scrollView.setHorizontalScrollBarEnabled(false);// 隐藏
		
		getScreenDen();
		// Integer division truncates, e.g. a 1080 px wide screen gives 360 px columns, while a
		// 1000 px one gives 333 px.
		LIEWIDTH = dm.widthPixels / NUM;
		setValue();
	}
	/**
	 * @description 设置grid适配器
	 */
	private void setValue() {
		A_Item_OneYuan_Grid_Adapter mAdapter = new A_Item_OneYuan_Grid_Adapter(mContext, LIE);
		a_cheap_oneyuan_grid.setAdapter(mAdapter);
		// The grid is made as wide as all its columns together so the enclosing
		// HorizontalScrollView has content to scroll, e.g. 12 items × 360 px = 4320 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mAdapter.getCount() * LIEWIDTH,
				LayoutParams.MATCH_PARENT);
		a_cheap_oneyuan_grid.setLayoutParams(params);
		a_cheap_oneyuan_grid.setColumnWidth(dm.widthPixels / NUM);// 设置列表项宽
		a_cheap_oneyuan_grid.setStretchMode(GridView.NO_STRETCH);
		int count = mAdapter.getCount();
		// One column per item keeps every item in a single row.
		a_cheap_oneyuan_grid.setNumColumns(count);// 设置列数量=列表集合数
	}
	
	DisplayMetrics dm;

	/**
	 * @description 获取设备宽,高
	 */
	private void getScreenDen() {
		dm = new DisplayMetrics();
		// Throws ClassCastException if the view was created with a non-Activity context.
		Activity activity = (Activity) mContext;// 获取activity
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}
	public void bindDataDelay() {
		init();
	}
	public void bindData(List<SIMPLEGOODS> listData) {
		// Dropping any pending message first means several quick calls trigger only one init, 30
		// ms after the last call.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 30);
	}
}
