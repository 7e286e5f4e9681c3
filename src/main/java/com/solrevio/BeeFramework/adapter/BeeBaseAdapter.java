/*
 * Gives list adapters over an untyped ArrayList a skeleton for reusing rows: subclasses build a
 * cell view and its holder, and fill the cell in bindData. getView builds the cell and holder once
 * and stores the holder as the view's tag. On a recycled view it takes the holder back from the
 * tag, records the row's position in it, and then binds.
 */
package com.solrevio.BeeFramework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter whose rows are cells: getView makes a cell and its holder (kept as the view's tag) or
 * reuses them, then binds the row's data.
 */
public abstract class BeeBaseAdapter extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	public ArrayList dataList = new ArrayList();

	public BeeBaseAdapter(Context c, ArrayList dataList) {
		mContext = c;
		mInflater = LayoutInflater.from(c);
		this.dataList = dataList;
	}

	public class BeeCellHolder {
		public int position;
	}

	protected abstract BeeCellHolder createCellHolder(View cellView);

	protected abstract View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h);

	public abstract View createCellView();

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view asks for no cells.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cellView, ViewGroup parent) {
		BeeCellHolder h;
		if (cellView == null) {
			cellView = createCellView();
			h = createCellHolder(cellView);
			// Storing the holder as the tag lets a recycled view bring its holder back without
			// finding its child views again.
			cellView.setTag(h);
		} else {
			h = (BeeCellHolder) cellView.getTag();
		}
		// createCellHolder may return null; bindData still runs, with a null holder and no
		// position recorded.
		if (h != null) {
			h.position = position;
		}
		bindData(position, cellView, parent, h);
		return cellView;
	}
}
