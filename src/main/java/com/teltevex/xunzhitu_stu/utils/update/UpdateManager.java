/*
 * Starts the patch update flow. start saves the context and handler in static fields, which the
 * download and response callbacks in this package post to, so start must run before any of them
 * fires. It then runs the update check on a single worker thread. download saves a patch to the
 * fixed patch path.
 */
package com.teltevex.xunzhitu_stu.utils.update;

import android.content.Context;
import android.os.Handler;

import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.StoragePaths;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpdateManager {

    /** 没有可用的补丁 */
    public static final int UPDATE_NONEED = 273;
    /** 有可用的补丁 */
    public static final int UPDATE_AVAILABLE = 546;
    /** 下载进度 */
    public static final int DOWNLOADING = 819;
    /** 下载结束 */
    public static final int DOWNLOAD_FINISH = 1092;

    static Context context;

    static Handler handler;

    public static void start(Context context, Handler handler){
        UpdateManager.context = context;
        UpdateManager.handler = handler;
        ExecutorService executorService=Executors.newFixedThreadPool(1);
        executorService.execute(new UpdateCheckTask());
        // shutdown stops the executor from taking new tasks, but the check already queued still
        // runs to completion, after which the thread ends.
        executorService.shutdown();
    }

    public static void download(String url){
        HttpManager.getInstance().download(url, StoragePaths.patchFilePath,
                new DownloadCallback());
    }
}
