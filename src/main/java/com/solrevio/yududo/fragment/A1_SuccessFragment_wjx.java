/*
 * Last sign-up step: it hides the host activity's back control. On the go-home tap it finishes the
 * host activity with RESULT_OK and a "login" extra set to true, then shows the welcome toast.
 */
package com.solrevio.yududo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrevio.BeeFramework.view.ToastView;
import com.solrevio.yududo.R;

public class A1_SuccessFragment_wjx extends Fragment {
	TextView mGoHomeTextView;
	TextView mBackTextView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.a1_success_wjx,container,false);
		instanceView(view);
		init();
		return view;
	}
	
	private void init(){
		setListener();
	}
	
	private void instanceView(View view){
		// The back control belongs to the host activity's layout, so it is found through
		// getActivity() and stays hidden for this step.
		mBackTextView = (TextView)getActivity().findViewById(R.id.back);
		mBackTextView.setVisibility(View.GONE);
		mGoHomeTextView = (TextView)view.findViewById(R.id.go_home);
	}
	
	private void setListener(){
		mGoHomeTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("login", true);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
				// getActivity() is still usable here because finish() only schedules the
				// activity's end.
				String wel = getActivity().getResources().getString(R.string.welcome);
				ToastView toast = new ToastView(getActivity(), wel);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}
}
