/*
 * Supplies a fixed list of page views to a ViewPager, adding and removing each view itself so that
 * the page key and the view are the same object. When a page is created, the second and third
 * pages get their own image background, and the third page also shows its "go" text. Tapping that
 * text starts EcmobileMainActivity, finishes the host activity and stores isFirstRun as false in
 * the "userInfo" preferences. The context passed in must be a BaseActivity for the click handler
 * to work.
 */
package com.solratra.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevio.BeeFramework.activity.BaseActivity;
import com.solrevio.yududo.R;
import com.solrevio.yududo.activity.EcmobileMainActivity;

import java.util.List;

@TargetApi(16)
public class MyPagerAdapter extends PagerAdapter{
	private Context context;
	private List<View> viewList;
	/**
	 * shared and editor are only assigned inside the click listener, and they keep the last
	 * preferences handle opened there.
	 */
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	
	public MyPagerAdapter(List<View> list, Context context){
		viewList = list;
		this.context = context;
	}
	
	//页面个数
	@Override
	public int getCount() {
		return viewList.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This check works because instantiateItem returns the view itself as the page key.
		return view == object;
	}
	
	//销毁当前页
	@Override
	public void destroyItem(View container, int position, Object obj){
		((ViewPager)container).removeView(viewList.get(position));
	}
	
	//初始化视图
	@Override
	public Object instantiateItem(View container, int position){
		((ViewPager) container).addView(viewList.get(position),0);
		
		//初始化图片
		final Holder holder = new Holder();
		View view = viewList.get(position);
		holder.imageView = (ImageView) view.findViewById(R.id.imageView);
		holder.textView = (TextView) view.findViewById(R.id.go);
		// Position 0 keeps the background from its layout, while positions 1 and 2 swap in
		// viewpager_2 and viewpager_3.
		if(position == 1){
			holder.imageView.setBackground(context.getResources().getDrawable(R.drawable.viewpager_2));
		}
		if(position == 2){
			holder.imageView.setBackground(context.getResources().getDrawable(R.drawable.viewpager_3));
			// Only the third page makes the go text visible, but the listener below is attached on
			// every page.
			holder.textView.setVisibility(View.VISIBLE);
		}
		holder.textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cast throws ClassCastException if the adapter was built with a context that
				// is not a BaseActivity.
				BaseActivity activity = (BaseActivity) context;
				Intent intent = new Intent(activity, EcmobileMainActivity.class);
			    activity.startActivity(intent);
			    activity.finish();
			    //记录第一次运行的标志
			    shared = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			    editor = shared.edit();
				// Writing false marks the first run as done, and commit writes it synchronously.
				editor.putBoolean("isFirstRun", false);
				editor.commit();
			}
		});
		return viewList.get(position);
	}
	
	private class Holder{
		public ImageView imageView;
		public TextView textView;
	}
}
