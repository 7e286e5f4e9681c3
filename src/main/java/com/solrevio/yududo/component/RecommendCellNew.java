/*
 * A list cell showing one of twelve fixed product groups: a side image, a title background and six
 * text tags, where each tag opens a product list filtered by a category id. bindData stores a
 * shifted row index and posts a message 30 ms later. The handler then runs bindDataDelay, which
 * finds the child views once in init and fills them in setValue. A tap maps the tag's view id to a
 * column, builds a JSON filter from ids[position][column] and starts the list activity with a
 * slide transition. mContext must be an Activity, since it is cast for display metrics and the
 * transition.
 */
package com.solrevio.yududo.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrevio.yududo.R;
import com.solrevio.yududo.activity.B1_ProductListActivity_wjx;
import com.solrevio.yududo.protocol.CATEGORYGOODS;
import com.solrevio.yududo.protocol.FILTER;

import java.util.ArrayList;

import org.json.JSONException;

public class RecommendCellNew extends LinearLayout{
	Context mContext;
	Handler mHandler;
	String[] title = {"水果生鲜","冲调茶饮","酒水饮料","休闲食品","方便速食","粮油干货","厨房调料","纸品湿巾","衣物洗护","清洁用品","个人护理","居家日用"};
	/**
	 * Six tag labels per group; column j is shown on tagj and is paired with ids[row][j] when
	 * tapped.
	 */
	String[][] contents = {{"蔬菜","水果","糕点","冷冻","肉类","蛋禽"},{"酸奶","纯牛奶","麦片","豆浆","咖啡","蜂蜜"},
										{"矿泉水","茶饮料","可乐","奶茶","果汁","乳饮"},{"饼干","素片","鸡爪","瓜子","牛肉干","巧克力"},
										{"方便面","火腿肠","肉罐头","粉丝","八宝粥","蛋制品"},{"酱油","食醋","糖/盐","调味料","火锅料","调味酱"},
										{"清油","大米","面粉","挂面","杂粮","干货"},{"抽纸","盒装纸","卷筒纸","湿巾","手帕纸","无芯纸"},
										{"洗衣液","柔顺剂","衣领净","去渍济","除菌液","洗衣皂"},{"洗洁精","油污净","洁厕剂","消毒液","地板净","玻璃水"},
										{"洗发水","沐浴露","牙膏","卫生巾","洗面奶","男士"},{"洗碗巾","保鲜膜","手套","垃圾袋","纸杯","棉签"}};
	int[] imgs = {R.drawable.tag_r1, R.drawable.tag_r2, R.drawable.tag_r3, R.drawable.tag_r4, 
							R.drawable.tag_r5,R.drawable.tag_r6,R.drawable.tag_r7,
							R.drawable.tag_r8,R.drawable.tag_r9,R.drawable.tag_r10,R.drawable.tag_r11,
							R.drawable.tag_r12};
	int[] titleImgs = {R.drawable.tag_l1, R.drawable.tag_l2, R.drawable.tag_l3, R.drawable.tag_l4, 
							R.drawable.tag_l5,R.drawable.tag_l6,R.drawable.tag_l7,
							R.drawable.tag_l8,R.drawable.tag_l9,R.drawable.tag_l10,R.drawable.tag_l11,
							R.drawable.tag_l12};
	/**
	 * Category ids sent in the filter, laid out like contents; e.g. with position 1, tapping tag3
	 * sends ids[1][3] = 17 as the category_id string "17".
	 */
	int[][] ids = { {892,891,893,894,959,895}, {120,120,116,17,12,958},
			{414,449,427,967,965,968}, {190,142,133,160,133,182},
			{969,970,974,977,971,972}, {985,986,990,991,995,993},
			{979,980,981,982,983,984}, {62,1004,999,1003,1002,1000},
			{1005,1008,1009,1011,1010,1007}, {1012,1013,1014,1015,1017,1018},
			{1022,1023,1024,1025,1026,1027}, {1030,1028,1032,1031,1033,1029} };
	/**
	 * Group row index, set by bindData as the caller's position minus 2; e.g. bindData(5, …) shows
	 * row 3.
	 */
	int position;
	public RecommendCellNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Any message on this handler triggers binding, on the looper of the thread that built the
		// cell.
		mHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				bindDataDelay();
				return false;
			}
		});
	}
	private RelativeLayout rel_lay;
	private TextView tag_title;
	private ImageView r_img;
	private TextView tag0;
	private TextView tag1;
	private TextView tag2;
	private TextView tag3;
	private TextView tag4;
	private TextView tag5;
	
	
	
	ArrayList<CATEGORYGOODS> cellData = new ArrayList<CATEGORYGOODS>();
	
	/**
	 * Looks up each child only while its field is still null, so later bindings reuse the first
	 * lookup; the layout's children must already exist.
	 */
	void init(){
		if(rel_lay == null){
			rel_lay = (RelativeLayout)findViewById(R.id.rel_lay);
		}
		if(r_img == null){
			r_img = (ImageView)findViewById(R.id.r_img);
		}
		if(tag_title == null){
			tag_title = (TextView)findViewById(R.id.tag_title);
		}
		if(tag1 == null){
			tag1 = (TextView)findViewById(R.id.tag1);
		}
		if(tag2 == null){
			tag2 = (TextView)findViewById(R.id.tag2);
		}
		if(tag3 == null){
			tag3 = (TextView)findViewById(R.id.tag3);
		}
		if(tag4 == null){
			tag4 = (TextView)findViewById(R.id.tag4);
		}
		if(tag5 == null){
			tag5 = (TextView)findViewById(R.id.tag5);
		}
		if(tag0 == null){
			tag0 = (TextView)findViewById(R.id.tag0);
		}	
		
	}
	private void setValue(){
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;
		Resources res=mContext.getResources();
		// position must be 0..11 to index imgs, titleImgs, contents and ids together; all four
		// arrays must keep the same row order and length.
		if(position >= 0 && position <= imgs.length-1){
			Bitmap decodeResource_one = BitmapFactory.decodeResource(res, imgs[position]);
			Bitmap mBitmap_one = Bitmap.createBitmap(decodeResource_one);
			tag_title.setBackgroundResource(titleImgs[position]);
			r_img.setImageBitmap(mBitmap_one);
			tag0.setText(contents[position][0]);
			tag1.setText(contents[position][1]);
			tag2.setText(contents[position][2]);
			tag3.setText(contents[position][3]);
			tag4.setText(contents[position][4]);
			tag5.setText(contents[position][5]);
			// One listener serves all six tags and tells them apart by view id.
			tag0.setOnClickListener(ClickTag);
			tag1.setOnClickListener(ClickTag);
			tag2.setOnClickListener(ClickTag);
			tag3.setOnClickListener(ClickTag);
			tag4.setOnClickListener(ClickTag);
			tag5.setOnClickListener(ClickTag);
		}
	}
	private View.OnClickListener ClickTag = new View.OnClickListener() { 
        public void onClick(View v) { 
            // A view id outside the six cases keeps index 0, so it would open tag0's category.
            int index = 0;
            switch(v.getId()){
            case R.id.tag0:
            	index = 0;
            	break;
            case R.id.tag1:
            	index = 1;
            	break;
            case R.id.tag2:
            	index = 2;
            	break;
            case R.id.tag3:
            	index = 3;
            	break;
            case R.id.tag4:
            	index = 4;
            	break;
            case R.id.tag5:
            	index = 5;
            	break;
            }
    		Intent intent = new Intent(mContext, B1_ProductListActivity_wjx.class);    		
            FILTER filter = new FILTER();
	  	    // position is read at click time, so after a rebind the tags send the new row's ids.
	  	    filter.category_id = ids[position][index]+"";
	  	    // On JSONException the trace is printed and the activity still starts, without the
	  	    // "filter" extra.
	  	    try {
				intent.putExtra("filter", filter.toJson().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			mContext.startActivity(intent);
			((Activity)mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } 
   };
	/**
	 * 延迟显示
	 */
	public void bindDataDelay(){
		// init must run first because setValue writes to the views it finds.
		init();
		if(position == 2){
			setValue();
		}else{
			setValue();
		}
	}
	
	public void bindData(int position, ArrayList<CATEGORYGOODS> listData) {
		// List positions 2 to 13 map to rows 0 to 11; any other position leaves the views
		// untouched because of setValue's range check.
		this.position = position - 2;
		// Dropping the pending message first means rapid rebinds, as while scrolling, render only
		// the last position, 30 ms after the final call.
		this.mHandler.removeMessages(0);
		this.mHandler.sendEmptyMessageDelayed(0, 30);
	}
}
