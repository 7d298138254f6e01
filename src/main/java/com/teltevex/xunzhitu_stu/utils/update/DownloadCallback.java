/*
 * Relays the patch download's progress to the handler stored in UpdateManager. It posts percentage
 * messages while bytes arrive and one finish message when the download ends, and it deletes the
 * patch file on error.
 */
package com.teltevex.xunzhitu_stu.utils.update;

import android.os.Message;

import com.teltevex.xunzhitu_stu.utils.StoragePaths;

import java.io.File;

import org.xutils.common.Callback;

final class DownloadCallback implements Callback.ProgressCallback {
    public DownloadCallback() {
    }

    public void onSuccess(Object data) {
        onDownloaded((File) data);
    }

    public void onStarted() {
    }

    public void onLoading(long total, long current, boolean isDownloading) {
        //更新下载进度
        if (total > current) {
            Message message = UpdateManager.handler.obtainMessage();
            message.what = UpdateManager.DOWNLOADING;
            // The percentage is an integer from 0 to 99. For example, 512 of 2048 bytes gives 25.
            // A final 100 is never posted, because the guard skips the case where current equals
            // total.
            message.arg1 = (int)((double) current / (double) total * 100);
            UpdateManager.handler.sendMessage(message);
        }
    }

    public void onDownloaded(File file) {
    }

    public void onCancelled(Callback.CancelledException cause) {
    }

    public void onWaiting() {
    }

    public void onFinished() {
        UpdateManager.handler.sendEmptyMessage(UpdateManager.DOWNLOAD_FINISH);
    }

    public void onError(Throwable ex, boolean isOnCallback) {
        // 下载失败：删去旧的补丁文件，下载结束后的合并随之失败，不会安装
        new File(StoragePaths.patchFilePath).delete();
    }
}
