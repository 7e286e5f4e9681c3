/*
 * Fills each category cell with three consecutive categories starting at its position, each with a
 * name and an image from a fixed table of eighteen drawables indexed the same way. Tapping one of
 * the three images opens B1_ProductListActivity_wjx. A category with children is passed whole as
 * JSON along with its name, while a leaf is passed as a FILTER holding only its id. The context
 * given to the constructor is cast to Activity to set the slide transition, so it must be an
 * Activity.
 */
package com.solrevio.yududo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrevio.BeeFramework.adapter.BeeBaseAdapter_new;
import com.solrevio.yududo.R;
import com.solrevio.yududo.activity.B1_ProductListActivity_wjx;
import com.solrevio.yududo.protocol.CATEGORY;
import com.solrevio.yududo.protocol.FILTER;

import java.util.ArrayList;

import org.json.JSONException;

public class D0_CategoryAdapter_new extends BeeBaseAdapter_new {

    /**
     * The same list as dataList in the base class; the click handlers read from this reference.
     */
    ArrayList<CATEGORY> categories;
    Context context;


    public D0_CategoryAdapter_new(Context context, ArrayList<CATEGORY> dataList) {
        super(context, dataList);
        this.context = context;
        this.categories = dataList;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cell) {
        // Looks up the three name/image pairs and the bottom line once per inflated cell, so
        // bindData can reuse them.
        CategoryHolder holder = new CategoryHolder();
        holder.categoryName1 = (TextView)cell.findViewById(R.id.category_name1);
        holder.rightArrow1 = (ImageView)cell.findViewById(R.id.right_arrow1);
        holder.categoryName2 = (TextView)cell.findViewById(R.id.category_name2);
        holder.rightArrow2 = (ImageView)cell.findViewById(R.id.right_arrow2);
        holder.categoryName3 = (TextView)cell.findViewById(R.id.category_name3);
        holder.rightArrow3 = (ImageView)cell.findViewById(R.id.right_arrow3);
        holder.bottom_line = cell.findViewById(R.id.bottom_line);
        return holder;
    }

    @Override
    protected View bindData(final int position, View cellView, ViewGroup parent, BeeCellHolder h) {
        // Image i is shown beside category i, so position p uses entries p, p+1 and p+2 of this
        // table alongside the same three categories.
        final int img[]={R.drawable.s_0,R.drawable.s_1,R.drawable.s_2,R.drawable.s_3,
                R.drawable.s_4,R.drawable.s_5,R.drawable.s_6,R.drawable.s_7,R.drawable.s_8,
                R.drawable.s_9,R.drawable.s_10,R.drawable.s_11,R.drawable.s_12,R.drawable.s_13,
                R.drawable.s_14,R.drawable.s_15,R.drawable.s_16,R.drawable.s_17
        };
        CategoryHolder holder = (CategoryHolder)h;
        // Cells overlap: position 0 shows categories 0, 1 and 2, and position 1 shows 1, 2 and 3.
        // A cell therefore needs two more items after its position, both in this table and in the
        // list.
        holder.rightArrow1.setImageResource(img[position]);
        holder.rightArrow2.setImageResource(img[position+1]);
        holder.rightArrow3.setImageResource(img[position+2]);

        CATEGORY categoryItem1 = (CATEGORY)dataList.get(position);
        holder.categoryName1.setText(categoryItem1.name);
        CATEGORY categoryItem2 = (CATEGORY)dataList.get(position+1);
        holder.categoryName2.setText(categoryItem2.name);
        CATEGORY categoryItem3 = (CATEGORY)dataList.get(position+2);
        holder.categoryName3.setText(categoryItem3.name);
        // Only the cell at position 9 shows its bottom line.
        if(position == 9){
            holder.bottom_line.setVisibility(View.VISIBLE);
        } else {
            holder.bottom_line.setVisibility(View.GONE);
        }
        // Each bind replaces all three listeners, so a reused cell always opens the categories of
        // its current position. Position is final so that the listeners can capture it.
        holder.rightArrow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The children decide the payload: a non-empty children list sends the category as
                // JSON plus its name, and otherwise only a filter with the category id is sent.
                if(position < categories.size()){
                    CATEGORY category = categories.get(position);

                    try {
                        // category.children must be non-null. toJson can throw JSONException, in
                        // which case the stack trace is printed and nothing opens.
                        if(category.children.size()>0) {
                            Intent it = new Intent(context, B1_ProductListActivity_wjx.class);
                            it.putExtra("category", category.toJson().toString());
                            it.putExtra("category_name", categories.get(position).name);
                            context.startActivity(it);
                            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }else {
                            Intent intent = new Intent(context, B1_ProductListActivity_wjx.class);
                            FILTER filter = new FILTER();
                            // The filter carries only the id as a string; all other filter fields
                            // keep their defaults.
                            filter.category_id = String.valueOf(category.id);
                            intent.putExtra("filter", filter.toJson().toString());
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        });
        holder.rightArrow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position < categories.size()){
                    // The second image maps to the category one past this cell's position.
                    CATEGORY category = categories.get(position+1);

                    try {
                        if(category.children.size()>0) {
                            Intent it = new Intent(context, B1_ProductListActivity_wjx.class);
                            it.putExtra("category", category.toJson().toString());
                            it.putExtra("category_name", categories.get(position+1).name);
                            context.startActivity(it);
                            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }else {
                            Intent intent = new Intent(context, B1_ProductListActivity_wjx.class);
                            FILTER filter = new FILTER();
                            filter.category_id = String.valueOf(category.id);
                            intent.putExtra("filter", filter.toJson().toString());
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        });
        holder.rightArrow3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(position < categories.size()){
                    // The third image maps to the category two past this cell's position, with the
                    // same branching as the first.
                    CATEGORY category = categories.get(position+2);

                    try {
                        if(category.children.size()>0) {
                            Intent it = new Intent(context, B1_ProductListActivity_wjx.class);
                            it.putExtra("category", category.toJson().toString());
                            it.putExtra("category_name", categories.get(position+2).name);
                            context.startActivity(it);
                            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }else {
                            Intent intent = new Intent(context, B1_ProductListActivity_wjx.class);
                            FILTER filter = new FILTER();
                            filter.category_id = String.valueOf(category.id);
                            intent.putExtra("filter", filter.toJson().toString());
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        });

        return cellView;
    }

    @Override
    public View createCellView() {
        // The cell is inflated without a parent, so the inflater does not apply the layout params
        // of the layout's root.
        View cellView = mInflater.inflate(R.layout.d0_category_cell_new, null);
        return cellView;
    }

    /**
     * Holder for one inflated cell; createCellHolder fills only the numbered fields and
     * bottom_line.
     */
    public class CategoryHolder extends BeeCellHolder {
        TextView categoryName;
        ImageView rightArrow;
        TextView categoryName1;
        ImageView rightArrow1;
        TextView categoryName2;
        ImageView rightArrow2;
        TextView categoryName3;
        ImageView rightArrow3;
        View bottom_line;
    }
}
