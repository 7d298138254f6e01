/*
 * Drives the settings-screen upgrade flow from UpdateManager messages. A no-update message shows a
 * toast. An available update opens a progress dialog and downloads the channel-specific patch, and
 * progress messages set the bar from arg1. A finished download merges the patch into a new APK,
 * which is installed only if the merge succeeded and the APK's package name and signatures match
 * the installed app. The utils LoadingDialog is dismissed for every message, while a separate view
 * LoadingDialog holds the progress bar.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.teltevex.xunzhitu_stu.Application.MyApplication;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.StoragePaths;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;
import com.teltevex.xunzhitu_stu.utils.update.UpdateManager;
import com.teltevex.xunzhitu_stu.utils.update.UpgradeUtil;

import java.io.IOException;
import java.util.Arrays;

class SettingUpgradeHandler extends Handler {
    final SettingActivity activity;

    SettingUpgradeHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs before the switch, so the utils spinner is closed whatever the message code,
        // progress ticks included.
        LoadingDialog.dismissLoading();
        switch (msg.what) {
            case UpdateManager.UPDATE_NONEED:
                ToastUtils.showToast(activity, "当前版本已是最新版本",
                        Toast.LENGTH_LONG);
                break;
            case UpdateManager.UPDATE_AVAILABLE:
                // 显示进度并下载补丁
                com.teltevex.xunzhitu_stu.view.LoadingDialog
                        .getInstance(activity, activity.getWindow()).showLoading();
                // replace puts the channel suffix before every ".patch", so with suffix "_a",
                // "v2.patch" becomes "v2_a.patch". msg.obj must not be null for this message.
                UpdateManager.download(msg.obj.toString().replace(".patch",
                        MyApplication.channelSuffix + ".patch"));
                break;
            case UpdateManager.DOWNLOADING:
                // 更新下载进度
                com.teltevex.xunzhitu_stu.view.LoadingDialog.getInstance(activity, activity.getWindow())
                        .getProgressBar().setProgress(msg.arg1);
                break;
            case UpdateManager.DOWNLOAD_FINISH:
                // 差异更新
                boolean merged = false;
                try {
                    UpgradeUtil.mergePatch(activity,
                            StoragePaths.newApkPath,
                            StoragePaths.patchFilePath);
                    merged = true;
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                com.teltevex.xunzhitu_stu.view.LoadingDialog.getInstance(activity, activity.getWindow())
                        .hideLoading();
                // Both conditions must hold, so an unmerged file is never installed and neither is
                // an APK with a different package name or signer.
                if (merged && hasSameSignature(activity, StoragePaths.newApkPath)) {
                    UpgradeUtil.installApk(activity, StoragePaths.newApkPath);
                }
                break;
        }
    }

    /**
     * Returns true only when the file at apkPath parses with at least one signature, its package
     * name equals this app's, and its signature array equals the installed one element by element.
     * Arrays.equals is order-sensitive, so the same signers listed in a different order give
     * false.
     */
    private static boolean hasSameSignature(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath,
                PackageManager.GET_SIGNATURES);
        // A null archive means the file did not parse as a package, and an absent or empty
        // signature list also fails the check.
        if (archive == null || archive.signatures == null
                || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Not finding the installed package counts as a mismatch.
            return false;
        }
    }
}
