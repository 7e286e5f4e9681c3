/*
 * Shows an array of place names as centred grey text rows, one plain TextView per row built in
 * code rather than inflated. The row at a chosen index gets the red tag background and the others
 * get the grey one. Rows also turn red while pressed and grey again on release.
 */
package com.solrevio.yududo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevio.yududo.R;

import java.util.ArrayList;

public class B1_LocationListAdapter extends BaseAdapter {
	
	private ArrayList datalist;
    private LayoutInflater inflater = null;
	String[] places;
	int[] img;
	/**
	 * Position to highlight; -1 means no row is highlighted.
	 */
	private int index;
	private Context mContext;
	
	public B1_LocationListAdapter(Context context, ArrayList data){
		this.datalist = data;
		mContext = context;
		inflater = LayoutInflater.from(context);
	}
	
	public B1_LocationListAdapter(Context context, String[] place, int index)
	{
		this.places = place;
		mContext = context;
		this.index = index;
	}

	@Override
	public int getCount() {
		return places.length;
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holder;
		if(convertView == null)
		{
			holder = new ViewHolder();
			
			holder.textView = new TextView(mContext);
			holder.textView.setGravity(Gravity.CENTER);
			holder.textView.setTextColor(Color.parseColor("#999999"));
			convertView = holder.textView;
			
			holder.textView.setHeight(30);
			// Returning false leaves the touch unconsumed, so the list still receives the press
			// and can fire its item click.
			convertView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent e) {
					if(e.getAction()==MotionEvent.ACTION_DOWN)
					v.setBackgroundResource(R.drawable.place_tag_red);
					else if(e.getAction()==MotionEvent.ACTION_UP)
						v.setBackgroundResource(R.drawable.place_tag_gary);
						
					
					return false;
				}
			});
			convertView.setTag(holder);
		}else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(places[position]);
		// The background is reset on every bind, so a recycled row never keeps the red tag from a
		// press or from another position.
		if(index != -1 && position == index)
			holder.textView.setBackgroundResource(R.drawable.place_tag_red);
		else
			holder.textView.setBackgroundResource(R.drawable.place_tag_gary);
		return convertView;
	}
	
	class ViewHolder {

		TextView textView;	
	}

}
