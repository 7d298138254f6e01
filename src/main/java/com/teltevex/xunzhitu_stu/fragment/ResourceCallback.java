/*
 * Handles the selected textbook's resource reply for NewStudyFragment. On code 1 it keeps the
 * parsed data in mapModelData and gives its module list to mapLayout, and MapMenuItemClickListener
 * later indexes that list by tap position. Other codes show the server's message.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.MapModelBean;
import com.teltevex.xunzhitu_stu.bean.ModuleData;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.List;

/**
 * The selected textbook's resources: its modules go on the knowledge map. Search is enabled from
 * here on.
 */
class ResourceCallback implements ResponseListener {
    final NewStudyFragment fragment;

    ResourceCallback(NewStudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        LoadingDialog.dismissLoading();
        MapModelBean bean = JsonParser.parseMapModel(response);
        // Raised before the code check, so a reply with an error code also enables search.
        fragment.searchEnabled = true;
        if (bean.getCode() == 1) {
            fragment.mapModelData = bean.getData();
            List<ModuleData> modules = fragment.mapModelData.getModuleData();
            // A null or empty module list clears the map's views instead of building it, so no
            // stale module stays tappable.
            if (modules != null && modules.size() != 0) {
                fragment.mapLayout.setMenuItemIconsAndTexts(modules);
            } else {
                fragment.mapLayout.removeAllViews();
            }
        } else {
            // On this path mapModelData keeps the earlier data.
            ToastUtils.showToast(fragment.getActivity(), bean.getResultMessage(), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFailure(String response) {
        // Neither the loading dialog nor searchEnabled is touched on failure.
        AppUtils.showLoadFailed(fragment.getActivity());
    }
}
