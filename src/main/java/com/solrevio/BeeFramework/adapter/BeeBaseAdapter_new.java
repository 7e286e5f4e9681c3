package com.solrevio.BeeFramework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A BeeBaseAdapter whose cells show three items each: row r binds the items from r * 3, so bindData gets
 * that first index.
 */
public abstract class BeeBaseAdapter_new extends BeeBaseAdapter {

	public BeeBaseAdapter_new(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	@Override
	public int getCount() {
		// Trailing items beyond a multiple of three are not shown. For example, 7 items give 2
		// rows.
		return dataList == null ? 0 : dataList.size() / 3;
	}

	@Override
	public View getView(int position, View cellView, ViewGroup parent) {
		// Row 2 binds from index 6, and the holder's position is that index.
		return super.getView(position * 3, cellView, parent);
	}
}
