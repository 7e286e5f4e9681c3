/*
 * Adapts a list of ACTIVITYLIST items for a list view, one item per row. Each row inflates the
 * activity item layout and hands its item to the ActivityItemCell that the layout is built from.
 */
package com.solrevio.yududo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solrevio.BeeFramework.adapter.BeeBaseAdapter;
import com.solrevio.yududo.R;
import com.solrevio.yududo.component.ActivityItemCell;
import com.solrevio.yududo.protocol.ACTIVITYLIST;

import java.util.ArrayList;

/** One promotion banner a row. */
public class B1_ActivityListAdapter extends BeeBaseAdapter {

	public B1_ActivityListAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
		((ActivityItemCell) cellView).bindData((ACTIVITYLIST) dataList.get(position));
		return cellView;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.b1_activity_list_item, null);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return new BeeCellHolder();
	}
}
