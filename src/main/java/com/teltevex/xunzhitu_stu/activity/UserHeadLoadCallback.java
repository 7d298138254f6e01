/*
 * Handles the response to an avatar upload for UserInfoActivity. On code 1 the returned file name
 * is joined to the resource URL under userHeadImage/. That URL is shown in the avatar view and
 * saved as the icon preference through the activity's shared editor, with a synchronous commit.
 * Malformed JSON or a request failure shows the load-failed message.
 */
package com.teltevex.xunzhitu_stu.activity;

import org.json.JSONException;
import org.json.JSONObject;

import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;

class UserHeadLoadCallback implements ResponseListener {
    final UserInfoActivity activity;

    UserHeadLoadCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = (Integer) jsonObject.opt("code");
            // Dismissal happens here, after parsing, so it runs for any parsed code but not on the
            // JSONException path.
            LoadingDialog.dismissLoading();
            if (code == 1) {
                String headName = jsonObject.optString("data");
                AppUtils.displayImageFresh(activity.avatarView, ApiUrls.resourceUrl+"userHeadImage/"+headName);
                activity.prefsEditor.putString("icon",ApiUrls.resourceUrl+"userHeadImage/"+headName);
                activity.prefsEditor.commit();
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
