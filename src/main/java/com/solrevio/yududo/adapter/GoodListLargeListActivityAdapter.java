package com.solrevio.yududo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solrevio.BeeFramework.adapter.BeeBaseAdapter;
import com.solrevio.yududo.R;
import com.solrevio.yududo.component.HotSellingCell;
import com.solrevio.yududo.protocol.SIMPLEGOODS;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods list two a row: row n shows goods 2n and 2n + 1 in a HotSellingCell.
 */
public class GoodListLargeListActivityAdapter extends BeeBaseAdapter {
	public GoodListLargeListActivityAdapter(Context c, ArrayList dataList) {
		super(c, dataList);
	}

	@Override
	public int getCount() {
		return (super.getCount() + 1) / 2;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return new BeeCellHolder();
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
		List<SIMPLEGOODS> row = dataList.subList(position * 2, Math.min(position * 2 + 2, dataList.size()));
		((HotSellingCell) cellView).bindData(row);
		return cellView;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(R.layout.b0_index_hot_cell, null);
	}
}
