/*
 * Shows group buys two per row through PairListAdapter, which counts the rows and slices the list.
 * Each slice of one or two items goes to a GroupBuyItemCell inflated from the group-buy layout.
 */
package com.solrevio.yududo.adapter;

import android.content.Context;
import android.view.View;

import com.solrevio.yududo.R;
import com.solrevio.yududo.component.GroupBuyItemCell;

import java.util.ArrayList;
import java.util.List;

/** Two group buys a row. */
public class B1_GroupBuyListAdapter extends PairListAdapter {

	public B1_GroupBuyListAdapter(Context c, ArrayList dataList) {
		super(c, dataList, R.layout.b1_groupbuy_list_item);
	}

	@Override
	protected void bindRow(View cellView, List row) {
		((GroupBuyItemCell) cellView).bindData(row);
	}
}
