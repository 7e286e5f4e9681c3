/*
 * Shows the cart through ShoppingCartModel. onCreate asks for the list, and every reply comes back
 * to OnMessageResponse. On failure it shows the error text; a list reply redraws the screen; any
 * other reply asks for the list again, so each update or delete is followed by a refresh. The
 * adapter reports quantity changes and removals through the handler, which turns them into model
 * calls.
 */
package com.solrevio.yududo.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.BeeFramework.activity.BaseActivity;
import com.solrevio.BeeFramework.model.BusinessResponse;
import com.solrevio.BeeFramework.view.ToastView;
import com.solrevio.yududo.R;
import com.solrevio.yududo.adapter.C0_ShoppingCartAdapter;
import com.solrevio.yududo.model.ShoppingCartModel;
import com.solrevio.yududo.protocol.STATUS;

import org.json.JSONException;
import org.json.JSONObject;

/** The cart: its rows with quantity steppers and remove, and the total. */
public class C0_ShoppingCartActivity extends BaseActivity implements BusinessResponse {
	private ListView listView;
	private View nullView;
	private TextView totalView;
	private ShoppingCartModel cartModel;

	// The adapter calls handleMessage directly with a row's new quantity or its removal.
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// For a quantity change, arg1 and arg2 go straight to updateGoods; a removal uses only
			// arg1.
			if (msg.what == C0_ShoppingCartAdapter.CART_CHANGE_NUM) {
				cartModel.updateGoods(msg.arg1, msg.arg2);
			} else if (msg.what == C0_ShoppingCartAdapter.CART_CHANGE_REMOVE) {
				cartModel.deleteGoods(msg.arg1);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.c0_shopping_cart);
		((TextView) findViewById(R.id.top_view_text)).setText(R.string.shopcar_title);
		findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.shop_car_list);
		nullView = findViewById(R.id.shop_car_null);
		totalView = (TextView) findViewById(R.id.shop_car_total);

		cartModel = new ShoppingCartModel(this);
		cartModel.addResponseListener(this);
		cartModel.cartList();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		STATUS reply = new STATUS();
		// The status is read from this reply itself, so the check below holds whichever model call
		// produced it.
		reply.fromJson(jo.optJSONObject("status"));
		if (reply.succeed != 1) {
			new ToastView(this, reply.error_desc).show();
		} else if (url.endsWith("/cart/list")) {
			setContent();
		} else {
			// a row was changed or removed: list the cart again
			cartModel.cartList();
		}
	}

	private void setContent() {
		// An empty cart shows its placeholder in place of the list.
		if (cartModel.goods_list.isEmpty()) {
			listView.setVisibility(View.GONE);
			nullView.setVisibility(View.VISIBLE);
		} else {
			// A new adapter is built each time the list arrives, so the rows bind to the model's
			// current goods_list.
			C0_ShoppingCartAdapter adapter = new C0_ShoppingCartAdapter(this, cartModel.goods_list);
			adapter.parentHandler = handler;
			listView.setAdapter(adapter);
			listView.setVisibility(View.VISIBLE);
			nullView.setVisibility(View.GONE);
		}
		// The total is written in both branches, so an empty cart still shows the model's
		// total_price.
		totalView.setText(getString(R.string.shopcar_total, cartModel.total_price));
	}
}
