/*
 * Handles the report request's reply. Success always closes the loading dialog first, then parses
 * the body into ReportBean on the fragment and either redraws the report or toasts the server
 * message. A failed request toasts the no-network string.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.bean.ReportBean;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class ReportCallback implements ResponseListener {
    final ReportFragment reportFragment;

    ReportCallback(ReportFragment fragment) {
        reportFragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        LoadingDialog.dismissLoading();
        // the main screen may have closed meanwhile (no purchase left): nothing to show then
        if (reportFragment.getActivity() == null) {
            return;
        }
        // The parsed result is stored on the fragment even when its code is not 1.
        reportFragment.reportResult = JsonParser.parseReturnResult(response, ReportBean.class);
        if (reportFragment.reportResult.getCode() == 1) {
            // Only redraw the report when the response differs from the last one shown
            if (!response.equals(reportFragment.lastResponse)) {
                reportFragment.showReport(reportFragment.reportResult);
                // Recording the raw text only after drawing means an identical later reply skips
                // the redraw; a reply whose code is not 1 leaves lastResponse unchanged.
                reportFragment.lastResponse = response;
            }
        } else {
            ToastUtils.showToast(reportFragment.getActivity(), reportFragment.reportResult.getResultMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(String response) {
        ToastUtils.showToast(reportFragment.getActivity(), reportFragment.getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
        LoadingDialog.dismissLoading();
    }
}
