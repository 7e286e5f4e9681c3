/*
 * Decides at launch between the guide pages and the main screen by the "isFirstRun" flag in
 * "userInfo". The flag defaults to true, so a fresh install shows the guide.
 */
package com.solrevio.yududo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solratra.adapter.MyPagerAdapter;
import com.solrevio.BeeFramework.activity.BaseActivity;
import com.solrevio.yududo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: three guide pages on the first run (MyPagerAdapter's go records it), the main screen later.
 */
public class StartActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishing and returning here skips the layout, so this screen leaves the back stack at
		// once.
		if (!getSharedPreferences("userInfo", Context.MODE_PRIVATE).getBoolean("isFirstRun", true)) {
			startActivity(new Intent(this, EcmobileMainActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.start);
		List<View> pages = new ArrayList<View>();
		// All three pages come from the one layout start_page; inflating with a null parent leaves
		// the pager to give them their layout params.
		for (int i = 0; i < 3; i++) {
			pages.add(getLayoutInflater().inflate(R.layout.start_page, null));
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new MyPagerAdapter(pages, this));
	}
}
