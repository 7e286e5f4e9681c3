package com.solrevio.yududo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.BeeFramework.activity.BaseActivity;
import com.solrevio.BeeFramework.model.BusinessResponse;
import com.solrevio.yududo.R;
import com.solrevio.yududo.model.GoodDetailModel;
import com.solrevio.yududo.protocol.GROUPBUYGOODS;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One group buy by the extra "good_id" (its group_buy_id): picture, name, prices, how many are left, and
 * whether it has ended (valid "1") or when it ends.
 */
public class B2_GroupBuyDetailActivity extends BaseActivity implements BusinessResponse {
	private GoodDetailModel dataModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// open must run first: it sets the layout the rest of the screen fills.
		dataModel = B2_ProductDetailActivity.open(this, R.string.groupbuy_detail);
		// The extra "good_id" is sent as the group buy's id.
		dataModel.fetchGroupBuyDetail(getIntent().getStringExtra("good_id"));
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		GROUPBUYGOODS goods = dataModel.groupBuyGoods;
		// Replies for other URLs, or before the model has a group buy, leave the screen as it is.
		if (url.endsWith("/groupbuy&act=goods") && goods != null) {
			// a group buy's current price comes as a plain number, as TodayCell shows it
			B2_ProductDetailActivity.showGood(this, goods.img.url, goods.goods_name, "￥" + goods.cur_price,
					goods.market_price);
			TextView left = (TextView) findViewById(R.id.good_left);
			left.setText(getString(R.string.groupbuy_left, goods.left_num));
			left.setVisibility(View.VISIBLE);
			TextView valid = (TextView) findViewById(R.id.good_valid);
			// Any other value, including null, shows the end date.
			valid.setText("1".equals(goods.valid) ? getString(R.string.groupbuy_ended)
					: getString(R.string.groupbuy_end, goods.end_date));
			valid.setVisibility(View.VISIBLE);
		}
	}
}
