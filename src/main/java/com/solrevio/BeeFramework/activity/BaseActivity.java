package com.solrevio.BeeFramework.activity;

import android.app.Activity;
import android.os.Bundle;

import com.solrevio.BeeFramework.model.ActivityManagerModel;

/**
 * A screen above the main screen: it stays in ActivityManagerModel.visibleActivityList from create to
 * destroy, so "home" can close every such screen.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is added after super.onCreate and removed before super.onDestroy, so the list holds
		// only screens between those calls.
		ActivityManagerModel.visibleActivityList.add(this);
	}

	@Override
	protected void onDestroy() {
		ActivityManagerModel.visibleActivityList.remove(this);
		super.onDestroy();
	}
}
