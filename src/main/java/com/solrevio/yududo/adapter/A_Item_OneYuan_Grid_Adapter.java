/*
 * Feeds a grid a fixed number of identical tiles, each one a centred one-yuan label on the content
 * background; each item and id is just its position.
 */
package com.solrevio.yududo.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevio.yududo.R;

/**
 * The one-yuan strip's tiles: count plain tiles.
 */
public class A_Item_OneYuan_Grid_Adapter extends BaseAdapter {
	private Context mContext;
	private int count;

	public A_Item_OneYuan_Grid_Adapter(Context context, int count) {
		mContext = context;
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tile = (TextView) convertView;
		// Styling runs only for a new tile; a recycled view is returned as it is, which works
		// because every tile looks the same.
		if (tile == null) {
			tile = new TextView(mContext);
			tile.setText(R.string.one_yuan);
			tile.setTextColor(mContext.getResources().getColor(R.color.theme));
			tile.setTextSize(18);
			tile.setGravity(Gravity.CENTER);
			// The padding is in pixels, while a text size of 18 is in scaled points, so the tile's
			// height changes with screen density.
			tile.setPadding(0, 40, 0, 40);
			tile.setBackgroundResource(R.drawable.content_bg);
		}
		return tile;
	}
}
