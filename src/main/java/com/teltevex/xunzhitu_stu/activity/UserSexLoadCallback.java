/*
 * Applies a sex change to UserInfoActivity once the server accepts it. The requested value is held
 * from construction and applied only after a code 1 response, which updates both the label and the
 * userSex preference. Any other code toasts resultMessage. The dialog closes before parsing, and
 * JSON errors or request failures show the load-failed message.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class UserSexLoadCallback implements ResponseListener {
    final UserInfoActivity activity;
    final String sex;

    UserSexLoadCallback(UserInfoActivity activity,String sex) {
        this.activity = activity;
        this.sex=sex;
    }

    @Override
    public void onSuccess(String json) {
        LoadingDialog.dismissLoading();
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = (Integer) jsonObject.opt("code");
            String resultMessage = jsonObject.optString("resultMessage");
            if (code ==1) {
                // Only "0" maps to 男 and a stored 0; any other string, including "1", maps to 女
                // and a stored 1.
                if(sex.equals("0")){
                    activity.sexView.setText("男");
                    activity.prefsEditor.putInt("userSex",0);
                }else{
                    activity.sexView.setText("女");
                    activity.prefsEditor.putInt("userSex",1);
                }
                activity.prefsEditor.commit();
            } else{
                ToastUtils.showToast(activity, resultMessage, Toast.LENGTH_SHORT);
            }
        }catch(JSONException e){
            e.printStackTrace();
            AppUtils.showLoadFailed(activity);

        }
    }

    @Override
    public void onFailure(String error) {
        AppUtils.showLoadFailed(activity);
    }
}
