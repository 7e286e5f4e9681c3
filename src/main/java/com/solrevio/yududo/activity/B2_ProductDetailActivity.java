package com.solrevio.yududo.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrevio.BeeFramework.activity.BaseActivity;
import com.solrevio.BeeFramework.model.BusinessResponse;
import com.solrevio.yududo.EcmobileApp;
import com.solrevio.yududo.R;
import com.solrevio.yududo.model.GoodDetailModel;
import com.solrevio.yududo.protocol.SIMPLEGOODS;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One good by the extra "good_id": picture, name, price and struck market price; the extra "act_name"
 * (the promotion it was opened from) is shown above the name when given.
 */
public class B2_ProductDetailActivity extends BaseActivity implements BusinessResponse {
	private GoodDetailModel dataModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// open sets the layout, so good_act_name can only be found after it.
		dataModel = open(this, R.string.good_detail);
		String act_name = getIntent().getStringExtra("act_name");
		if (act_name != null) {
			TextView actName = (TextView) findViewById(R.id.good_act_name);
			actName.setText(act_name);
			actName.setVisibility(View.VISIBLE);
		}
		// The product screen fetches only after the promotion name is shown.
		dataModel.fetchGoodDetail(getIntent().getStringExtra("good_id"));
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		SIMPLEGOODS good = dataModel.goodDetail;
		// The model's good must be set before this runs; a reply without it leaves the screen
		// unchanged.
		if (url.endsWith("/goods") && good != null) {
			showGood(this, good.img.url, good.name, good.shop_price, good.market_price);
		}
	}

	/** Shows the detail layout b2_goods_detail under the title, with back, and a model that answers to it. */
	static <T extends BaseActivity & BusinessResponse> GoodDetailModel open(final T activity, int title) {
		activity.setContentView(R.layout.b2_goods_detail);
		((TextView) activity.findViewById(R.id.top_view_text)).setText(title);
		activity.findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
				// The transition is set after finish so that it applies to the closing screen.
				activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		GoodDetailModel model = new GoodDetailModel(activity);
		model.addResponseListener(activity);
		return model;
	}

	/** Fills the picture, name and prices of the detail layout b2_goods_detail. */
	static void showGood(BaseActivity activity, String img, String name, String price, String market_price) {
		ImageLoader.getInstance().displayImage(img, (ImageView) activity.findViewById(R.id.good_photo),
				EcmobileApp.options);
		((TextView) activity.findViewById(R.id.good_name)).setText(name);
		((TextView) activity.findViewById(R.id.good_price)).setText(price);
		TextView market = (TextView) activity.findViewById(R.id.good_market_price);
		market.setText(market_price);
		// setFlags replaces every paint flag, so anti-aliasing is set again with the
		// strike-through.
		market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}
}
