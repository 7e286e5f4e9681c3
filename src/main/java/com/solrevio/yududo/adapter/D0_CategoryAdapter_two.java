/*
 * Lists the categories in dataList after a fixed leading row. bindData sets both the text and the
 * colours of each row. Row 0 takes highlight colours from resources, and every other row shows the
 * name of dataList entry position-1 with transparent backgrounds. createCellView inflates the cell
 * layout, and createCellHolder caches its name, arrow and layout views.
 */
package com.solrevio.yududo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevio.BeeFramework.adapter.BeeBaseAdapter;
import com.solrevio.yududo.R;
import com.solrevio.yududo.protocol.CATEGORY;

import java.util.ArrayList;

public class D0_CategoryAdapter_two extends BeeBaseAdapter {

	/**
	 * Kept so bindData can look up colour resources when each row is bound.
	 */
	Context context;
	public D0_CategoryAdapter_two(Context context, ArrayList dataList) {
		super(context, dataList);
		this.context=context;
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
		// The extra row is the leading label, e.g. 4 categories give 5 rows and a null list gives
		// 1.
		return (dataList != null ? dataList.size() : 0)+1;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder cellHolder) {
		CategoryHolder holder = (CategoryHolder)cellHolder;
		if(position==0){
			// Only row 0 is drawn as chosen; the other rows get the cell's plain colours back.
			holder.activity_lay.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.activity_arrow.setBackgroundColor(context.getResources().getColor(R.color.bgrd));
			holder.categoryName.setTextColor(context.getResources().getColor(R.color.bgcol));
			holder.categoryName.setText("所有类别");
		} else {
			// Subtracting one skips the leading row, so row 1 shows dataList index 0.
			CATEGORY categoryItem = (CATEGORY) dataList.get(position-1);
			holder.categoryName.setText(categoryItem.name);
			holder.activity_lay.setBackgroundColor(Color.TRANSPARENT);
			holder.activity_arrow.setBackgroundColor(Color.TRANSPARENT);
			holder.categoryName.setTextColor(context.getResources().getColor(R.color.goods_text));
		}
		return cellView;
	}

	@Override
	public View createCellView() {
		View cellView = mInflater.inflate(R.layout.d0_category_cell_two, null);
		return cellView;
	}

	public class CategoryHolder extends BeeCellHolder {
		TextView categoryName;
		ImageView activity_arrow;
		LinearLayout activity_lay;
	}
	
}
