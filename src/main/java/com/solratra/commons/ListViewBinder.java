/*
 * A SimpleAdapter binder that puts Bitmap data into ImageViews and renders String data as HTML in
 * TextViews.
 */
package com.solratra.commons;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

public class ListViewBinder implements SimpleAdapter.ViewBinder{
	
	@Override
	public boolean setViewValue(View view, Object data,
			String textRepresentation) {
		boolean bound = false;
		if(view instanceof ImageView && data instanceof Bitmap){
			ImageView imageView = (ImageView)view;
			Bitmap bmp = (Bitmap)data;
			imageView.setImageBitmap(bmp);
			bound = true;
		}
		
		if(view instanceof TextView && data instanceof String){
			TextView textView = (TextView)view;
			textView.setText(Html.fromHtml((String) data));
			bound = true;
		}
		// Returning false leaves any other view and data pair to SimpleAdapter's default binding.
		return bound;
	}
}
