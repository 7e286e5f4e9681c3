/*
 * Feeds a list of cheap-goods sections from a HomeModel. Position 0 is a category button cell
 * bound to categorygoodsList and position 1 a one-yuan cell. Then come hot-sell rows of up to two
 * simplegoodsList items each, followed by one commodity row per categorygoodsList entry. getCount,
 * getItemViewRealType, getItemId and getView each recompute the same split from
 * ceil(simplegoodsList.size() / 2), so a change to the section layout has to be made in all four.
 * Every position is its own view type, which lets getView hand back a recycled cell without
 * binding it again.
 */
package com.solrevio.yududo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrevio.BeeFramework.adapter.BeeBaseAdapter;
import com.solrevio.yududo.R;
import com.solrevio.yududo.component.Cheap_Item_Bt;
import com.solrevio.yududo.component.Cheap_Item_OneYuan;
import com.solrevio.yududo.component.Cheap_Item_commodity;
import com.solrevio.yududo.component.HotSellingCell;
import com.solrevio.yududo.model.HomeModel;
import com.solrevio.yududo.protocol.SIMPLEGOODS;

import java.util.ArrayList;
import java.util.List;

public class A_cheap_adapter extends BeeBaseAdapter {

    /**
     * Section codes returned by getItemViewRealType; getView branches on TYPE_HOTSELL and
     * TYPE_CATEGORYSELL.
     */
    protected static final int TYPE_CATEGORYSELL = 1;

    protected static final int TYPE_HELPSELL = 2;
    protected static final int TYPE_HOTSELL = 0;
    /**
     * Set only by the HomeModel constructor; getCount, getItemViewRealType, getItemId and getView
     * all read its simplegoodsList and categorygoodsList.
     */
    private HomeModel dataModel;

    public A_cheap_adapter(Context context, ArrayList dataList) {
        super(context, dataList);
    }

    public A_cheap_adapter(Context c, HomeModel dataModel) {
        // The base adapter is handed playersList, while the counts and cells here come from the
        // model's other two lists.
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
        // Must exceed every value getItemViewType returns, so positions have to stay below 1000.
        return 1000;
    }

    /**
     * Rows for simplegoodsList are rounded up, so 5 goods give 3 rows. With the 2 header cells and
     * 4 categories the count is 2 + 3 + 4 = 9.
     */
    @Override
    public int getCount() {
        return 2 + (int) Math.ceil(dataModel.simplegoodsList.size() * 1.00 / 2) + dataModel.categorygoodsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as its type means a recycled cell only comes back for the position it
        // was built for, which is why getView can return a matching cell without binding it again.
        return position;
    }

    /**
     * The same ceil split as getCount: positions below 2 + ceil(n/2) are hot-sell (getView takes the
     * header positions 0 and 1 first) and the next
     * categorygoodsList.size() positions are category rows. Anything past that is TYPE_HELPSELL.
     */
    public int getItemViewRealType(int position) {
        // Within getCount the last section ends at 2 + ceil(n/2) + categories, so TYPE_HELPSELL is
        // not reached for positions in range.
        return position < 2 + Math.ceil(dataModel.simplegoodsList.size() * 1.00 / 2) ? TYPE_HOTSELL : (position < 2 + (int) Math
                .ceil(dataModel.simplegoodsList.size() * 1.00 / 2) + dataModel.categorygoodsList.size()) ? TYPE_CATEGORYSELL
                : TYPE_HELPSELL;
    }

    /**
     * The id is the index within the item's own section, the 2 header cells keeping their position.
     * With 5 goods and 4 categories, position 6 gives 6 - 2 - 3 = 1.
     */
    @Override
    public long getItemId(int position) {
        return position < 2 ? position : position < 2 + Math.ceil(dataModel.simplegoodsList.size() * 1.00 / 2)
                ? position - 2 : (position < 2 + (int) Math
                .ceil(dataModel.simplegoodsList.size() * 1.00 / 2) + dataModel.categorygoodsList.size()) ? (position - (int) Math
                .ceil(dataModel.simplegoodsList.size() * 1.00 / 2) - 2)
                : (position - (int) Math
                .ceil(dataModel.simplegoodsList.size() * 1.00 / 2) - 2 - dataModel.categorygoodsList.size());
    }

    @Override
    protected View bindData(int position, View cell, ViewGroup parent, BeeCellHolder holder) {
        return null;
    }

    @Override
    public View getView(int position, View cell, ViewGroup parent) {
        // Two goods per hot-sell row, lowered only for a short final row.
        int itemsPerRow = 2;
        if (position == 0) {
            // A cell is inflated and bound only when none is passed or it is of another class; a
            // matching cell already holds this position's data.
            if (null == cell || cell.getClass() != Cheap_Item_Bt.class) {
                Cheap_Item_Bt wigt = (Cheap_Item_Bt) LayoutInflater.from(mContext).inflate(R.layout.a_cheap_item_bt,
                        null);

                // The button cell receives the whole category list rather than a single entry.
                wigt.bindData(dataModel.categorygoodsList);
                cell = wigt;
            }
        } else if (position == 1) {
            if (null == cell || cell.getClass() != Cheap_Item_OneYuan.class) {
                Cheap_Item_OneYuan wigt = (Cheap_Item_OneYuan) LayoutInflater.from(mContext).inflate(
                        R.layout.a_cheap_item_oneyuan, null);
                wigt.bindData(null);
                cell = wigt;
            }
        } else if (getItemViewRealType(position) == TYPE_HOTSELL) {
            // Row r = position - 2 covers goods 2r and 2r + 1; with 4 goods, position 3 covers
            // indices 2 and 3.
            if (null == cell || cell.getClass() != HotSellingCell.class) {
                HotSellingCell wigt = (HotSellingCell) LayoutInflater.from(mContext).inflate(
                        R.layout.b0_index_hot_cell, null);
                // The last row may hold a single good. With 5 goods, position 4 starts at index 4,
                // so number is 1 and the sublist is cut to one item.
                int number = dataModel.simplegoodsList.size() - (position - 2) * 2;
                if (number < itemsPerRow) {
                    itemsPerRow = number;
                }
                // The subList end index is exclusive and the result is a view of simplegoodsList,
                // so the row shows goods from start up to start + itemsPerRow - 1.
                List<SIMPLEGOODS> hotGoods = dataModel.simplegoodsList.subList((position - 2) * 2,
                        (position - 2) * 2 + itemsPerRow);
                wigt.bindData(hotGoods);
                cell = wigt;
            }
        } else if (TYPE_CATEGORYSELL == getItemViewRealType(position)) {
            if (null == cell || cell.getClass() != Cheap_Item_commodity.class) {
                Cheap_Item_commodity wigt = (Cheap_Item_commodity) LayoutInflater.from(mContext).inflate(
                        R.layout.a_cheap_item_commodity, null);

                // Strips the headers and hot-sell rows: with 5 goods (3 rows), position 5 maps to
                // category 0 and position 8 to category 3.
                int index = position
                        - (int) Math.ceil(dataModel.simplegoodsList.size() * 1.00 / 2) - 2;
                wigt.bindData(dataModel.categorygoodsList.get(index), index);

                cell = wigt;
            }
        }
        return cell;
    }

}
