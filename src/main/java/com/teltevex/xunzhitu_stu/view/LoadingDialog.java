/*
 * A single shared loading dialog that dims the host window while it is shown. getInstance creates
 * the dialog lazily and returns the same object until hideLoading clears it. showLoading sizes and
 * centres the dialog and lowers the host alpha to 0.6. hideLoading restores the alpha, dismisses
 * the dialog and drops the instance, so the next getInstance builds a new one with its new
 * arguments.
 */
package com.teltevex.xunzhitu_stu.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.teltevex.xunzhitu_stu.R;

public class LoadingDialog extends AlertDialog {

    /**
     * Static state shared by all callers. context, contentView and progressBar are overwritten
     * each time a new instance is constructed.
     */
    private static LoadingDialog instance = null;
    private static Context context;
    private static View contentView;
    private static ProgressBar progressBar;

    private Window window;

    private LoadingDialog(Context context, Window window) {
        super(context);
        LoadingDialog.context = context;
        this.window = window;
        contentView = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
        progressBar = (ProgressBar) contentView.findViewById(R.id.dialog_loading);
    }

    /**
     * While an instance exists, the context and window arguments are ignored, so the first
     * caller's window is the one dimmed and restored.
     */
    public static LoadingDialog getInstance(Context context, Window window) {

        if (null == instance) {
            instance = new LoadingDialog(context, window);
        }
        return instance;
    }

    /**
     * Does nothing once hideLoading has cleared the instance, even when called on a reference
     * obtained earlier.
     */
    public void showLoading() {
        if (null != instance) {
            instance.show();

            // 设置对话框居中及尺寸
            Window dialogWindow = this.getWindow();
            // The dialog's window is adjusted after show(), and its size comes from two dimension
            // resources.
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.height = context.getResources().getDimensionPixelSize(R.dimen.loading_dialog_height);
            lp.width = context.getResources().getDimensionPixelSize(R.dimen.loading_dialog_width);
            dialogWindow.setAttributes(lp);

            // 实现背景调暗操作
            WindowManager.LayoutParams params = window.getAttributes();
            // Dims the host window passed to the constructor, not the dialog itself.
            params.alpha = 0.6f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);

            instance.setContentView(contentView);
            // Not cancelable, so only hideLoading closes the dialog.
            instance.setCancelable(false);
        }
    }

    public void hideLoading() {
        if (null != instance) {

            // 背景调亮操作
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = 1f;
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
            instance.dismiss();
            // Clearing the singleton lets the next getInstance rebuild the dialog against a fresh
            // context and window.
            instance = null;
        }
    }

    /**
     * Returns the progress bar of the most recently constructed dialog.
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
