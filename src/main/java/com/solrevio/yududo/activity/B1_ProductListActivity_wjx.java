/*
 * SearchModel runs every search with this activity's single FILTER and fills simplegoodsList,
 * which the adapter was given in onCreate. A "/search" response only notifies the adapter and
 * updates paging. Whatever the extras, onCreate ends with a first search, and with neither extra
 * the filter stays empty. Tapping a category rewrites filter.category_id and searches again, so
 * later refreshes and load-mores follow the last category chosen.
 */
package com.solrevio.yududo.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.solrevio.BeeFramework.model.BusinessResponse;
import com.solrevio.yududo.R;
import com.solrevio.yududo.adapter.D0_CategoryAdapter_three;
import com.solrevio.yududo.adapter.D0_CategoryAdapter_two;
import com.solrevio.yududo.adapter.GoodListLargeListActivityAdapter;
import com.solrevio.yududo.model.SearchModel;
import com.solrevio.yududo.protocol.CATEGORY;
import com.solrevio.yududo.protocol.FILTER;
import com.solrevio.yududo.protocol.PAGINATED;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods of the extra "filter" (a FILTER: keywords or category_id), or of the extra "category" (a
 * CATEGORY with children, titled "category_name"), two a row and paged. A category also gets the two-pane
 * filter: its children on the left, the chosen child's children on the right; a tap lists that category.
 */
public class B1_ProductListActivity_wjx extends FragmentActivity implements BusinessResponse,
		XListView.IXListViewListener {
	private XListView goodlistView;
	private GoodListLargeListActivityAdapter listAdapter;
	private SearchModel dataModel;
	private FILTER filter = new FILTER();
	private PAGINATED paginated;
	private CATEGORY category;
	/** The category chosen on the left, and the rows after "全部" on the right. */
	private CATEGORY chosen;
	private ArrayList<CATEGORY> grandchildren;
	private ListView categoryThree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.b1_product_list_wjx);

		findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		TextView title = (TextView) findViewById(R.id.top_view_text);

		dataModel = new SearchModel(this);
		dataModel.addResponseListener(this);
		goodlistView = (XListView) findViewById(R.id.goods_listview);
		goodlistView.setRefreshTime();
		goodlistView.setXListViewListener(this, 1);
		// The adapter holds the model's goods list from here on. Responses only call
		// notifyDataSetChanged, so the rows show whatever that list holds.
		listAdapter = new GoodListLargeListActivityAdapter(this, dataModel.simplegoodsList);
		goodlistView.setAdapter(listAdapter);

		try {
			String filter_string = getIntent().getStringExtra("filter");
			String category_string = getIntent().getStringExtra("category");
			// The "filter" extra wins when both extras are present. An empty keyword titles the
			// page with the product_list string.
			if (filter_string != null) {
				filter.fromJson(new JSONObject(filter_string));
				title.setText(filter.keywords.length() > 0 ? filter.keywords : getString(R.string.product_list));
			} else if (category_string != null) {
				category = new CATEGORY();
				category.fromJson(new JSONObject(category_string));
				title.setText(getIntent().getStringExtra("category_name"));
				showCategories();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dataModel.fetchPreSearch(filter);
	}

	/**
	 * categoryThree has to be assigned before chooseChild(0) sets its adapter. Setting category_id
	 * afterwards makes onCreate's first search list the whole category.
	 */
	private void showCategories() {
		findViewById(R.id.category_lay).setVisibility(View.VISIBLE);
		ListView categoryTwo = (ListView) findViewById(R.id.category_list_two);
		categoryThree = (ListView) findViewById(R.id.category_list_three);
		categoryTwo.setAdapter(new D0_CategoryAdapter_two(this, category.children));
		categoryTwo.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chooseChild(position);
				list(chosen);
			}
		});
		categoryThree.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Right row 0 lists the chosen category; row n lists grandchildren entry n-1.
				list(position == 0 ? chosen : grandchildren.get(position - 1));
			}
		});
		chooseChild(0);
		filter.category_id = category.id;
	}

	/** Left row 0 is the whole category, whose right pane holds all its grandchildren. */
	private void chooseChild(int position) {
		if (position == 0) {
			chosen = category;
			grandchildren = new ArrayList<CATEGORY>();
			// Joins every child's children in child order; for example, children with 2 and 3
			// children give 5 rows after the first.
			for (CATEGORY child : category.children) {
				grandchildren.addAll(child.children);
			}
			categoryThree.setAdapter(new D0_CategoryAdapter_three(this, category.children, grandchildren, 0,
					grandchildren.size()));
		} else {
			// Left row n is child n-1, and that child's own children fill the right pane.
			chosen = category.children.get(position - 1);
			grandchildren = chosen.children;
			categoryThree.setAdapter(new D0_CategoryAdapter_three(this, grandchildren));
		}
	}

	private void list(CATEGORY shown) {
		// Each tap starts a new search through fetchPreSearch, like a refresh, and keeps the
		// filter's other fields.
		filter.category_id = shown.id;
		dataModel.fetchPreSearch(filter);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		if (url.endsWith("/search")) {
			goodlistView.stopRefresh();
			goodlistView.stopLoadMore();
			goodlistView.setRefreshTime();
			listAdapter.notifyDataSetChanged();
			paginated = new PAGINATED();
			paginated.fromJson(jo.optJSONObject("paginated"));
			// Pull-to-load stays on exactly while the last response reports more.
			goodlistView.setPullLoadEnable(paginated.more != 0);
		}
	}

	@Override
	public void onRefresh(int id) {
		dataModel.fetchPreSearch(filter);
	}

	@Override
	public void onLoadMore(int id) {
		// The next page is requested from the count in the last response.
		dataModel.fetchPreSearchMore(paginated.count);
	}
}
