/*
 * Supplies centred text cells, each with an icon above its title, taken from two parallel arrays
 * indexed by position. Tapping any cell shows the same centred toast message.
 */
package com.solrevio.yududo.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevio.BeeFramework.view.ToastView;
import com.solrevio.yududo.R;

import java.util.ArrayList;

public class B0_moreServiceAdapter extends BaseAdapter{

	private Context mContext;
	private ArrayList datalist;
	private LayoutInflater inflater = null;
	
	/**
	 * Parallel arrays: title[i] and img[i], a drawable resource id, fill cell i; only the
	 * three-argument constructor sets them.
	 */
	String [] title;    
	int [] img;
	
	public B0_moreServiceAdapter(Context context, ArrayList datalist) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}
	
	public B0_moreServiceAdapter(Context context, String[] titleArray, int [] imgArray) {
		title = titleArray;    
		img = imgArray;
		mContext = context;
	}
	@Override
	public int getCount() {
		// The count comes from img alone, so title needs at least as many entries for getView to
		// index it.
		return img.length;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder=null;
			// A new view is made and styled once; text and icon are set for every position.
			if (convertView == null){
				holder = new ViewHolder();
				holder.textView = new TextView(mContext);
				holder.textView.setCompoundDrawablePadding(10);
				holder.textView.setBackgroundResource(R.drawable.content_bg);
				holder.textView.setGravity(Gravity.CENTER);
				holder.textView.setPadding(0, 25, 0, 25);
				convertView = holder.textView;
				
				// The listener ignores position, so attaching it once when the view is created
				// covers every later reuse.
				holder.textView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ToastView toast = new ToastView(mContext, "即将上线！敬请期待！");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				});
				
				// Storing the holder lets a recycled view skip setup and go straight to setting
				// its text and icon.
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textView.setText(title[position]);
			// Places the icon above the text at its intrinsic size, 10 pixels from the text per
			// the drawable padding set when the view was made.
			holder.textView.setCompoundDrawablesWithIntrinsicBounds(null, mContext.getResources().getDrawable(img[position]), null, null);
			return convertView;
		}
	
	/**
	 * The held TextView is the cell view itself.
	 */
	class ViewHolder {
		TextView textView;
	}

}
