/*
 * Shows the regions held by StaticData as a four-column grid of tags, with the saved region's name
 * above the grid. onCreate starts a region request and fills the grid from whatever StaticData
 * already holds. When the "/region" response arrives, showRegions reads StaticData again and the
 * grid gets a new adapter. The saved region's position in the list is passed to the adapter as
 * index.
 */
package com.solrevio.yududo.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.BeeFramework.activity.BaseActivity;
import com.solrevio.BeeFramework.model.BusinessResponse;
import com.solrevio.yududo.R;
import com.solrevio.yududo.adapter.B1_LocationListAdapter;
import com.solrevio.yududo.model.AddressModel;
import com.solrevio.yududo.model.StaticData;
import com.solrevio.yududo.protocol.REGIONS;

import java.util.ArrayList;

import org.json.JSONObject;

public class B1_LocationActivity extends BaseActivity implements BusinessResponse
{
	public final static String REGION2 = "region2";
	public final static String PLACE = "place";
	private AddressModel addressModel;
	//网格显示
	GridView gridViewOne;
	//显示定位的文本
	private TextView locatePlace;
	private B1_LocationListAdapter b1_adapter;
	/**
	 * Region names and ids, matched by position; both stay empty until StaticData has regions.
	 */
	String[] titles = new String[]{};
	String[] ids = new String[]{};
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	
	/**
	 * Position of the saved region in titles; it stays 0 if no id matches.
	 */
	int index = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// The model and its region request are set up before super.onCreate; the grid shows the
		// regions StaticData already holds, and is filled again when this response arrives.
		addressModel = new AddressModel(this);
		addressModel.addResponseListener(this);
		addressModel.region(0);
	    String region2 = this.getIntent().getStringExtra(REGION2);
		if("-1".equals(region2))
		{
			
		}
		
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);  
	    editor = shared.edit();                                                                         
	    
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b1_location_list);
		
		
		// Must follow setContentView, because showRegions looks up the place text view.
		showRegions();
		
		
		gridViewOne  = (GridView) findViewById(R.id.location_gridview_one); 
		int widthPixels = this.getScreenWidth();
		// Leaves 10 px per gap. For example, with 1080 px: (1080 - 10) / 4 - 10 = 267 - 10 = 257
		// px per column, then stretched to fill the row.
		int LIEWIDTH = (widthPixels - (10))/4 - 10;
		
		b1_adapter = new B1_LocationListAdapter(this, titles,index);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.FILL_PARENT,
		        LinearLayout.LayoutParams.WRAP_CONTENT
		);
		gridViewOne.setAdapter(b1_adapter);
		gridViewOne.setLayoutParams(params);
		gridViewOne.setColumnWidth(LIEWIDTH);
		gridViewOne.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridViewOne.setNumColumns(4);
		
		
		gridViewOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
					// Only the visible children are grayed before the tapped one turns red. The
					// tap changes backgrounds only; it neither saves nor returns a region.
					for(int i=0;i<parent.getChildCount();i++)
					{
						parent.getChildAt(i).setBackgroundResource(R.drawable.place_tag_gary);
					}
					view.setBackgroundResource(R.drawable.place_tag_red);
			 }
		});
		
	}
		

	/**
	 * Reads the regions and the saved region from StaticData into titles, ids and index.
	 */
	private void showRegions()
	{
		ArrayList<REGIONS> regionsList0 = StaticData.getRegionsList0();
		String regionId2 = StaticData.getRegion2Id();
		
		String place = "";
		// With a null or empty list nothing changes: the arrays, index and place text keep what
		// they had.
		if(regionsList0!=null && regionsList0.size()>0){
		 place = regionsList0.get(0).name;
		titles = new String[regionsList0.size()];
		ids = new String[regionsList0.size()];
		for (int i=0;i<regionsList0.size();i++)
		{
			titles[i]=regionsList0.get(i).name;
			ids[i]=regionsList0.get(i).id;
			// The first region's name is shown unless some id equals the saved region2 id, and the
			// last match wins; a match on the third region sets index to 2.
			if(regionId2!=null&&ids[i].equals(regionId2))
			{
				place = titles[i];
				index=i;
			}
		}
		//显示选中的地区
		locatePlace = (TextView)findViewById(R.id.my_place);
		locatePlace.setText(place);
		}
	}

	private int getScreenWidth(){
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
	{
		// Builds a new adapter instead of updating the old one, because showRegions has put new
		// arrays in titles and ids.
		if(url.endsWith("/region"))
		{
			showRegions();
			b1_adapter = new B1_LocationListAdapter(this, titles,index);
			gridViewOne.setAdapter(b1_adapter);
		}
	}
	
	
}
