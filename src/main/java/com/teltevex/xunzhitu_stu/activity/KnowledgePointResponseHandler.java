/*
 * Handles a page of knowledge point mastery data. Code 1 passes the parsed data to showMasterInfo
 * and clears hasMore when there is no next page. Other codes show the server message, and a
 * network failure shows a fixed resource string. Both callbacks end by dismissing the loading
 * dialog.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.bean.SubjectKPMasterInfoBean;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class KnowledgePointResponseHandler implements ResponseListener {
    final KnowledgePointStatisticActivity activity;
    final Context context;

    KnowledgePointResponseHandler(KnowledgePointStatisticActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(String response) {
        ReturnResult<SubjectKPMasterInfoBean> result = JsonParser.parseReturnResult(response,
                SubjectKPMasterInfoBean.class);
        if (result.getCode() == 1) {
            SubjectKPMasterInfoBean master = result.getData();
            activity.showMasterInfo(master);
            // Clearing hasMore here makes the next load-more stop and show the no-more-data
            // toast.
            if (!master.isHasNextPage()) {
                activity.hasMore = false;
            }
        } else {
            ToastUtils.showToast(context, result.getResultMessage(), Toast.LENGTH_SHORT);
        }
        // Dismissed after either branch, once the data or the message has been shown.
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onFailure(String error) {
        // A fixed resource string is shown instead of the error text that was passed in.
        ToastUtils.showToast(context, activity.getResources().getString(2131296296), Toast.LENGTH_SHORT);
        LoadingDialog.dismissLoading();
    }
}
