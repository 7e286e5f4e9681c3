/*
 * First sign-up step: the user enters a phone number, a checkbox gates the next-step button, and
 * on tap the number is checked locally and then posted to the server's registerVerify endpoint.
 * When the server reports the number as unregistered, an SMS is sent on a background thread and
 * the number is stored in StaticData for the next step. The step labels in the host activity are
 * then recolored, and the signup_step container is swapped to A1_SecurityFragment_wjx.
 */
package com.solrevio.yududo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solratra.commons.NormalPostRequest;
import com.solratra.commons.RegEx;
import com.solratra.commons.SingletonRequestQueue;
import com.solrevio.BeeFramework.model.BeeQuery;
import com.solrevio.yududo.R;
import com.solrevio.yududo.message.MessageModel;
import com.solrevio.yududo.model.StaticData;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class A1_PhoneFragment_wjx extends Fragment implements View.OnClickListener {
	private TextView mNextStepTextView;
	private CheckBox mCheckBox;
	private EditText mPhoneEditText;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.a1_phone_wjx,container,false);
		instanceView(view);
		init();
		return view;
	}
	
	public void init(){
		setListener();
	}
	
	public void instanceView(View view){
		mNextStepTextView = (TextView)view.findViewById(R.id.next_step);
		mCheckBox = (CheckBox)view.findViewById(R.id.checkbox);
		mPhoneEditText = (EditText)view.findViewById(R.id.phone);
	}
	
	public void setListener(){
		mNextStepTextView.setOnClickListener(this);
		
		// The button's enabled state and background follow the checkbox only when it changes; the
		// starting state comes from the layout.
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (mCheckBox.isChecked()) {
					mNextStepTextView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.corners_true));
					mNextStepTextView.setEnabled(true);
				} else {
					mNextStepTextView.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.corners_false));
					mNextStepTextView.setEnabled(false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.next_step://下一步
				if(verify()){
					 verifyPhone();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Checks run in order and only the first failing one shows its toast: empty input first, then
	 * the RegEx phone pattern.
	 */
	private boolean verify() {
		boolean result = false;
		if(mPhoneEditText.getText().toString().equals("")){//校验手机号是否为空
			Toast.makeText(getActivity(), "请输入手机号", Toast.LENGTH_SHORT).show();
		}else if(!new RegEx(mPhoneEditText.getText().toString()).phoneRegEx()){//校验手机号是否符合要求
			Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}else{
			result = true;
		}
		return result;
	}
	
	private void verifyPhone() {
		String url = BeeQuery.serviceUrl()+"/user/registerVerify";
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", mPhoneEditText.getText().toString());
		// Posts the number as the form field "phone" through the app-wide Volley queue; exactly
		// one of the two callbacks runs when the request finishes.
		Request<JSONObject> request = new NormalPostRequest(url, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {	
				// The reply can arrive after the fragment is detached, when getActivity() would be
				// null and the UI updates below would fail.
				if (!isAdded()) {//已离开此页
					return;
				}
				try {
					// Only a succeed value of "0" moves on; any other value shows a toast and
					// keeps the user on this step.
					if(response.getJSONObject("status").getString("succeed").equals("0")){//手机号未注册
						// The SMS call runs off the main thread so its network work does not block
						// the UI.
						new Thread(){//另开线程发送短信
							public void run() {
								try {
									new MessageModel().sendMessage(mPhoneEditText.getText().toString());
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							};
						}.start();
						// Stored before switching fragments because the next step reads the phone
						// from StaticData to resend the code and to register.
						StaticData.setPhone(mPhoneEditText.getText().toString());
						// item1 and item2 live in the host activity, not in this fragment's view,
						// so they are found through getActivity().
						TextView mItem1TextView = (TextView)getActivity().findViewById(R.id.item1);
						mItem1TextView.setTextColor(getResources().getColor(R.color.register_item));
						TextView mItem2TextView = (TextView)getActivity().findViewById(R.id.item2);
						mItem2TextView.setTextColor(getResources().getColor(R.color.theme));
						FragmentManager fm = getActivity().getSupportFragmentManager();
						FragmentTransaction ft = fm.beginTransaction();
						ft.replace(R.id.signup_step, new A1_SecurityFragment_wjx());
						ft.commit();
					}else{
						Toast.makeText(getActivity(), "手机已注册", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A reply missing "status" or "succeed" lands here and is only logged, leaving
					// the screen unchanged.
					e.printStackTrace();
				}
				
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (!isAdded()) {//已离开此页
					return;
				}
				Toast.makeText(getActivity(), "服务器忙，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}, map);
		SingletonRequestQueue.getInstance(getActivity()).addToRequestQueue(request);
	}
}
