/*
 * Runs a search screen with two four-column keyword grids. The hot keywords come from the ACache
 * key HOTSEARCH, or from the server through SearchModel.gSearch when that key is absent. The
 * history keywords come from HISSEARCH. Pressing the keyboard search action, tapping either search
 * control, or tapping a grid cell records the keyword in history through saveHiskeys. It then
 * opens B1_ProductListActivity_wjx with a FILTER, serialized to JSON, whose keywords field holds
 * that keyword. OnMessageResponse refills the hot grid when the gSearch reply arrives.
 */
package com.solrevio.yududo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.BeeFramework.Utils.ACache;
import com.solrevio.BeeFramework.activity.BaseActivity;
import com.solrevio.BeeFramework.model.BusinessResponse;
import com.solrevio.BeeFramework.view.ToastView;
import com.solrevio.yududo.R;
import com.solrevio.yududo.adapter.B1_LocationListAdapter;
import com.solrevio.yududo.model.SearchModel;
import com.solrevio.yududo.protocol.FILTER;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class B1_SearchActivity extends BaseActivity implements BusinessResponse {
	private SharedPreferences.Editor editor;
	private SharedPreferences shared;
	private ImageView backImageButton;
	private EditText input;
	private ImageView search;
	private Button searchBtn;
	GridView gridViewOne;
	GridView gridViewTwo;
	SearchModel searchModel;
	private B1_LocationListAdapter b1_adapter;
	private B1_LocationListAdapter b2_adapter;
	/**
	 * Both arrays start empty, so an adapter built before data arrives has zero cells; each is
	 * later replaced wholesale by a split result.
	 */
	String[] hotSearch = new String[] {};
	String[] hisSearch = new String[] {};
	private TextView goback;
	/**
	 * Passed unchanged to every adapter this class creates.
	 */
	int index = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.b1_search);
		ACache acache = ACache.get(this);

		searchModel = new SearchModel(this);
		searchModel.addResponseListener(this);
		String hotStr=acache.getAsString("HOTSEARCH");
		// On a cache miss the hot grid is first built from the empty array and only filled once
		// OnMessageResponse handles the gSearch reply.
		if(hotStr==null){
			searchModel.gSearch();	
		}else{
			hotSearch=hotStr.split(",");
		}
		hotStr=acache.getAsString("HISSEARCH");
		// The empty-string case is skipped because "".split(",") yields one blank element, which
		// would show as an empty cell; storing "" creates the key instead.
		if(hotStr!=null&&!"".equals(hotStr)){
			hisSearch=hotStr.split(",");
		}else{
			acache.put("HISSEARCH", "");
		}
		input=(EditText) findViewById(R.id.search_input);
		search=(ImageView) findViewById(R.id.search_search);
		searchBtn=(Button) findViewById(R.id.search_filter);		
		
		input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		input.setInputType(EditorInfo.TYPE_CLASS_TEXT);
		input.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action is consumed. Unlike the click path, an empty field is
				// not rejected here; saveHiskeys simply ignores the blank value.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					try {
						// Process the user's search action
						Intent it = new Intent(v.getContext(),
								B1_ProductListActivity_wjx.class);

						FILTER filter = new FILTER();
						filter.keywords = input.getText().toString();
						// If toJson throws, the catch below leaves the screen unchanged and
						// nothing is started.
						it.putExtra("filter", filter.toJson().toString());
						saveHiskeys(v.getContext(),
								input.getText().toString());
						startActivity(it);
						overridePendingTransition(R.anim.push_right_in,
								R.anim.push_right_out);
						return true;
					} catch (JSONException e) {
					}
				}
				return false; // Return false because the input event was not
								// consumed
			}
		});
		OnClickListener searchOnClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank text shows a centered toast instead of navigating.
				if (null != input && null != input.getText()
						&& !"".equals(input.getText().toString())) {
					try {
						Intent it = new Intent(v.getContext(),
								B1_ProductListActivity_wjx.class);

						FILTER filter = new FILTER();
						filter.keywords = input.getText().toString();
						it.putExtra("filter", filter.toJson().toString());						
						saveHiskeys(v.getContext(),
								input.getText().toString());							
						startActivity(it);
						overridePendingTransition(R.anim.push_right_in,
								R.anim.push_right_out);
					} catch (JSONException e) {
					}
				} else {
					ToastView toast=new ToastView(v.getContext(),"请填写搜索内容！");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

			}
		};
		// The image and the button share one listener, so both behave identically.
		search.setOnClickListener(searchOnClickListener);
		searchBtn.setOnClickListener(searchOnClickListener);
		backImageButton = (ImageView) findViewById(R.id.nav_back_button);
		backImageButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Clears focus and hides the soft keyboard as the screen closes.
				CloseKeyBoard();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		goback = (TextView) findViewById(R.id.goback);
		goback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				CloseKeyBoard();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});

		gridViewOne = (GridView) findViewById(R.id.location_gridview_one);
		// Example: a 1080-pixel-wide screen gives (1080 - 10) / 4 = 267, so the column width is
		// 257; STRETCH_COLUMN_WIDTH then widens the four columns to fill the row.
		int item_width = (this.getScreenWidth() - 10) / 4;// 根据屏幕大小计算每列大小
		int LIEWIDTH = item_width - 10; // 设置GridView每列的宽度
		b1_adapter = new B1_LocationListAdapter(B1_SearchActivity.this,
				hotSearch, index);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		gridViewOne.setAdapter(b1_adapter);
		gridViewOne.setLayoutParams(params);
		gridViewOne.setColumnWidth(LIEWIDTH);
		gridViewOne.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridViewOne.setNumColumns(4);
		gridViewOne.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Resets every attached child to the gray tag before highlighting the tapped one;
				// getChildCount covers only the views currently attached to the grid.
				for (int i = 0; i < parent.getChildCount(); i++) {
					parent.getChildAt(i).setBackgroundResource(
							R.drawable.place_tag_gary);
				}
				// 重新设置按下时背景；
				view.setBackgroundResource(R.drawable.place_tag_red);
				// Indexes the same array the adapter was built from, so the position maps directly
				// to the shown keyword.
				saveHiskeys(view.getContext(), hotSearch[position]);
				try {
					Intent it = new Intent(view.getContext(),
							B1_ProductListActivity_wjx.class);

					FILTER filter = new FILTER();
					filter.keywords = hotSearch[position];
					it.putExtra("filter", filter.toJson().toString());
					startActivity(it);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
				} catch (JSONException e) {
				}
			}
		});

		gridViewTwo = (GridView) findViewById(R.id.location_gridview_two);
		b2_adapter = new B1_LocationListAdapter(B1_SearchActivity.this,
				hisSearch, index);
		gridViewTwo.setAdapter(b2_adapter);
		gridViewTwo.setLayoutParams(params);
		gridViewTwo.setColumnWidth(LIEWIDTH);
		gridViewTwo.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridViewTwo.setNumColumns(4);
		gridViewTwo.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < parent.getChildCount(); i++) {
					parent.getChildAt(i).setBackgroundResource(
							R.drawable.place_tag_gary);
				}
				// 重新设置按下时背景；
				view.setBackgroundResource(R.drawable.place_tag_red);
				// This updates only the cache, not hisSearch or b2_adapter, so the history grid
				// keeps its old order until the screen is created again.
				saveHiskeys(view.getContext(), hisSearch[position]);
				try {
					Intent it = new Intent(view.getContext(),
							B1_ProductListActivity_wjx.class);

					FILTER filter = new FILTER();
					filter.keywords = hisSearch[position];
					it.putExtra("filter", filter.toJson().toString());
					startActivity(it);
					overridePendingTransition(R.anim.push_right_in,
							R.anim.push_right_out);
				} catch (JSONException e) {
				}
			}
		});
	}

	/**
	 * Returns the default display width in raw pixels.
	 */
	private int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Called after finish() by both back controls.
	 */
	public void CloseKeyBoard() {
		input.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
		// Only the gSearch reply is handled; if the model's hotSearch is null, the grid keeps its
		// current contents.
		if (url.endsWith("/gSearch")) {
			String hotStr = searchModel.hotSearch;
			if (hotStr != null) {
				hotSearch = hotStr.split(",");
				// A new adapter is set because the array reference was replaced, and the old
				// adapter still holds the previous array.
				b1_adapter = new B1_LocationListAdapter(B1_SearchActivity.this,
						hotSearch, index);
				gridViewOne.setAdapter(b1_adapter);
				// Caches the raw comma-joined string with a 3600 lifetime, so later launches
				// within that window skip the request.
				ACache.get(this).put("HOTSEARCH", hotStr, 3600);
			}
		}
	}
	//历史搜索 更新
	private void saveHiskeys(Context con, String value) {
		ACache acache = ACache.get(con);
		String hisStr = acache.getAsString("HISSEARCH");
		if (null == hisStr) {
			hisStr = "";
		}
		// A missing or empty history parses to one blank element, which the loop below drops,
		// giving an empty list.
		String[] hisArray = hisStr.split(",");
		List<String> list = new ArrayList();
		for (String s : hisArray) {
			if (!"".equals(s)) {
				list.add(s);
			}
		}
		
		// Moves a repeated keyword to the front instead of duplicating it. Example: with history
		// "a,b,c", saving "b" gives "b,a,c".
		if (value != null && !"".equals(value)) {
			if (list.contains(value)) {
				list.remove(value);
			}
			list.add(0, value);
		}
		StringBuilder sb = new StringBuilder();
		if (null != list && list.size() > 0) {
			// Keeps at most 12 entries, adding a comma after each entry except the last one
			// written. Example: 14 entries write the first 12, with a comma after each of the
			// first 11; 3 entries give "x,y,z".
			for (int i = 0; (i < list.size() && i < 12); i++) {
				if (i < list.size() - 1 && i < 11) {
					sb.append(list.get(i) + ",");
				} else {
					sb.append(list.get(i));
				}
			}
		}
		acache.put("HISSEARCH", sb.toString());
	}
}
