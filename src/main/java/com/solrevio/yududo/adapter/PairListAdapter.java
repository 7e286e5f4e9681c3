package com.solrevio.yududo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solrevio.BeeFramework.adapter.BeeBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** Items two a row: row n binds items 2n and 2n + 1 (the last row may hold one) to a cell of the layout. */
public abstract class PairListAdapter extends BeeBaseAdapter {
	private final int layout;

	PairListAdapter(Context c, ArrayList dataList, int layout) {
		super(c, dataList);
		this.layout = layout;
	}

	/** Binds one row's items to its cell. */
	protected abstract void bindRow(View cellView, List row);

	@Override
	public int getCount() {
		// Rounds up: 5 items make 3 rows, with the last row holding one item, and 0 items make 0
		// rows.
		return (super.getCount() + 1) / 2;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h) {
		// subList is a view of dataList, not a copy. The min() clips the last row: position 2 of 5
		// items takes index 4 only.
		bindRow(cellView, dataList.subList(position * 2, Math.min(dataList.size(), position * 2 + 2)));
		return cellView;
	}

	@Override
	public View createCellView() {
		return mInflater.inflate(layout, null);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return new BeeCellHolder();
	}
}
