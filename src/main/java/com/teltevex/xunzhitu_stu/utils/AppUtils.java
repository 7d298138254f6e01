/*
 * Static helpers for an Android UI: screen size, avatar loading through Universal Image Loader,
 * version name, HTML unescaping, keyboard hiding and checks for network and external storage. The
 * two image option sets are built once and shared by every call. The network, storage and
 * load-failure helpers tell the user by a toast through ToastUtils, and the two checks also return
 * false.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.teltevex.xunzhitu_stu.Application.MyApplication;
import com.teltevex.xunzhitu_stu.R;

public class AppUtils {
  /**
   * Corners are rounded with radius 8; the default head image shows both for an empty URL and when
   * loading fails.
   */
  private static DisplayImageOptions roundedOptions =
      new DisplayImageOptions.Builder().cacheInMemory(true)
          .cacheOnDisk(true)
          .displayer(new RoundedBitmapDisplayer(8))
          .showImageForEmptyUri(R.drawable.icon_default_head)
          .showImageOnFail(R.drawable.icon_default_head)
          .build();
  /**
   * Radius 150 rounds avatars of about 300 pixels or less into circles; only an empty URL gets the
   * placeholder, since no failure image is set.
   */
  private static DisplayImageOptions circleOptions =
      new DisplayImageOptions.Builder().cacheInMemory(true)
          .cacheOnDisk(true)
          .displayer(new RoundedBitmapDisplayer(150))
          .showImageForEmptyUri(R.drawable.icon_student)
          .build();

  public static int getScreenWidth(Context context) {
    DisplayMetrics dm = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    return dm.widthPixels;
  }

  public static int getScreenHeight(Context context) {
    DisplayMetrics dm = new DisplayMetrics();
    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
    return dm.heightPixels;
  }

  public static void displayImageFresh(ImageView imageView, String url) {
    ImageLoader loader = ImageLoader.getInstance();
    // Both caches are cleared for all images, not just this URL, so the picture is fetched again
    // rather than served from cache.
    loader.clearDiskCache();
    loader.clearMemoryCache();
    loader.displayImage(url, imageView, roundedOptions);
  }

  /**
   * 显示圆形头像
   */
  public static void displayRoundedImage(ImageView imageview, String url) {
    ImageLoader.getInstance().displayImage(url, imageview, circleOptions);
  }

  public static String getVersionName(Context context) {
    try {
      String packageName = context.getPackageName();
      PackageManager pm = context.getPackageManager();
      PackageInfo info = pm.getPackageInfo(packageName, 0);
      return info.versionName;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * 将HTML转义字符还原
   */
  public static String unescapeHtml(String input) {
    // input must not be null. "&amp;" is replaced after "&lt;" and "&gt;", so "&amp;lt;" becomes
    // "&lt;", not "<".
    return input.replaceAll("&quot;", "\"")
        .replaceAll("&apos;", "'")
        .replaceAll("&gt;", ">")
        .replaceAll("&lt;", "<")
        .replaceAll("&#39;", "'")
        .replaceAll("&amp;", "&");
  }

  /**
   * Hide editText input method
   */
  public static void hideKeyboard(Context context, View editText) {
    InputMethodManager imm =
        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Uses the view's window token, so the view must be attached to a window for the call to take
    // effect.
    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
  }

  public static InputFilter createLengthFilter() {
    return new LengthInputFilter();
  }

  public static Boolean isNetworkAvailable(Context context) {
    // The service comes from the application context; the passed context is used only for the
    // failure toast.
    ConnectivityManager cm =
        (ConnectivityManager) MyApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    boolean wifiConnected = wifiInfo != null && wifiInfo.isConnected();
    NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    // without mobile network info the network counts as available
    Boolean mobileConnected = true;
    if (mobileInfo != null) {
      mobileConnected = mobileInfo.isConnected();
    }
    // Example: Wi-Fi off and no mobile NetworkInfo at all gives false | true, so the method
    // returns true without a toast.
    if (wifiConnected | mobileConnected) {
      return true;
    } else {
      ToastUtils.showToast(context,
          context.getResources().getString(R.string.network_unavailable), Toast.LENGTH_SHORT);
      return false;
    }
  }
  public static void showLoadFailed(Context context) {
    // Dismisses any loading dialog before the toast, so callers need not close it themselves.
    LoadingDialog.dismissLoading();
    ToastUtils.showToast(context,context.getResources().getString(R.string.load_failed),Toast.LENGTH_SHORT);
  }
  public static boolean isSdCardMounted(Context context) {
    boolean isMounted = false;
    // Any state other than MEDIA_MOUNTED, including a read-only mount, counts as absent and shows
    // a toast.
    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      ToastUtils.showToast(context, "请插入Sdcard!", Toast.LENGTH_SHORT);
    } else {
      isMounted = true;
    }
    return isMounted;
  }
}
