package com.solrevio.yududo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solrevio.BeeFramework.adapter.BeeBaseAdapter;

import java.util.ArrayList;

public class GoodListLargeListActivityAdapter extends BeeBaseAdapter {
	public GoodListLargeListActivityAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return null;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
		return cellView;
	}

	@Override
	public View createCellView() {
		return null;
	}
}
