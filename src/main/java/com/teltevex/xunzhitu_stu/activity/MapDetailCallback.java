/*
 * Loads a knowledge map's details into the map detail activity. On code 1 the first entry is the
 * start node: its image and unescaped name fill the header. The remaining entries then drive the
 * point setup, the pager pages and the star menu. Other codes toast the server message, and
 * request failures show the load-failed notice.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.widget.Toast;

import com.teltevex.xunzhitu_stu.bean.MapDetailBean;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.JsonParser;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResponseListener;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

class MapDetailCallback implements ResponseListener {

	final MapModelDetailActivtiy activity;

	MapDetailCallback(MapModelDetailActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {

		LoadingDialog.dismissLoading();

		MapDetailBean detailBean = JsonParser.parseMapDetail(result);
		if (detailBean.getCode() == 1) {
			activity.mapDetails = detailBean.getData();
			if (activity.mapDetails != null
					&& activity.mapDetails.size() != 0) {
				MapDetailBean.MapDetail startNodeDetail = activity.mapDetails.get(0);
				// When the star menu does not exist yet, nothing is drawn, though the detail list
				// stays stored on the activity.
				if (activity.starMenu != null) {
					String iconPath = startNodeDetail
							.getKnowledgePointImgPath();
					String kpName = startNodeDetail.getKnowledgePointName();
					AppUtils.displayImageFresh(
							activity.iconView, ApiUrls.resourceUrl + iconPath);
					activity.nameView.setText(AppUtils.unescapeHtml(kpName));
					// The start node is removed first, so the point setup, the pager and the menu
					// all see only the remaining entries. With 4 entries, for example, the menu is
					// given 3 items.
					activity.mapDetails.remove(0);
					activity.initPoints(activity.mapDetails);
					activity.generateViews(activity.viewPager);
					activity.starMenu.setData(activity.relationLines,
							activity.greenLinks, activity.mapDetails);
					activity.starMenu.setMenuItemIconsAndTexts(activity.mapDetails.size());
					activity.starMenu.setHighlight(activity.blueIndex, activity.greenIndex);
				}
			}
		} else {
			ToastUtils.showToast(activity, detailBean.getResultMessage(),
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onFailure(String error) {
		AppUtils.showLoadFailed(activity);
	}

}
