/*
 * Handles the report request of ReportFragmentToB. The loading dialog is closed on both the reply
 * and the failure path. The parsed reply replaces reportResult before its code is checked, and
 * only code 1 goes on to showReport.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.ReportBean;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

/**
 * The report of ReportFragmentToB: kept in reportResult and shown on code 1, else the server's
 * message.
 */
class ReportCallbackToB implements ResponseListener {
    final ReportFragmentToB fragment;

    ReportCallbackToB(ReportFragmentToB fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        LoadingDialog.dismissLoading();
        // Stored even on an error code, so reportResult holds the last parsed reply;
        // RecentItemClickListener later reads its recent textbooks from here.
        fragment.reportResult = JsonParser.parseReturnResult(response, ReportBean.class);
        if (fragment.reportResult.getCode() == 1) {
            fragment.showReport(fragment.reportResult);
        } else {
            ToastUtils.showToast(fragment.getActivity(), fragment.reportResult.getResultMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(String response) {
        LoadingDialog.dismissLoading();
        // A network failure shows the no-network string and leaves reportResult as it was.
        ToastUtils.showToast(fragment.getActivity(), fragment.getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
    }
}
