package com.solrevio.yududo;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/** Keeps the screens opened above the main screen, so that "home" can close them all. */
public class SysApplication {
	private static SysApplication instance;
	private final List<Activity> mList = new LinkedList<Activity>();

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		mList.add(activity);
	}

	/** Finishes every registered screen that is still open. */
	public void exit() {
		for (Activity activity : mList) {
			// A screen already finishing is skipped, so finish is called at most once here.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Cleared so the finished screens are not held or finished again.
		mList.clear();
	}
}
