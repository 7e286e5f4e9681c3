/*
 * Shows one row of two category tiles chosen from fixed parallel arrays of titles, slogans, images
 * and category ids, where index i of every array describes the same category. bindData stores the
 * list position and schedules bindDataDelay 30 ms later. That method finds the views, turns the
 * position into the index of the left tile and calls setValue. setValue scales both images to a
 * quarter of the screen width, fills the text and sets tap listeners. A tap opens the product list
 * screen with a FILTER carrying that category id as JSON under the "filter" extra.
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

public class RecommendCell extends LinearLayout {
	Context mContext;
	Handler mHandler;
	private View bottom_v;// 分割线
	// 参数相关
	int position;
	private LinearLayout recommend_top_lin;
	private RelativeLayout l_rel_lay;
	private TextView l_title_one;
	private TextView l_content_one;
	private ImageView l_img_one;

	private RelativeLayout r_rel_lay;
	private TextView r_title_two;
	private TextView r_content_two;
	private ImageView r_img_two;

	/**
	 * All four arrays hold 14 entries and setValue indexes them together, so an entry added to one
	 * must be added at the same index in the others.
	 */
	String[] title = { "饼干糕点", "休闲零食", "肉干肉脯", "碳酸饮料", "咖啡奶茶", "米面杂粮", "食用油", "方便速食", "衣物洗护", "纸品湿巾", "洗发沐浴", "美容护肤", "口腔护理", "女性护理" };
	String[] content = { "香浓美味新体验", "一份零食一天快乐", "饿了没？吃点肉吧", "微笑的可口可乐", "水杯与咖啡杯距离五英寸", "金子般的健康", "放心油烹饪好帮手", "「习惯」速食营养还是方便", "一滴两滴解决问题", "健康纸巾从维达开始", "轻盈发丝塑造无限型态", "不断滋润,肌肤持续得以改善", "享受就是这种冰爽冲击", "多一点爱自己多一点幸福感" };
	int[] imgs = { R.drawable.img_1, R.drawable.img_2, R.drawable.img_3, R.drawable.img_4, R.drawable.img_5, R.drawable.img_6, R.drawable.img_7, R.drawable.img_8, R.drawable.img_9, R.drawable.img_10, R.drawable.img_11, R.drawable.img_12, R.drawable.img_13, R.drawable.img_14 };
	int[] id = { 190, 116, 133, 455, 457, 97, 670, 100, 65, 62, 223, 255, 237, 260 }; // 分类ID
	ArrayList<CATEGORYGOODS> cellData = new ArrayList<CATEGORYGOODS>();

	public RecommendCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				bindDataDelay();
				return false;
			}
		});
	}

	void init() {
		if (recommend_top_lin == null) {
			recommend_top_lin = (LinearLayout) findViewById(R.id.recommend_top_lin);
		}

		if (l_rel_lay == null) {
			l_rel_lay = (RelativeLayout) findViewById(R.id.l_rel_lay);
		}

		if (r_rel_lay == null) {
			r_rel_lay = (RelativeLayout) findViewById(R.id.r_rel_lay);
		}

		if (l_title_one == null) {
			l_title_one = (TextView) findViewById(R.id.l_title_one);
		}
		if (l_content_one == null) {
			l_content_one = (TextView) findViewById(R.id.l_content_one);
		}
		if (l_img_one == null) {
			l_img_one = (ImageView) findViewById(R.id.l_img_one);
		}

		if (r_title_two == null) {
			r_title_two = (TextView) findViewById(R.id.r_title_two);
		}
		if (r_content_two == null) {
			r_content_two = (TextView) findViewById(R.id.r_content_two);
		}
		if (r_img_two == null) {
			r_img_two = (ImageView) findViewById(R.id.r_img_two);
		}
		if (bottom_v == null) {
			bottom_v = findViewById(R.id.bottom_v);
		}
	}

	private void setValue() {
		// 修改宽高
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int nowWidth = dm.widthPixels;
		Resources res = mContext.getResources();

		// An index outside the arrays leaves the whole row untouched, including text, images and
		// listeners.
		if (position >= 0 && position < imgs.length) {
			// 获取对应的bitmap
			Bitmap mBitmap_one = BitmapFactory.decodeResource(res, imgs[position]);
			// Both images become squares a quarter of the screen width wide, so a 1080 px screen
			// gives 270 px. The slogan view is set to the same width as the picture.
			mBitmap_one = Bitmap.createScaledBitmap(mBitmap_one, nowWidth / 4, nowWidth / 4, true);
			// 方法将文字、图片获取，并设置TextView和ImageView
			l_title_one.setText(title[position]);
			l_content_one.setText(content[position]);
			l_content_one.setWidth(nowWidth / 4);
			l_img_one.setImageBitmap(mBitmap_one);
			// The divider is shown on the row whose left index is 12 or 13 and hidden on the others.
			if (position + 2 >= id.length) {// 最后一行显示分割线
				bottom_v.setVisibility(View.VISIBLE);
			} else {
				bottom_v.setVisibility(View.GONE);
			}
			l_rel_lay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 分类列表页
					Intent intent = new Intent(mContext, B1_ProductListActivity_wjx.class);
					FILTER filter = new FILTER();
					// 分类ID
					filter.category_id = String.valueOf(id[position]);
					try {
						intent.putExtra("filter", filter.toJson().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mContext.startActivity(intent);
					((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
				}
			});
			// The right tile is filled only when a next entry exists. For the even left indexes
			// bindDataDelay produces, which stay at or below 12 inside the range check, this
			// always holds.
			if ((position + 1) < imgs.length) {
				Bitmap mBitmap_two = BitmapFactory.decodeResource(res, imgs[position + 1]);
				mBitmap_two = Bitmap.createScaledBitmap(mBitmap_two, nowWidth / 4, nowWidth / 4, true);
				// 方法将文字、图片获取，并设置TextView和ImageView
				r_title_two.setText(title[position + 1]);
				r_content_two.setText(content[position + 1]);
				r_content_two.setWidth(nowWidth / 4);
				r_img_two.setImageBitmap(mBitmap_two);
				r_rel_lay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 分类列表页
						Intent intent = new Intent(mContext, B1_ProductListActivity_wjx.class);
						FILTER filter = new FILTER();
						// 分类ID
						filter.category_id = String.valueOf(id[position + 1]);
						try {
							intent.putExtra("filter", filter.toJson().toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
						mContext.startActivity(intent);
						((Activity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
				});
			}
		}

	}

	public void bindDataDelay() {
		init();
		// List position 2 is the first row; it shows the header strip and maps to left index 0.
		if (position == 2) {
			recommend_top_lin.setVisibility(View.VISIBLE);
			position = position - 2;
			setValue();
		} else {
			// The mapping assumes rows start at list position 2; positions below 2 give negative
			// indexes, which setValue leaves unbound.
			recommend_top_lin.setVisibility(View.GONE);
			// Each later row covers two categories. List position 3 gives (3 - 2) * 2 = 2, showing
			// entries 2 and 3, and position 8 gives 12, the last pair. The result overwrites
			// position, so setValue and the click listeners read the converted index.
			position = (position - 2) * 2;
			setValue();
		}

	}

	/*
	 * position 为列表中的位置，用于计算本行显示哪两项分类
	 * listData 未使用
	 */
	public void bindData(int position, final ArrayList<CATEGORYGOODS> listData) {
		this.position = position;
		// Removing message 0 before posting it collapses rapid bindData calls into one delayed
		// bind on the constructor thread's looper, using the last position stored.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 30);
	}
}
