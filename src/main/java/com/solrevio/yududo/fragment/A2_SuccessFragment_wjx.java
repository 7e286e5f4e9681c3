/*
 * Final step of the reset flow: shows a fixed message that the new password is set and hides the
 * activity's back view. Tapping go-home finishes the host activity with RESULT_OK and an extra
 * login=true, then plays push-up animations.
 */
package com.solrevio.yududo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevio.yududo.R;

public class A2_SuccessFragment_wjx extends Fragment {
	
	TextView mGoHomeTextView; 
	TextView mBackTextView;
	TextView mInfoTextView;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	View view=inflater.inflate(R.layout.a1_success_wjx, container, false);
    	instanceView(view);
    	init();
        return view;
    }
	 
	private void init() {
		
		setListener();
		
	}
	
	private void instanceView(View view) {
		
		
		// The back view belongs to the host activity's layout, so it is found through
		// getActivity() and not through the inflated view.
		mBackTextView = (TextView) getActivity().findViewById(R.id.back);
		mBackTextView.setVisibility(View.GONE);
		mGoHomeTextView = (TextView) view.findViewById(R.id.go_home);
		mInfoTextView = (TextView) view.findViewById(R.id.info);
		mInfoTextView.setText("您的新密码已设置成功！");
	}
	
	private void setListener() {
		
		mGoHomeTextView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				Intent intent = new Intent();
				// The result tells the caller the user is logged in; the previous step finished
				// the login before showing this screen.
				intent.putExtra("login", true);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
				// overridePendingTransition is called right after finish() so the exit uses the
				// push-up animations.
				getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				
			}
		});
		
	}
	
}
