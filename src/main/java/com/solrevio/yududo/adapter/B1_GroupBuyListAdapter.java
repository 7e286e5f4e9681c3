package com.solrevio.yududo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solrevio.BeeFramework.adapter.BeeBaseAdapter;
import com.solrevio.yududo.R;
import com.solrevio.yududo.component.GroupBuyItemCell;

import java.util.ArrayList;

/** Two group buys a row; the last row may hold one. */
public class B1_GroupBuyListAdapter extends BeeBaseAdapter {

	public B1_GroupBuyListAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	@Override
	public int getCount() {
		return (dataList.size() + 1) / 2;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
		((GroupBuyItemCell) cellView).bindData(dataList.subList(position * 2, Math.min(dataList.size(), position * 2 + 2)));
		return cellView;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.b1_groupbuy_list_item, null);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return new BeeCellHolder();
	}
}
