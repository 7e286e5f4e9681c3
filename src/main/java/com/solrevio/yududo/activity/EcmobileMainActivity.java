/*
 * Main screen: starts the home and category fetches, builds one adapter for each list tab plus a
 * grid of more-service entries, and swaps the shared ListView's adapter when a tab is tapped. The
 * fourth tab hides the list and shows the grid instead. Both models report to this activity, which
 * then only tells the adapter currently on the list to redraw from the models it was built over.
 */
package com.solrevio.yududo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.BeeFramework.model.BusinessResponse;
import com.solrevio.yududo.R;
import com.solrevio.yududo.adapter.A_cheap_adapter;
import com.solrevio.yududo.adapter.B0_IndexAdapter;
import com.solrevio.yududo.adapter.B0_moreServiceAdapter;
import com.solrevio.yududo.adapter.D0_CategoryAdapter_new;
import com.solrevio.yududo.model.CategoryModel;
import com.solrevio.yududo.model.HomeModel;
import com.solrevio.yududo.model.ShoppingCartModel;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen: a row of four tabs (home, cheap, category, more) over one list. Not a BaseActivity, so
 * "home" in the other screens closes them down to this one.
 */
public class EcmobileMainActivity extends Activity implements BusinessResponse, View.OnClickListener {
	private TextView[] tabs;
	private ListView main_list;
	private GridView more_grid;
	private BaseAdapter[] adapters;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ecmobile_main);
		tabs = new TextView[] { (TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_cheap),
				(TextView) findViewById(R.id.tab_category), (TextView) findViewById(R.id.tab_more) };
		main_list = (ListView) findViewById(R.id.main_list);
		more_grid = (GridView) findViewById(R.id.more_grid);

		HomeModel homeModel = new HomeModel(this);
		homeModel.addResponseListener(this);
		homeModel.fetchHomeData();
		CategoryModel categoryModel = new CategoryModel(this);
		categoryModel.addResponseListener(this);
		categoryModel.fetchCategory();

		String[] services = getResources().getStringArray(R.array.more_service);
		int[] icons = new int[services.length];
		// Every service gets the same icon; the icon array only has to match the services array in
		// length.
		Arrays.fill(icons, R.drawable.b0_more_icon);
		more_grid.setAdapter(new B0_moreServiceAdapter(this, services, icons));
		// The order must follow tabs: indexes 0 to 2 are home, cheap and category. The more tab
		// has no adapter, which is why onClick checks i < adapters.length.
		adapters = new BaseAdapter[] { new B0_IndexAdapter(this, homeModel), new A_cheap_adapter(this, homeModel),
				new D0_CategoryAdapter_new(this, categoryModel.categoryArrayList) };
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		// Passing the first tab by hand sets the first adapter and the starting visibility through
		// the same path as a tap.
		onClick(tabs[0]);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the list screens' cart badges show the signed-in user's cart count
		if (!getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("uid", "").equals("")) {
			new ShoppingCartModel(this).cartList();
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabs.length; i++) {
			// Only the tapped tab ends up selected; every other tab is cleared.
			tabs[i].setSelected(tabs[i] == v);
			if (tabs[i] == v && i < adapters.length) {
				main_list.setAdapter(adapters[i]);
			}
		}
		// For example, tapping tabs[2] sets the category adapter and keeps the list shown, while
		// tabs[3] hides the list and shows more_grid.
		boolean more = v == tabs[3];
		main_list.setVisibility(more ? View.GONE : View.VISIBLE);
		more_grid.setVisibility(more ? View.VISIBLE : View.GONE);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Replies from either model land here; only the adapter now on the list is told to redraw,
		// and another adapter reads fresh data when a tab tap sets it again.
		if (main_list.getAdapter() != null) {
			((BaseAdapter) main_list.getAdapter()).notifyDataSetChanged();
		}
	}
}
