/*
 * Feeds a home-screen list of a fixed 14 rows from a HomeModel: a button group at position 0, a
 * today cell at position 1, and recommend cells at positions 2 to 13. The recommend cells
 * alternate between two layouts by parity. Each recommend cell is bound with its own position and
 * the full categorygoodsList. The view type equals the position, so a recycled cell that comes
 * back for the same position is reused without binding it again.
 */
package com.solrevio.yududo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrevio.BeeFramework.adapter.BeeBaseAdapter;
import com.solrevio.yududo.R;
import com.solrevio.yududo.component.IndexButtonGroup;
import com.solrevio.yududo.component.RecommendCellNew;
import com.solrevio.yududo.component.TodayCell;
import com.solrevio.yududo.model.HomeModel;

import java.util.ArrayList;

public class B0_IndexAdapter extends BeeBaseAdapter {

	protected static final int TYPE_CATEGORYSELL = 1;

	protected static final int TYPE_HELPSELL = 2;

	protected static final int TYPE_HOTSELL = 0;
	/**
	 * Set only by the HomeModel constructor; getView and the section helpers read its lists.
	 */
	private HomeModel dataModel;
	public B0_IndexAdapter(Context context, ArrayList dataList) {
		super(context, dataList);
	}

	public B0_IndexAdapter(Context c, HomeModel dataModel) {
		super(c, dataModel.playersList);
		this.dataModel = dataModel;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cell) {
		return null;
	}

	@Override
	public View createCellView() {
		return null;
	}

	@Override
	public int getViewTypeCount() {
		return 1000;
	}

	@Override
	public int getCount() {
		// Fixed at 2 header rows plus 12 recommend rows, whatever the sizes of the model's lists.
		return 14;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// The item is the position itself, autoboxed to an Integer.
		return position;
	}

	public int getItemViewRealType(int position) {
		// No header offset is added here: positions below ceil(n/2) are hot-sell and the next
		// categorygoodsList.size() positions are category.
		return position < Math.ceil(dataModel.simplegoodsList.size() * 1.00 / 2) ? TYPE_HOTSELL
				: (position < (int) Math.ceil(dataModel.simplegoodsList.size() * 1.00 / 2)+dataModel.categorygoodsList.size()) ? TYPE_CATEGORYSELL
						: TYPE_HELPSELL;
	}

	@Override
	public long getItemId(int position) {
		// With 5 goods (3 rows) and 4 categories, position 5 gives 5 - 3 = 2 and position 8 gives
		// 8 - 3 - 4 = 1.
		return position < Math.ceil(dataModel.simplegoodsList.size() * 1.00 / 2) ? position
				: (position < (int) Math.ceil(dataModel.simplegoodsList.size() * 1.00 / 2)+dataModel.categorygoodsList.size()) ? (position-(int) Math.ceil(dataModel.simplegoodsList.size() * 1.00 / 2))
						: (position
								- (int) Math.ceil(dataModel.simplegoodsList.size() * 1.00 / 2)
								- dataModel.categorygoodsList.size());
	}

	@Override
	protected View bindData(int position, View cell, ViewGroup parent,
			BeeCellHolder holder) {
		return null;
	}

	@Override
	public View getView(int position, View cell, ViewGroup parent) {
		if (position == 0) {
			if (null == cell || cell.getClass() != IndexButtonGroup.class) {
				IndexButtonGroup wigt = (IndexButtonGroup) LayoutInflater
						.from(mContext).inflate(R.layout.b0_indexbuttongroup,
								null);

				wigt.bindData();

				cell = wigt;
			}
		} else if (position == 1) {
			if (null == cell || cell.getClass() != TodayCell.class) {
				TodayCell wigt = (TodayCell) LayoutInflater.from(mContext)
						.inflate(R.layout.b0_index_today_cell, null);
				wigt.bindData();
				cell = wigt;
			}

		} else {
			if (null == cell || cell.getClass() != RecommendCellNew.class) {
				// Odd positions 3 to 13 use the new1 layout and even positions 2 to 12 the other,
				// six of each.
				if (position % 2 == 1) {
					RecommendCellNew wigt = (RecommendCellNew) LayoutInflater
							.from(mContext).inflate(
									R.layout.b0_index_recommend_cell_new1,
									null);
					wigt.bindData(position,dataModel.categorygoodsList);
					cell = wigt;
				} else {
					RecommendCellNew wigt = (RecommendCellNew) LayoutInflater
							.from(mContext).inflate(
									R.layout.b0_index_recommend_cell_new, null);
					wigt.bindData(position,dataModel.categorygoodsList);
					cell = wigt;
				}
			}
		}
		return cell;
	}

}
