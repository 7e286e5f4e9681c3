/*
 * Shows a category list whose first row is a fixed label, followed by category names. The names
 * come from one of two sources: the separate sList when pn is 0, or otherwise the base adapter's
 * dataList. getCount adds one row for the leading label. bindData shifts each later position down
 * by one to index whichever list pn selects. createCellView inflates the cell, and
 * createCellHolder caches its views.
 */
package com.solrevio.yududo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevio.BeeFramework.adapter.BeeBaseAdapter;
import com.solrevio.yududo.R;
import com.solrevio.yududo.protocol.CATEGORY;

import java.util.ArrayList;

public class D0_CategoryAdapter_three extends BeeBaseAdapter {

	ArrayList<CATEGORY> sList;
	int count;
	/**
	 * This constructor leaves pn at 1, so both counting and binding use dataList.
	 */
	public D0_CategoryAdapter_three(Context context, ArrayList dataList) {
		super(context, dataList);
	}
	
	int sum = 0;
	int pn = 1;
	
	/**
	 * Passing 0 as position switches to sList mode, and sum then gives the row count, so sum must
	 * not exceed sList.size() or bindData's get throws.
	 */
	public D0_CategoryAdapter_three(Context context, ArrayList dataList, ArrayList<CATEGORY> sList, int position,int sum) {
		super(context, dataList);
		this.pn=position;
		this.sum=sum;
		this.sList = sList;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		CategoryHolder holder = new CategoryHolder();
		holder.categoryName = (TextView) cellView.findViewById(R.id.category_name);
		holder.activity_arrow=(ImageView) cellView.findViewById(R.id.activity_arrow);
		holder.activity_lay=(LinearLayout) cellView.findViewById(R.id.activity_lay);
		return holder;
	}

	@Override
	public int getCount() {
		// Example: pn 0 with sum 3 gives 4 rows; otherwise 5 entries in dataList give 6 rows, and
		// a null dataList gives 1 row.
		if(pn==0) {
			count=sum;
		} else {
			count = dataList != null ? dataList.size() : 0;
		}
		return count+1;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder cellHolder) {
		CategoryHolder holder = (CategoryHolder)cellHolder;
		if(pn==0) {
			if(position==0){
				holder.categoryName.setText("全部");
			} else {
				// Position 1 reads sList index 0, so the list lines up after the leading row.
				holder.categoryName.setText(sList.get(position-1).name);
			}
		} else {
			if(position==0){
				holder.categoryName.setText("全部");
			} else {
				CATEGORY categoryItem = (CATEGORY) dataList.get(position-1);
				holder.categoryName.setText(categoryItem.name);
			}
		}
		return cellView;
	}

	@Override
	public View createCellView() {
		View cellView = mInflater.inflate(R.layout.d0_category_cell_three, null);
		return cellView;
	}

	public class CategoryHolder extends BeeCellHolder {
		TextView categoryName;
		ImageView activity_arrow;
		LinearLayout activity_lay;
	}
	
}
