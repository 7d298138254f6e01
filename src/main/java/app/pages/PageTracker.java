/*
 * Times activity page visits and stages the result for sending. The constructor registers a
 * lifecycle listener on the application and records a start time for the first page only when no
 * current page name is set. endPage turns the current page's start time into a duration and puts
 * the name and duration in a static JSON object, which flushPending sends through Reporter and
 * then resets. The current page name and the pending data are static, so every instance shares
 * them.
 */
package app.pages;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** 自动页面跟踪器。管理Activity生命周期回调以跟踪页面进入和退出事件。 */
public class PageTracker {

  /**
   * Keyed by the package-qualified page name; endPage removes an entry once its duration is taken.
   */
  private final Map<String, Long> pageStartTimes =
      new HashMap<String, Long>(); // 存储页面进入时间的映射

  Application.ActivityLifecycleCallbacks lifecycleCallbacks; // Activity生命周期回调监听器
  private Application application = null; // 应用程序实例
  public static String currentPageName = null; // 当前页面名称
  private static JSONObject pendingData = new JSONObject(); // 待发送的页面数据

  public PageTracker(Activity activity) {
    this.lifecycleCallbacks = new PageLifecycleListener(this); // 初始化生命周期监听器

    if (activity != null) {
      application = activity.getApplication();
      startTracking(activity); // 开始跟踪页面
    }
  }

  /**
   * 开始跟踪页面
   *
   * @param activity 当前Activity
   */
  private void startTracking(Activity activity) {
    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    // 如果当前页面名称尚未设置，记录一次页面进入
    if (currentPageName == null) {
      recordPageStart(activity);
    }
  }

  /**
   * 记录页面进入时间
   *
   * @param activity 当前Activity
   */
  private void recordPageStart(Activity activity) {
    // For example, package "a.b" and local class "ui.Main" give "a.b.ui.Main".
    currentPageName = activity.getPackageName() + "." + activity.getLocalClassName();

    // 记录页面进入时间戳
    synchronized (this.pageStartTimes) {
      this.pageStartTimes.put(currentPageName, System.currentTimeMillis());
    }
  }

  /**
   * 发送待发送的页面数据（如有），然后清空
   *
   * @param context 应用上下文
   */
  public static void flushPending(Context context) {
    try {
      synchronized (pendingData) {
        // An empty object means nothing is staged, so no report is sent.
        if (pendingData.length() > 0) {

          // 发送页面数据
          Reporter.getInstance(context)
              .send(AppIdentity.get(), pendingData, Reporter.ReportType.AUTOPAGE);

          // 重置pending数据
          pendingData = new JSONObject();
        }
      }
    } catch (Throwable ignored) {
    }
  }

  // 捕获PageEnd事件，准备pendingData
  final void endPage(Activity activity) {
    try {
      long visitTime = 0;
      synchronized (this.pageStartTimes) {
        // With no stored start time for the current name, the duration stays 0.
        if (this.pageStartTimes.containsKey(currentPageName)) {
          visitTime =
              System.currentTimeMillis()
                  - this.pageStartTimes.get(currentPageName);
          this.pageStartTimes.remove(currentPageName);
        }
      }
      synchronized (pendingData) {
        try {
          // Pending data is replaced, not merged, so only the most recently ended page is held
          // until a flush.
          pendingData = new JSONObject();

          pendingData.put("page_name", currentPageName);
          pendingData.put("duration", visitTime);

        } catch (Throwable ignored) {
        }
      }
    } catch (Throwable ignored) {
    }
  }

  /** 停止跟踪页面，取消注册生命周期回调监听器 */
  public void stopTracking() {
    if (application != null) {
      application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }
  }

  /**
   * 结束当前页面并停止跟踪
   *
   * @param context 上下文（未使用）
   */
  public void release(Context context) {
    // This runs before the name is cleared, because endPage looks up the start time by
    // currentPageName.
    endPage(null);
    stopTracking();
    // Clearing the name lets a later tracker record its first page, since startTracking skips
    // recording while a name is set.
    currentPageName = null;
  }
}
