/*
 * Handles the user-info response at app start. A code of 1 keeps the first returned User on
 * Appstart, expands a non-null icon name into a full head-image URL and saves the login with
 * argument 1. Any other code, or a network failure, sends the user to login.
 */
package com.teltevex.xunzhitu_stu.activity;

import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.bean.User;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;

import java.util.List;

class AppstartUserCallback implements ResponseListener {
    AppstartUserCallback(Appstart appstart) {
        this.appstart = appstart;
    }

    private final Appstart appstart;

    public void onFailure(String error) {
        appstart.gotoLogin();
    }

    public void onSuccess(String response) {
        ReturnResult<List<User>> returnResult = JsonParser.parseReturnResultList(response, User.class);
        if (returnResult.getCode() == 1) {
            appstart.user = returnResult.getData().get(0);
            // A null icon stays null instead of becoming a URL that ends in the text null.
            if (appstart.user.getIcon() != null) {
                appstart.user.setIcon(ApiUrls.resourceUrl + "userHeadImage/" + appstart.user.getIcon());
            }
            appstart.saveLoginInfo(1);
            return;
        }
        appstart.gotoLogin();
    }
}
