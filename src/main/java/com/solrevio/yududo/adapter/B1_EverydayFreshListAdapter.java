/*
 * Shows the everyday-fresh goods two per row through PairListAdapter, which slices the list and
 * inflates the given layout. This class only hands each slice of one or two items to an
 * EverydayFreshGoodItemCell.
 */
package com.solrevio.yududo.adapter;

import android.content.Context;
import android.view.View;

import com.solrevio.yududo.R;
import com.solrevio.yududo.component.EverydayFreshGoodItemCell;

import java.util.ArrayList;
import java.util.List;

/** Two fresh goods a row. */
public class B1_EverydayFreshListAdapter extends PairListAdapter {

	public B1_EverydayFreshListAdapter(Context c, ArrayList dataList) {
		super(c, dataList, R.layout.b1_everydayfresh_list_item);
	}

	@Override
	protected void bindRow(View cellView, List row) {
		((EverydayFreshGoodItemCell) cellView).bindData(row);
	}
}
