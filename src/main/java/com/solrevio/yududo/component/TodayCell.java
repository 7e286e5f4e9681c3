/*
 * Shows a horizontal strip of group-buy items in a home screen cell. bindData debounces requests
 * through a main-thread Handler, and bindDataDelay looks up the child views and asks a fresh
 * GroupBuyListModel for up to twelve items. OnMessageResponse then rebuilds one tappable item view
 * per returned entry. The context passed in must be an Activity, because the response handler
 * casts it to read the screen width and to run a transition when an item is tapped. Image quality
 * follows the "imageType" and "netType" values kept in the "userInfo" preferences.
 */
package com.solrevio.yududo.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrevio.BeeFramework.model.BusinessResponse;
import com.solrevio.yududo.EcmobileApp;
import com.solrevio.yududo.R;
import com.solrevio.yududo.activity.B1_GroupBuyListActivity;
import com.solrevio.yududo.model.GroupBuyListModel;
import com.solrevio.yududo.protocol.GROUPBUYLIST;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayCell extends LinearLayout  implements BusinessResponse {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	Context mContext;
	Handler mHandler;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private TextView b0_p1_text;
	private LinearLayout list;
	private GroupBuyListModel dataModel;
	private HorizontalScrollView b0_p1_scrollView;
	public TodayCell(Context context, AttributeSet attrs) {
		super(context,attrs);
		mContext = context;
		// Any message on this handler triggers a fetch; the message code is ignored here, and only
		// bindData posts to it.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				bindDataDelay();
				return false;
			}
		});
	}
	
	
	/**
	 * Each lookup runs only while its field is null, so repeated fetches reuse the same views; it
	 * must run after the layout's children exist, or the lookups return null.
	 */
	void init(){
		if(b0_p1_text==null){
			b0_p1_text=(TextView) findViewById(R.id.b0_p1_text);
		}
		if(list==null){
			list=(LinearLayout)findViewById(R.id.id_gallery);
		}
		if(b0_p1_scrollView==null){
			b0_p1_scrollView=(HorizontalScrollView)findViewById(R.id.b0_p1_scrollView);
			b0_p1_scrollView.setHorizontalScrollBarEnabled(false);
		}
	}
	
	public void bindDataDelay(){
		init();
		// A new model is created for each fetch, so each fetch registers its listener on its own
		// model rather than piling several onto one.
		dataModel = new GroupBuyListModel(mContext);
		dataModel.addResponseListener(this);
		dataModel.fetchPreSearch("",12);
	}
	/**
	 * Drops a pending fetch and reschedules it 30 ms out, so several calls in quick succession
	 * cause one request.
	 */
	public void bindData(){
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 30);
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if(url.contains("/groupbuy")){
			// If the strip has not been found yet, it is looked up now, but nothing is built for
			// this response.
			if(list==null){
				list=(LinearLayout)findViewById(R.id.id_gallery);
			}else{
				shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
				editor = shared.edit();
				DisplayMetrics dm = new DisplayMetrics();   
	            ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
	            int nowWidth = dm.widthPixels; 
	            String imageType = shared.getString("imageType", "mind");
				final ArrayList<GROUPBUYLIST> goods_list = dataModel.groupbuy_goods_list;
				list.removeAllViews();//重新绑定时换掉上次的商品
				for(int i=0;i<goods_list.size();i++){
					View view = LayoutInflater.from(mContext).inflate(R.layout.b0_index_today_listitem, list, false);
					LinearLayout today_list_lay = (LinearLayout) view.findViewById(R.id.today_list_lay);
					// Each item is a third of the screen wide plus one pixel, so about three show
					// at once; for a 1080 px wide screen that is 361 px.
					today_list_lay.setLayoutParams(new LinearLayout.LayoutParams(nowWidth/3+1, LayoutParams.WRAP_CONTENT));
					ImageView img = (ImageView) view.findViewById(R.id.img);
					TextView price = (TextView) view.findViewById(R.id.price);
					TextView is_valid = (TextView) view.findViewById(R.id.is_valid);
					TextView market_price = (TextView) view.findViewById(R.id.market_price);
					market_price.getPaint().setAntiAlias(true);//抗锯齿
					market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中划线效果
					
					final GROUPBUYLIST goods = goods_list.get(i);
					// "high" loads the thumb image and "low" the small one; any other setting, the
					// default "mind" included, picks thumb on "wifi" (the default netType) and
					// small otherwise.
					if(goods!=null && goods.img!=null && goods.img.thumb!=null && goods.img.small!=null){
						  if(imageType.equals("high")){
						 	  imageLoader.displayImage("http://images.example/app/"+goods.img.thumb, img, EcmobileApp.options);
						  }else if(imageType.equals("low")){
						 	  imageLoader.displayImage("http://images.example/app/"+goods.img.small, img, EcmobileApp.options);
						  }else{
							  String netType = shared.getString("netType", "wifi");
						 	  if(netType.equals("wifi")){
								  imageLoader.displayImage("http://images.example/app/"+goods.img.thumb, img, EcmobileApp.options);
							  }else{
								  imageLoader.displayImage("http://images.example/app/"+goods.img.small, img, EcmobileApp.options);
							  }
						  }
					}
					if(goods.cur_price!=null && goods.cur_price.length()>0){
						price.setText("￥"+goods.cur_price);
					}else{
						price.setText("￥"+goods.cur_price);
					}
					market_price.setText(goods.market_price);
					// When valid is "1" the label gets its fixed text; otherwise it keeps whatever
					// the layout gives it.
					if(goods.valid.equals("1")){
						is_valid.setText("活动已结束");
					}
					
					// goods is final, so each listener keeps its own entry's group_buy_id for the
					// detail screen.
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent(mContext,B1_GroupBuyListActivity.class);
							it.putExtra("good_id",goods.group_buy_id);
							mContext.startActivity(it);
		            		((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
						}
					});
					
					list.addView(view);

				}
				
			}
		}
	}
}
