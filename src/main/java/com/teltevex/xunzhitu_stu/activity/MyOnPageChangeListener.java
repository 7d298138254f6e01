/*
 * Keeps MainActivity's bottom bar in step with the pager. On each page selection it raises the new
 * page's icon, lowers the icon of the page recorded in MainActivity.currentTab, and then stores
 * the new position there. Pages 0 and 1 also set AppConstants.debugEnabled to true and false;
 * pages 0 to 2 send message 0 to MainActivity's handler, but page 3 does not. The scroll callbacks
 * do nothing.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.teltevex.xunzhitu_stu.utils.AppConstants;

public class MyOnPageChangeListener implements OnPageChangeListener {
    /**
     * Gives access to the icons, the animation methods and the handler of the activity that owns
     * the pager.
     */
    final MainActivity mainActivity;

    public MyOnPageChangeListener(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each case raises its own icon and lowers only the previous tab's icon. If currentTab
        // already equals position, no icon is lowered. For example, moving from 2 to 0 lowers
        // wrongTabIcon and raises studyTabIcon.
        switch (position) {
            case 0:
                // Only pages 0 and 1 touch this flag; pages 2 and 3 leave it as it was.
                AppConstants.debugEnabled=true;
                mainActivity.TabbarSelectedAnim(mainActivity.studyTabIcon);
                if (MainActivity.currentTab == 1) {
                    mainActivity.TabbarUnSelectedAnim(mainActivity.reportTabIcon);
                } else if (MainActivity.currentTab == 2) {
                    mainActivity.TabbarUnSelectedAnim(mainActivity.wrongTabIcon);
                } else if (MainActivity.currentTab == 3) {
                    mainActivity.TabbarUnSelectedAnim(mainActivity.mineTabIcon);
                }
                mainActivity.handler.sendEmptyMessage(0);
                break;
            case 1:
                AppConstants.debugEnabled=false;
                mainActivity.TabbarSelectedAnim(mainActivity.reportTabIcon);
                if (MainActivity.currentTab == 0) {
                    mainActivity.TabbarUnSelectedAnim(mainActivity.studyTabIcon);
                } else if (MainActivity.currentTab == 2) {
                    mainActivity.TabbarUnSelectedAnim(mainActivity.wrongTabIcon);
                } else if (MainActivity.currentTab == 3) {
                    mainActivity.TabbarUnSelectedAnim(mainActivity.mineTabIcon);
                }
                mainActivity.handler.sendEmptyMessage(0);
                break;
            case 2:
                mainActivity.TabbarSelectedAnim(mainActivity.wrongTabIcon);
                if (MainActivity.currentTab == 0) {
                    mainActivity.TabbarUnSelectedAnim(mainActivity.studyTabIcon);
                } else if (MainActivity.currentTab == 1) {
                    mainActivity.TabbarUnSelectedAnim(mainActivity.reportTabIcon);
                } else if (MainActivity.currentTab == 3) {
                    mainActivity.TabbarUnSelectedAnim(mainActivity.mineTabIcon);
                }
                mainActivity.handler.sendEmptyMessage(0);
                break;
            case 3:
                mainActivity.TabbarSelectedAnim(mainActivity.mineTabIcon);
                if (MainActivity.currentTab == 0) {
                    mainActivity.TabbarUnSelectedAnim(mainActivity.studyTabIcon);
                } else if (MainActivity.currentTab == 1) {
                    mainActivity.TabbarUnSelectedAnim(mainActivity.reportTabIcon);
                } else if (MainActivity.currentTab == 2) {
                    mainActivity.TabbarUnSelectedAnim(mainActivity.wrongTabIcon);
                }
                // Unlike the other pages, page 3 sends no handler message.
                break;
            default:
                break;
        }
        // Must come after the switch, because every branch reads the old value to decide which
        // icon to lower.
        MainActivity.currentTab = position;
    }

}
