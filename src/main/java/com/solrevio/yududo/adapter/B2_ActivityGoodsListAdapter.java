/*
 * Lays out activity goods two per row. The list sees half as many rows as there are items, and
 * each row's cell receives the slice of one or two goods for that row together with the activity
 * name. Rows are disabled at list level, so any taps are left to the views inside
 * ActivityGoodsItemCell.
 */
package com.solrevio.yududo.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.solrevio.BeeFramework.adapter.BeeBaseAdapter;
import com.solrevio.yududo.R;
import com.solrevio.yududo.component.ActivityGoodsItemCell;
import com.solrevio.yududo.protocol.ACTIVITYGOODSLIST;

import java.util.ArrayList;
import java.util.List;

public class B2_ActivityGoodsListAdapter extends BeeBaseAdapter{

    private String act_name;

    public B2_ActivityGoodsListAdapter(Context c, ArrayList dataList) {
        super(c, dataList);

    }

    public B2_ActivityGoodsListAdapter(Context c, ArrayList dataList, String act_name) {
        super(c, dataList);
        this.act_name=act_name;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        // The row count is the number of items divided by two, rounded up: 5 items give 5/2+1 = 3
        // rows, and 4 items give 2.
        return dataList.size() % 2 > 0 ? dataList.size()/2+1 : dataList.size()/2;
    }


    @Override
    public int getItemViewType(int position) {
        return 1;

    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    protected View bindData(int position, View cellView, ViewGroup parent,
                            BeeCellHolder h) {

        // Counts the items left from this row's first index; the last row of an odd-sized list has
        // only one.
        int distance = dataList.size() - 2*position;

        int rowCount = distance<2 ? distance : 2;
        // For position 2 of 5 items, distance is 1 and rowCount is 1, so the slice is subList(4,
        // 5).
        List<ACTIVITYGOODSLIST> itemList = dataList.subList(position * 2, position * 2 + rowCount);

        ((ActivityGoodsItemCell)cellView).bindData(itemList,this.act_name);
        return null;
    }

    @Override
    public View createCellView() {
        return mInflater.inflate(R.layout.b2_activity_goodslist_call, null);
    }

    @Override
    protected BeeCellHolder createCellHolder(View cell) {
        return new BeeCellHolder();
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        BeeCellHolder h = null;
        // A new cell gets its holder stored as its tag, while a reused cell reads the holder back.
        // Either way the holder's position is updated before binding.
        if (null == cellView) {
                cellView = createCellView();
            h = createCellHolder(cellView);
            if (null != h) {
                cellView.setTag(h);
            }
        } else {
            h = (BeeCellHolder) cellView.getTag();
            if (null == h) {
                Log.v("lottery", "error");
            } else {
                Log.d("ecmobile", "last position" + h.position
                        + "    new position" + position + "\n");
            }
        }
        if (null != h) {
            h.position = position;
        }

        bindData(position, cellView, parent, h);

        return cellView;
    }

}
