/*
 * Drives the app-start update flow from messages on Appstart's updateHandler. Message 1365 starts
 * the check. No update moves on to the login check. An available update shows a progress dialog
 * and downloads a channel-specific patch, and progress messages move the bar. A finished download
 * merges the patch into a new APK and installs it; if the merge fails, startup falls back to the
 * login check.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.os.Handler;
import android.os.Message;

import com.teltevex.xunzhitu_stu.Application.MyApplication;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.StoragePaths;
import com.teltevex.xunzhitu_stu.utils.update.UpdateManager;
import com.teltevex.xunzhitu_stu.utils.update.UpgradeUtil;

import java.io.IOException;

class AppstartUpgradeHandler extends Handler {
	AppstartUpgradeHandler(Appstart appstart) {
		this.appstart = appstart;
	}

	final Appstart appstart;

	@Override
	public void handleMessage(Message msg) {
		// The utils loading dialog is dismissed for every message, before the switch.
		LoadingDialog.dismissLoading();
		switch (msg.what) {
			case UpdateManager.UPDATE_NONEED:
				appstart.checkLoginState();
				break;
			case UpdateManager.UPDATE_AVAILABLE:
				// show the progress dialog and download the patch for this build
				com.teltevex.xunzhitu_stu.view.LoadingDialog.getInstance(appstart, appstart.getWindow()).showLoading();
				// The channel suffix goes in front of the .patch extension; for example, a.patch
				// with the suffix _x becomes a_x.patch.
				UpdateManager.download(msg.obj.toString().replace(".patch", MyApplication.channelSuffix + ".patch"));
				break;
			case UpdateManager.DOWNLOADING:
				// arg1 carries the download progress that is passed to the bar.
				com.teltevex.xunzhitu_stu.view.LoadingDialog.getInstance(appstart, appstart.getWindow()).getProgressBar().setProgress(msg.arg1);
				break;
			case UpdateManager.DOWNLOAD_FINISH:
				// merge the patch into a new apk, then install it; if the merge fails, start as without an update
				boolean merged = false;
				try {
					UpgradeUtil.mergePatch(appstart, StoragePaths.newApkPath, StoragePaths.patchFilePath);
					merged = true;
				} catch (IOException e) {
					e.printStackTrace();
				}
				com.teltevex.xunzhitu_stu.view.LoadingDialog.getInstance(appstart, appstart.getWindow()).hideLoading();
				if (!merged) {
					appstart.checkLoginState();
					break;
				}
				UpgradeUtil.installApk(appstart, StoragePaths.newApkPath);
				// Appstart closes after handing the new APK to the installer.
				appstart.finish();
				break;
			case 1365:
				UpdateManager.start(appstart, appstart.updateHandler);
				break;
			default:
				break;
		}
	}
}
