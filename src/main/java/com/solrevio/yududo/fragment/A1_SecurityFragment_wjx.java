/*
 * Second sign-up step: it counts down before a new verification SMS may be requested and loads the
 * extra sign-up fields from the server, building one input per field. On next step it checks the
 * code and password and submits everything through RegisterModel. The countdown starts as soon as
 * the view is created, since the previous step has just sent an SMS. RegisterModel reports both
 * the field list and the sign-up result to OnMessageResponse, which either fills the field inputs
 * or, after a successful sign-up, moves the flow to A1_SuccessFragment_wjx. Timer ticks come from
 * a background thread and are handed to mHandler so the button is updated on the main thread.
 */
package com.solrevio.yududo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.external.androidquery.callback.AjaxStatus;
import com.solrevio.BeeFramework.model.BusinessResponse;
import com.solrevio.BeeFramework.view.ToastView;
import com.solrevio.yududo.R;
import com.solrevio.yududo.message.MessageModel;
import com.solrevio.yududo.model.RegisterModel;
import com.solrevio.yududo.model.StaticData;
import com.solrevio.yududo.protocol.FIELD;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class A1_SecurityFragment_wjx extends Fragment implements View.OnClickListener,BusinessResponse {
	private TextView mNextStepTextView;
	private TextView mSecurityTextView;
	private EditText mSecurityEditText;
	private EditText mPasswordEditText;
	private Timer timer;
	/**
	 * Seconds left before the code can be requested again; reset to 120 only when the countdown
	 * reaches zero.
	 */
	private int second = 120;
	private String mail = "";
	private RegisterModel registerModel;
	Resources resource;
	String reqerr = "";
	/**
	 * Maps a field's position in signupfiledslist to its input. It is filled by the signupFields
	 * response and read on next step by the same indexes, so that response has to arrive before
	 * next step is used.
	 */
	public static Map<Integer, EditText> edit;
	private ArrayList<String> items = new ArrayList<String>();
	private ArrayList<FIELD> fields = new ArrayList<FIELD>();
	/**
	 * False when a required field was empty on the last next-step tap; signup() submits only when
	 * it is true.
	 */
	private boolean flag = true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.a1_security_wjx,container,false);
		instanceView(view);
		init();
		return view;
	}
	
	public void init(){
		setListener();
		startTimer();
		//获取注册页面的采集项
		registerModel = new RegisterModel(getActivity());
		registerModel.addResponseListener(this);
		registerModel.signupFields();
	}
	
	public void instanceView(View view){
		mNextStepTextView = (TextView)view.findViewById(R.id.next_step);
		mSecurityTextView = (TextView)view.findViewById(R.id.security_btn);
		mSecurityEditText = (EditText)view.findViewById(R.id.security);
		mPasswordEditText = (EditText)view.findViewById(R.id.password);
	}
	
	public void setListener(){
		mNextStepTextView.setOnClickListener(this);
		mSecurityTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.next_step://下一步
				if(verify()){
					StringBuffer sbf = new StringBuffer();
					items.clear();
					fields.clear();
					// Stops at the first required field (need equals "1") left empty; otherwise
					// each value is collected as a FIELD with the numeric id parsed from the
					// field's id. With an empty field list the loop does not run, and flag keeps
					// its previous value, true at first.
					for (int i = 0; i < registerModel.signupfiledslist.size(); i++) {
						if ((registerModel.signupfiledslist.get(i).need
								.equals("1"))
								&& (edit.get(i).getText().toString()
										.equals(""))) {
							ToastView toast = new ToastView(getActivity(), "必填项不能为空");
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							flag = false;
							break;
						} else {
							flag = true;
							items.add(edit.get(i).getText().toString());
							sbf.append(edit.get(i).getText().toString() + "/");
							FIELD finfo = new FIELD();
							finfo.id = Integer
									.parseInt(registerModel.signupfiledslist
											.get(i).id);
							finfo.value = edit.get(i).getText().toString();
							fields.add(finfo);
						}
					}
					signup();
				}
				break;
			case R.id.security_btn://获取验证码
				// Restarts the countdown and disables the button until the handler re-enables it
				// at zero.
				startTimer();
				mSecurityTextView.setEnabled(false);
				mSecurityTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_false));
				Toast.makeText(getActivity(), StaticData.getPhone(), Toast.LENGTH_SHORT).show();
				new Thread(){//另开线程发送短信
					public void run() {
						try {
							new MessageModel().sendMessage(StaticData.getPhone());
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					};
				}.start();
				break;
			default:
				break;
		}
	}

	/**
	 * Checks run in order and only the first failure shows a toast; the code is compared with the
	 * one kept in StaticData, and the password is held only to a minimum of 6 characters.
	 */
	private boolean verify() {
		boolean result = false;
		if(mSecurityEditText.getText().toString().equals("")){//验证码为空
			Toast.makeText(getActivity(), "请输入验证码", Toast.LENGTH_SHORT).show();
		}else if(mPasswordEditText.getText().toString().equals("")){//密码为空
			Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
		}else if(!mSecurityEditText.getText().toString().equals(StaticData.getSecurityCode())){//验证码错误
			Toast.makeText(getActivity(), "您输入的验证码有误", Toast.LENGTH_SHORT).show();
		}
		else if(mPasswordEditText.getText().toString().length()<6){
			Toast.makeText(getActivity(), "请输入6-20个字符的密码", Toast.LENGTH_SHORT).show();
		}
		else{
			result = true;
		}
		return result;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
				case 101:
					// Stops the ticks, restores the label and background, re-enables the button
					// and resets the count for the next request.
					timer.cancel();
					mSecurityTextView.setText("验证码");
					mSecurityTextView.setBackgroundDrawable(getResources().getDrawable(R.drawable.corners_true));
					mSecurityTextView.setEnabled(true);
					second = 120;
					break;
				// Shows the current count, then decrements; starting at 120, the labels run from
				// 120 down to 1, and the next tick, with second at 0, posts 101.
				case 102 :
					mSecurityTextView.setText(String.valueOf(second)+"秒");
					second = second-1;
					break;
				default:
					break;
			}
		};
	};
	
	private void startTimer(){  
		// Cancelling first keeps two timers from ticking and decrementing second together.
		if (timer != null) {//重发时停掉上一个倒计时
			timer.cancel();
		}
		timer = new Timer();  
		TimerTask task =  new TimerTask(){  
			public void run() {  
				if(second == 0){
					mHandler.sendEmptyMessageDelayed(101, 0);
				}else{
					mHandler.sendEmptyMessageDelayed(102, 0);
				}
			}    
		};  
		// The first tick fires at once, then one every 1000 ms.
		timer.schedule(task,0,1000);
	} 
	
	public void signup(){
		if (flag) {
			CloseKeyBoard();
			registerModel.signup(StaticData.getPhone(),mPasswordEditText.getText().toString(), mail, fields, mSecurityEditText.getText().toString());
		}
	}
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Callbacks can arrive after the fragment has left, when getView() and getActivity() would
		// be null.
		if (!isAdded()) {//已离开此页
			return;
		}
		if (url.endsWith("/user/signupFields")) {
			//注册页面的采集项：一项一个输入框，提示为其名称
			ViewGroup fieldsLayout = (ViewGroup) getView().findViewById(R.id.signup_fields);
			// A fresh map each time, so the indexes line up with the list just received.
			edit = new HashMap<Integer, EditText>();
			for (int i = 0; i < registerModel.signupfiledslist.size(); i++) {
				EditText input = (EditText) LayoutInflater.from(getActivity()).inflate(R.layout.a1_field_wjx, fieldsLayout, false);
				input.setHint(registerModel.signupfiledslist.get(i).name);
				fieldsLayout.addView(input);
				edit.put(i, input);
			}
		}
		// "/user/signupFields" does not end with "/user/signup", so the two branches never both
		// match; the fragment moves on only when the model's status reports succeed as 1.
		if((registerModel.responseStatus.succeed == 1)&&(url.endsWith("/user/signup"))){
			//注册成功回调
			TextView mItem1TextView = (TextView)getActivity().findViewById(R.id.item2);
			mItem1TextView.setTextColor(getResources().getColor(R.color.register_item));
			TextView mItem2TextView = (TextView)getActivity().findViewById(R.id.item3);
			mItem2TextView.setTextColor(getResources().getColor(R.color.theme));
			FragmentManager fm = getActivity().getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.signup_step, new A1_SuccessFragment_wjx());
			ft.commit();
		}
	}
	// 关闭键盘事件
	public void CloseKeyBoard() {
		mSecurityEditText.clearFocus();
		// 隐藏软键盘
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard for the window that holds the code field.
		imm.hideSoftInputFromWindow(mSecurityEditText.getWindowToken(), 0);
	}
	
	@Override
	public void onDestroy() {
		// Stops the timer thread so it no longer posts ticks after the fragment is gone.
		timer.cancel();
		super.onDestroy();
	}
}
