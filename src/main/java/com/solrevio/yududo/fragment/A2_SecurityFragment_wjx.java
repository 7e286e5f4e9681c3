/*
 * Second step: counts down a resend lock, lets the user resend a code, checks the entered code
 * locally, then posts phone, new password and code to pwdRecover. On a success status it logs in
 * through LoginModel with the new password. When LoginModel reports back, it replaces the step
 * with A2_SuccessFragment_wjx. A Timer thread ticks once a second and posts message 101 or 102 to
 * a main-thread Handler, which owns the button label and updates the shared second counter.
 */
package com.solrevio.yududo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.external.androidquery.callback.AjaxStatus;
import com.solratra.commons.NormalPostRequest;
import com.solratra.commons.SingletonRequestQueue;
import com.solrevio.BeeFramework.model.BeeQuery;
import com.solrevio.BeeFramework.model.BusinessResponse;
import com.solrevio.yududo.R;
import com.solrevio.yududo.message.MessageModel;
import com.solrevio.yududo.model.LoginModel;
import com.solrevio.yududo.model.StaticData;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class A2_SecurityFragment_wjx extends Fragment implements View.OnClickListener {
	
	private TextView mNextStepTextView; 
	private TextView mSecurityTextView;
	private EditText mSecurityEditText;
	private EditText mPasswordEditText;
	private Timer timer;
	/**
	 * Seconds left on the resend lock; the Handler decrements it on each tick and resets it to 120
	 * when the countdown ends.
	 */
	private int second = 120;
	/**
	 * Static, so the model outlives this fragment instance; each successful reset replaces it.
	 */
	public static LoginModel loginModel;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	View view=inflater.inflate(R.layout.a1_security_wjx, container, false);
    	instanceView(view);
    	init();
        return view;
    }
	
	public void init() {
		
		setListener();
		
		// The countdown starts as soon as the view is built, matching the code just sent by the
		// previous step.
		startTimer();
		
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			// 101 means the countdown hit zero: stop the Timer, restore the button's label and
			// background, re-enable it and refill the counter.
			case 101:
				timer.cancel();
				mSecurityTextView.setText("验证码");
				mSecurityTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_true));
				mSecurityTextView.setEnabled(true);
				second = 120;
				break;
			case 102:
				// Shows the value before decrementing. The first tick shows 120, the tick at 1
				// leaves 0, and the next tick sends 101, so about 120 seconds pass.
				mSecurityTextView.setText(String.valueOf(second)+"秒");
				second--;
				break;
			}
			
		};
	};
	
	public void instanceView(View view) {
		
		mNextStepTextView = (TextView) view.findViewById(R.id.next_step);
		mSecurityTextView = (TextView) view.findViewById(R.id.security_btn);
		mSecurityEditText = (EditText) view.findViewById(R.id.security);
		mPasswordEditText = (EditText) view.findViewById(R.id.password);
		
	}
	
	public void setListener() {
		
		mNextStepTextView.setOnClickListener(this);
		mSecurityTextView.setOnClickListener(this);
		
	}

	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.next_step:
			if (verify()) {
				pwdRecover();
			}
			break;
		case R.id.security_btn:
			// startTimer() cancels any running countdown but does not reset second, so a resend
			// continues from the current value.
			startTimer();
			mSecurityTextView.setEnabled(false);
			mSecurityTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_false));
			Toast.makeText(getActivity(), StaticData.getPhone(), Toast.LENGTH_SHORT).show();
			// The code is sent again on a background thread to the number stored by the phone
			// step.
			new Thread(){  
				public void run() {  
					try {
						new MessageModel().sendMessage(StaticData.getPhone());
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}.start();
			break;
		default:
			break;
		}
		
	}
	
	// 验证表单
	private boolean verify(){
		// Checks run in order: empty code, empty password, code mismatch, short password. Only the
		// first failure is reported.
		if (mSecurityEditText.getText().toString().equals("")) {
			Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
		}else if(mPasswordEditText.getText().toString().equals("")){
			Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
		}else if(!(mSecurityEditText.getText().toString().equals(StaticData.getSecurityCode()))){
			Toast.makeText(getActivity(), "您输入的验证码有误", Toast.LENGTH_SHORT).show();
		}else if (mPasswordEditText.getText().toString().length()<6) {
			Toast.makeText(getActivity(), "请输入6-20个字符的密码", Toast.LENGTH_SHORT).show();
		}else{
			return true;
		}
		return false;
	}
	
	// 重置密码后自动登录
	private void pwdRecover(){
		String url = BeeQuery.serviceUrl() + "/user/pwdRecover";
		Map<String, String> map = new HashMap<String, String>();
		map.put("phone", StaticData.getPhone());
		map.put("password", mPasswordEditText.getText().toString());
		map.put("code", mSecurityEditText.getText().toString());//由服务器核对验证码
		Request<JSONObject> request = new NormalPostRequest(url, new Response.Listener<JSONObject>() {

			public void onResponse(JSONObject jo) {
				if (!isAdded()) {//已离开此页
					return;
				}
				try {
					if (jo.getJSONObject("status").getString("succeed").equals("1")) {
						
						// The listener is registered before login() so the login response reaches
						// it.
						loginModel = new LoginModel(getActivity());
						
						loginModel.addResponseListener(new BusinessResponse(){
				            @Override
				            public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
				            	if (!isAdded()) {//已离开此页
				            		return;
				            	}
				            	FragmentManager fm = getActivity().getSupportFragmentManager();
								FragmentTransaction ft = fm.beginTransaction();
								ft.replace(R.id.signup_step, new A2_SuccessFragment_wjx());
								ft.commit();
				            }
				        });
						// The login uses the password just set; the keyboard is closed right after
						// the request is issued.
						loginModel.login(StaticData.getPhone(), mPasswordEditText.getText().toString());
						CloseKeyBoard();
					}else {
						Toast.makeText(getActivity(), "密码修改失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed JSON gets the same failure toast as a non-"1" status.
					Toast.makeText(getActivity(), "密码修改失败，请稍后再试", Toast.LENGTH_SHORT).show();
				}
				
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (!isAdded()) {//已离开此页
					return;
				}
				Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}, map);
		SingletonRequestQueue.getInstance(getActivity()).addToRequestQueue(request);
	}
	
	private void startTimer() {
		if (timer != null) {//重发时停掉上一个倒计时
			timer.cancel();
		}
		// A cancelled java.util.Timer cannot schedule again, so each start needs a new one.
		timer = new Timer();
		
		// 定时器：每秒通知一次倒计时
		TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				// The zero check runs on the Timer thread. All view changes happen in the Handler
				// on the main thread.
				if(second==0){
					mHandler.sendEmptyMessageDelayed(101, 0);
				}else{
					mHandler.sendEmptyMessageDelayed(102, 0);
				}
				
			}
		};
		
		// First tick immediately, then every 1000 ms.
		timer.schedule(task, 0, 1000);
	}
	
	public void CloseKeyBoard() {
		// Focus is cleared first, then the soft keyboard is hidden using the field's window token.
		mPasswordEditText.clearFocus();
    	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
    }
	
	@Override
	public void onDestroy() {
		// Stops further ticks from the Timer thread once the fragment is destroyed.
		timer.cancel();
		super.onDestroy();
	}

}
