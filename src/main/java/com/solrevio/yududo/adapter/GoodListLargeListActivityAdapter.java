/*
 * Lists goods two per row by reusing PairListAdapter's row counting and slicing. Each slice is
 * bound to a HotSellingCell, so the hot-cell layout must have that class as its root.
 */
package com.solrevio.yududo.adapter;

import android.content.Context;
import android.view.View;

import com.solrevio.yududo.R;
import com.solrevio.yududo.component.HotSellingCell;

import java.util.ArrayList;
import java.util.List;

/** The goods list two a row, each row a HotSellingCell. */
public class GoodListLargeListActivityAdapter extends PairListAdapter {

	public GoodListLargeListActivityAdapter(Context c, ArrayList dataList) {
		super(c, dataList, R.layout.b0_index_hot_cell);
	}

	@Override
	protected void bindRow(View cellView, List row) {
		((HotSellingCell) cellView).bindData(row);
	}
}
