package com.solrevio.BeeFramework.model;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Static, so the list is shared by every screen and lives as long as the process.
 */
public class ActivityManagerModel {
	/** The BaseActivity screens that are open, oldest first. */
	public static ArrayList<Activity> visibleActivityList = new ArrayList<Activity>();
}
