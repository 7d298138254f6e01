/*
 * Handles the user-info response. It parses the body as a list of users and checks the result
 * code. On code 1 it builds the first user's icon URL from the resource URL, the userHeadImage
 * folder and the icon name, and loads it as a rounded image into the fragment's logoView. Any
 * other code shows the server's message as a short toast.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.content.Context;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.bean.User;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.List;

/**
 * The user's information: the avatar goes into the header's login button.
 */
class UserInfoCallback implements ResponseListener {
    final NewStudyFragment fragment;
    final Context context;

    UserInfoCallback(NewStudyFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        ReturnResult<List<User>> result = JsonParser.parseReturnResultList(response, User.class);
        if (result.getCode() == 1) {
            // Only the first user of the list is used.
            User user = result.getData().get(0);
            AppUtils.displayRoundedImage(fragment.logoView, ApiUrls.resourceUrl + "userHeadImage/" + user.getIcon());
        } else {
            ToastUtils.showToast(context, result.getResultMessage(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * A failed request does nothing, so logoView keeps whatever image it had.
     */
    @Override
    public void onFailure(String response) {
    }
}
