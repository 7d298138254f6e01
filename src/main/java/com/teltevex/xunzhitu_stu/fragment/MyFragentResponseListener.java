package com.teltevex.xunzhitu_stu.fragment;

import android.view.View;

import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class MyFragentResponseListener implements ResponseListener{
	final MyFragent fragment;
	MyFragentResponseListener(MyFragent frag){
		this.fragment = frag;
	}
	@Override
	public void onSuccess(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// A code of 0 hides feedbackDot, and any other code shows it. If the JSON fails to
			// parse, the dismiss is skipped.
			int responseState = (Integer)jsonObject.opt("code");
			LoadingDialog.dismissLoading();
			if(responseState==0){
				fragment.feedbackDot.setVisibility(View.GONE);
			}else{
				fragment.feedbackDot.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onFailure(String result) {
		AppUtils.showLoadFailed(fragment.getActivity());
	}
}
