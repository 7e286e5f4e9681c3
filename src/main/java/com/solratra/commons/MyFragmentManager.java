/*
 * A static helper that swaps whatever fragment is in the given container layout for a new one,
 * using the activity's framework FragmentManager, and commits without adding a back stack entry.
 */
package com.solratra.commons;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class MyFragmentManager extends Fragment {

	@SuppressLint("NewApi")
	public static void replaceFragment(int layoutId, Fragment objFragment, Activity objActivity) {

		FragmentManager fragmentManager = objActivity.getFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(layoutId, objFragment);
		transaction.commit();
	}
}
