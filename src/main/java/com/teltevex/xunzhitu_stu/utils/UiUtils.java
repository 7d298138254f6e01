/*
 * Static UI helpers: downloading a bitmap over a blocking HttpURLConnection, dismissing a shared
 * progress dialog, posting a toast through the activity's UI thread, and showing an alert whose
 * commas become line breaks.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UiUtils {

    static Toast toast;

    private static Dialog progressDialog;

    private static String HEX_DIGITS = "0123456789ABCDEF";
    //打开文档的 Intent action
    public static String OPEN_DOCUMENT_ACTION = "android.intent.action.OPEN_DOCUMENT";
    public static int KITKAT_API_LEVEL = 19;

    /**
     * 用网络文件路径下载图片
     */
    public static Bitmap loadBitmap(String fileUrl) {
        // Blocks the calling thread for the whole download, and Android rejects network access on
        // the main thread, so call it from a worker thread. It returns null on IOException or
        // OutOfMemoryError, and also when decodeStream cannot decode the bytes.
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        try {
            URL myFileUrl = new URL(fileUrl);
            conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            bitmap = null;
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }


        return bitmap;
    }


    /**
     * 关闭进度框
     */
    public static final void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the reference after dismissing makes repeated calls do nothing.
            progressDialog = null;
        }
    }

    /**
     * 在主线程弹出提示信息
     */
    public static final void showMessage(Activity actContext, String message) {
        showMessageOnUiThread(actContext, message, null);
    }

    public static final void showMessageOnUiThread(Activity actContext, String message, String title) {
        // The title argument is ignored; ToastRunner receives only the activity and the message.
        actContext.runOnUiThread(new ToastRunner(actContext, message));
    }


    /**
     * 弹出警告信息框
     */
    public static final void showAlertDialog(Context context, String message, String title) {
        if (message != null) {
            // Each comma becomes a line break, so "a,b" shows "a" and "b" on separate lines; a
            // null message shows no dialog at all.
            message = message.replace(",", "\n");
            new AlertDialog.Builder(context).setTitle(title).setMessage(message).setNegativeButton("知道了", null).create().show();//知道了
        }
    }


}
