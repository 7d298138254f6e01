/*
 * Shows a student's study statistics in two parts: a five-point line graph of energy points, video
 * time or exercise time over recent days, weeks or months with a ranking sentence, and a lower
 * block of totals plus per-textbook progress. Creating the screen builds the views and sends two
 * POST requests, one for each part, both carrying the stored userId. The replies go to callback
 * objects that are handed this activity, and the package-private show methods turn a result into
 * UI. The fields statType and timeRange hold the current selection. Changing the type sends a new
 * request, while the range buttons only redraw from topResult.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.adapter.CourseProgressAdapter;
import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.bean.StudyStatisticBottomBean;
import com.teltevex.xunzhitu_stu.bean.StudyStatisticTopBean;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.NetworkUtils;
import com.teltevex.xunzhitu_stu.utils.TextAnimator;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;
import com.teltevex.xunzhitu_stu.view.BrokenLineGraph;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 学习统计
 */
public class StudyStatisticActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView energyTab;
    private TextView videoTab;
    private TextView exerciseTab;
    private Button dayTab;
    private Button weekTab;
    private Button monthTab;
    private TextView proportionText;
    private TextView loginDaysText;
    private TextView energyPointsText;
    private TextView videoHoursText;
    private TextView videoMinutesText;
    private TextView exercisesText;
    private ListView textbookListView;

    private String statType = "0"; // 0:能量点   1:视频    2:练习
    private String timeRange = "0";   // 0:今日数据    1:本周数据  2:本月数据

    private Drawable indicatorDrawable;
    private BrokenLineGraph graph;
    ImageView indicatorImage;

    /**
     * Holds the top-section response that the day, week and month buttons redraw from; while it is
     * null those buttons change their selected style but the graph stays as it is.
     */
    ReturnResult<StudyStatisticTopBean> topResult = null;
    ReturnResult<StudyStatisticBottomBean> bottomResult;

    /**
     * Labels for the five graph slots, oldest first, with index 4 as the current period;
     * computeRecentDates refills them on every redraw, and they are compared with the dates in the
     * server data.
     */
    private int[] dayOfMonths = new int[5];
    private int[] weekOfYears = new int[5];
    private int[] monthNumbers = new int[5];

    private void initViews() {
        energyTab = (TextView) this.findViewById(R.id.statistic_tab_energy);
        videoTab = (TextView) this.findViewById(R.id.statistic_tab_video);
        exerciseTab = (TextView) this.findViewById(R.id.statistic_tab_exercise);

        dayTab = (Button) this.findViewById(R.id.btn_statistic_day);
        weekTab = (Button) this.findViewById(R.id.btn_statistic_week);
        monthTab = (Button) this.findViewById(R.id.btn_statistic_month);

        // Focus starts on the energy tab, matching the default statType of 0 whose marker is set
        // below.
        energyTab.setFocusable(true);
        energyTab.setFocusableInTouchMode(true);
        energyTab.requestFocus();

        graph = (BrokenLineGraph) findViewById(R.id.broken_line_graph_energy_points);
        indicatorImage = (ImageView) findViewById(R.id.iv_indicator);
        indicatorImage.setVisibility(View.VISIBLE);

        findViewById(R.id.btn_knowledge_points).setOnClickListener(this);
        findViewById(R.id.btn_study_back).setOnClickListener(this);

        proportionText = (TextView) findViewById(R.id.tv_proportion);
        loginDaysText = (TextView) findViewById(R.id.tv_login_days);
        energyPointsText = (TextView) findViewById(R.id.tv_energy_points);
        videoHoursText = (TextView) findViewById(R.id.tv_video_hours);
        videoMinutesText = (TextView) findViewById(R.id.tv_video_minutes);
        exercisesText = (TextView) findViewById(R.id.tv_exercises);
        textbookListView = (ListView) findViewById(R.id.textbook_list_refresh);
        textbookListView.setOnItemClickListener(new StudyStatisticItemClickListener(this));

        energyTab.setOnClickListener(this);
        videoTab.setOnClickListener(this);
        exerciseTab.setOnClickListener(this);
        dayTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);

        // The drawable must be loaded and bounded before the energy tab can show it, because
        // setCompoundDrawables draws with the drawable's own bounds.
        loadIndicatorDrawable();
        energyTab.setCompoundDrawables(null, null, null, indicatorDrawable);    // 默认选中能量点

        // Both sections are requested at once, and each load opens the loading dialog on its own.
        loadTopStatistics(StudyStatisticActivity.this);
        loadBottomStatistics(StudyStatisticActivity.this);
    }

    /**
     * 加载上部统计数据（活跃度统计）
     *
     * @param context
     */
    private void loadTopStatistics(final Context context) {
        // When offline, only a toast is shown and no request goes out, so the graph keeps its
        // previous data.
        if (NetworkUtils.isNetworkConnected(context)) {
            LoadingDialog.showLoading(context);

            Map<String, String> params = new HashMap<String, String>();

            // If no userId is stored, an empty string is sent.
            SharedPreferences sp = this.getSharedPreferences("xunzhitu_stu", Context.MODE_PRIVATE);
            String userId = sp.getString("userId", "");

            params.put("userId", userId);
            // Only the type is sent, not timeRange: the reply carries the day, week and month
            // series together, which is why the range buttons can redraw without a new request.
            params.put("type", statType);
            HttpManager.getInstance().post(ApiUrls.partStatisticalDataUrl, params, new StudyStatisticTopLoadCallback(this,context));
        } else {
            ToastUtils.showToast(context, getResources().getString(R.string.network_check), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示上部统计数据（活跃度统计）
     *
     * @param result
     */
    void showTopStatistics(ReturnResult<StudyStatisticTopBean> result) {
        // Nothing is drawn for a missing result, for example when a range button is pressed before
        // any reply has been stored.
        if (result == null) {
            return;
        }

        // Labels are recomputed on each call so they follow the current date.
        computeRecentDates();

        int[] data = new int[5];
        String[] times = new String[5];
        String proportion = "";
        String rangeText = "";
        String typeText = "";

        if (statType.equals("0")) { // 能量点
            typeText = "获得能量点";
        } else if (statType.equals("1")) {  // 视频
            typeText = "观看视频时间";
        } else {
            typeText = "完成练习时间";
        }

        if (timeRange.equals("0")) {    // 今日
            if (result.getData().getDayData().size() == 0) {
                for (int i = 0; i < 5; i++) {
                    data[i] = 0;
                    times[i] = String.valueOf(dayOfMonths[i]) + "日";
                }
            } else if (result.getData().getDayData().size() < 5) {
                // With fewer than five entries, each slot is matched by date: the characters from
                // index 8 onward of an entry's dateTime are parsed as a day of month and compared
                // with the slot's day. A slot with no matching entry keeps 0, because the inner
                // loop writes 0 on every miss and breaks only on a hit.
                for (int i = 0; i < 5; i++) {
                    for (int j = 0; j < result.getData().getDayData().size(); j++) {
                        if (dayOfMonths[i] == Integer.parseInt(result.getData().getDayData().get(j).getDateTime().substring(8))) {
                            data[i] = result.getData().getDayData().get(j).getNum();
                            times[i] = String.valueOf(dayOfMonths[i]) + "日";
                            // For video and exercise the value is rounded up to the next multiple
                            // of 60, so 61 becomes 61 + 60 - 1 = 120 and 125 becomes 180, while
                            // 120 stays 120; energy points are left unchanged.
                            if (!statType.equals("0") && data[i] % 60 > 0) {
                                data[i] = data[i] + 60 - data[i] % 60;
                            }
                            break;
                        } else {
                            data[i] = 0;
                            times[i] = String.valueOf(dayOfMonths[i]) + "日";
                        }
                    }
                }

            } else {
                // With five or more entries, values are taken in list order and labelled by
                // position rather than matched by date, so entry i is shown under the i-th recent
                // day whatever its own dateTime.
                for (int i = 0; i < result.getData().getDayData().size(); i++) {
                    data[i] = result.getData().getDayData().get(i).getNum();
                    times[i] = String.valueOf(dayOfMonths[i]) + "日";
                    if (!statType.equals("0") && data[i] % 60 > 0) {
                        data[i] = data[i] + 60 - data[i] % 60;
                    }
                }
            }
            // The last slot is always relabelled as the current period, replacing its numeric
            // label.
            times[4] = "今日";
            rangeText = "今日";
            proportion = result.getData().getDayProportion();
        } else if (timeRange.equals("1")) { // 本周
            if (result.getData().getWeekData().size() == 0) {
                for (int i = 0; i < 5; i++) {
                    data[i] = 0;
                    times[i] = String.valueOf(weekOfYears[i]) + "周";
                }
            } else if (result.getData().getWeekData().size() < 5) {
                for (int i = 0; i < 5; i++) {
                    for (int j = 0; j < result.getData().getWeekData().size(); j++) {
                        // Week entries are matched on the whole weekNum string parsed as an int,
                        // against weekOfYears computed with Monday-first weeks.
                        if (weekOfYears[i] == Integer.parseInt(result.getData().getWeekData().get(j).getWeekNum())) {
                            data[i] = result.getData().getWeekData().get(j).getNum();
                            times[i] = String.valueOf(weekOfYears[i]) + "周";
                            if (!statType.equals("0") && data[i] % 60 > 0) {
                                data[i] = data[i] + 60 - data[i] % 60;
                            }
                            break;
                        } else {
                            data[i] = 0;
                            times[i] = String.valueOf(weekOfYears[i]) + "周";
                        }
                    }
                }

            } else {
                for (int i = 0; i < result.getData().getWeekData().size(); i++) {
                    data[i] = result.getData().getWeekData().get(i).getNum();
                    times[i] = String.valueOf(weekOfYears[i]) + "周";
                    if (!statType.equals("0") && data[i] % 60 > 0) {
                        data[i] = data[i] + 60 - data[i] % 60;
                    }
                }

            }
            times[4] = "本周";
            rangeText = "本周";
            proportion = result.getData().getWeekProportion();
        } else {    // 本月
            // Only the month series is checked for null; a null list leaves both the graph and the
            // text unchanged.
            if (result.getData().getMonthData() == null) {
                return;
            }

            if (result.getData().getMonthData().size() == 0) {
                for (int i = 0; i < 5; i++) {
                    data[i] = 0;
                    times[i] = String.valueOf(monthNumbers[i]) + "月";
                }
            } else if (result.getData().getMonthData().size() < 5) {
                for (int i = 0; i < 5; i++) {
                    for (int j = 0; j < result.getData().getMonthData().size(); j++) {
                        // The characters from index 5 onward of monthNum are parsed as the month
                        // and compared with the 1-based values in monthNumbers.
                        if (monthNumbers[i] == Integer.parseInt(result.getData().getMonthData().get(j).getMonthNum().substring(5))) {
                            data[i] = result.getData().getMonthData().get(j).getNum();
                            times[i] = String.valueOf(monthNumbers[i]) + "月";
                            if (!statType.equals("0") && data[i] % 60 > 0) {
                                data[i] = data[i] + 60 - data[i] % 60;
                            }
                            break;
                        } else {
                            data[i] = 0;
                            times[i] = String.valueOf(monthNumbers[i]) + "月";
                        }
                    }
                }

            } else {
                for (int i = 0; i < result.getData().getMonthData().size(); i++) {
                    data[i] = result.getData().getMonthData().get(i).getNum();
                    times[i] = String.valueOf(monthNumbers[i]) + "月";
                    if (!statType.equals("0") && data[i] % 60 > 0) {
                        data[i] = data[i] + 60 - data[i] % 60;
                    }
                }

            }
            times[4] = "本月";
            rangeText = "本月";
            proportion = result.getData().getMonthProportion();
        }

        // The graph receives values, labels and type together, and invalidate then forces a redraw
        // with them.
        graph.setData(data);
        graph.setTime(times);
        graph.setType(statType);
        graph.invalidate();

        startIndicatorAnimation();
        // The sentence reads range, type, then the share of classmates surpassed, such as 本周 +
        // 观看视频时间 + 超过 + proportion + 的同学; proportion is used exactly as the server sends it.
        proportionText.setText(rangeText + typeText + "超过" + proportion + "的同学");
    }

    /**
     * 开启图表折点的动画
     */
    private void startIndicatorAnimation() {
        // The marker slides horizontally from one seventh to six sevenths of the image width using
        // integer division; for a width of 100 it moves from 14 to 84, since 100 / 7 * 6 = 14 * 6.
        TranslateAnimation slideAnimation = new TranslateAnimation(
                indicatorImage.getWidth() / 7,
                indicatorImage.getWidth() / 7 * 6, 0, 0);
        slideAnimation.setDuration(1500);
        indicatorImage.startAnimation(slideAnimation);

        // The listener is a separate class given this activity, so whatever happens when the slide
        // ends is handled there.
        slideAnimation.setAnimationListener(new StudyStatisticAnimationListener(this));
    }

    /**
     * 加载下半部分的统计数据（历史记录）
     *
     * @param context
     */
    private void loadBottomStatistics(final Context context) {
        // Uses the same network check and userId lookup as the top section but sends no type,
        // because this request covers the whole history.
        if (NetworkUtils.isNetworkConnected(context)) {
            LoadingDialog.showLoading(context);

            Map<String, String> params = new HashMap<String, String>();

            SharedPreferences sp = this.getSharedPreferences("xunzhitu_stu", Context.MODE_PRIVATE);
            String userId = sp.getString("userId", "");

            params.put("userId", userId);

            HttpManager.getInstance().post(ApiUrls.allStatisticalDataUrl, params, new StudyStatisticBottomLoadCallback(this, context));
        } else {
            ToastUtils.showToast(context, getResources().getString(R.string.network_check), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 显示下半部分的统计数据（历史记录）
     *
     * @param result
     */
    void showBottomStatistics(ReturnResult<StudyStatisticBottomBean> result) {

        // Counts arrive as strings and are parsed with Integer.parseInt, so a non-numeric or null
        // field throws here; each number counts up over 1500 ms with its unit suffix.
        TextAnimator.animateText(loginDaysText, Integer.parseInt(result.getData().getLoginDays()), null, "天", 1500);
        TextAnimator.animateText(energyPointsText, Integer.parseInt(result.getData().getEnergyPointsNum()), null, "个", 1500);
        // Hours and minutes both come from the time rounded to whole minutes. For example, 5430 s
        // is 90.5 minutes, which rounds to 91: 1 hour 31 minutes; 3599 s gives 1 hour 0 minutes.
        TextAnimator.animateText(videoHoursText, Math.round(result.getData().getVideoTime() / 60.0f) / 60, null, "小时", 1500);
        TextAnimator.animateText(videoMinutesText, Math.round(result.getData().getVideoTime() / 60.0f) % 60, null, "分钟", 1500);
        TextAnimator.animateText(exercisesText, Integer.parseInt(result.getData().getExercisesNum()), null, "题", 1500);

        // A new adapter is built on every call, replacing the previous list contents.
        CourseProgressAdapter courseAdapter = new CourseProgressAdapter(this);
        courseAdapter.setCourses(result.getData().getTextbookList());
        textbookListView.setAdapter(courseAdapter);

        // Runs after setAdapter so the height is worked out from the new course rows.
        NetworkUtils.setListViewHeightBasedOnChildren(textbookListView);
    }

    /**
     * Bounds are set from the minimum size because setCompoundDrawables, unlike its
     * intrinsic-bounds variant, draws with whatever bounds the drawable already has.
     */
    private void loadIndicatorDrawable() {
        indicatorDrawable = getResources().getDrawable(R.drawable.point_mark);
        indicatorDrawable.setBounds(0, 0, indicatorDrawable.getMinimumWidth(), indicatorDrawable.getMinimumHeight());
    }

    /**
     * Clearing all three tabs first keeps the marker on exactly one type tab after each click.
     */
    private void clearTabDrawables() {
        energyTab.setCompoundDrawables(null, null, null, null);
        videoTab.setCompoundDrawables(null, null, null, null);
        exerciseTab.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Restores black text and the unselected backgrounds on all three range buttons before one of
     * them is highlighted.
     */
    private void resetSubTabs() {
        dayTab.setTextColor(Color.parseColor("#000000"));
        weekTab.setTextColor(Color.parseColor("#000000"));
        monthTab.setTextColor(Color.parseColor("#000000"));
        dayTab.setBackgroundResource(R.drawable.my_data_left_button);
        weekTab.setBackgroundResource(R.drawable.my_data_middle_button);
        monthTab.setBackgroundResource(R.drawable.my_data_right_button);
    }

    /**
     * 表格需要展示的5个日期
     */
    private void computeRecentDates() {
        Date today = new Date();

        Calendar calendar = Calendar.getInstance();
        // With Monday-first weeks and at least 7 days in week 1, week 1 is the first full
        // Monday-to-Sunday week; earlier days of January count in the last week of the prior year.
        calendar.setFirstDayOfWeek(Calendar.MONDAY); // 每周星期一为开始第一天
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(7); // 一年的第一周至少要有7天


        calendar.setTime(today);
        // Each slot counts back 4 - i units from today, so i = 0 is four periods ago and i = 4 is
        // now; the calendar is reset to today between fields so the offsets never accumulate.
        for (int i = 0; i < 5; i++) {
            // Setting a day below 1 relies on the lenient calendar rolling back into the previous
            // month: on the 2nd, slot 0 sets day -2, which after a 31-day month becomes the 29th.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - (5 - i - 1));
            dayOfMonths[i] = calendar.get(Calendar.DAY_OF_MONTH);

            calendar.setTime(today);
            calendar.add(Calendar.MONTH, -(5 - i - 1));
            // MONTH is 0-based, hence the + 1; going back 4 months from February gives October,
            // stored as 10.
            monthNumbers[i] = calendar.get(Calendar.MONTH) + 1;

            calendar.setTime(today);
            calendar.add(Calendar.WEEK_OF_YEAR, -(5 - i - 1));
            weekOfYears[i] = calendar.get(Calendar.WEEK_OF_YEAR);

            calendar.setTime(today);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Type tabs change statType and fetch again from the server; range buttons change
        // timeRange and only redraw the stored topResult.
        switch (view.getId()) {
            case R.id.statistic_tab_energy: // 能量点
                clearTabDrawables();
                energyTab.setCompoundDrawables(null, null, null, indicatorDrawable);
                statType = "0";
                loadTopStatistics(this);
                break;
            case R.id.statistic_tab_video:  // 视频
                clearTabDrawables();
                videoTab.setCompoundDrawables(null, null, null, indicatorDrawable);
                statType = "1";
                loadTopStatistics(this);
                break;
            case R.id.statistic_tab_exercise:   // 练习
                clearTabDrawables();
                exerciseTab.setCompoundDrawables(null, null, null, indicatorDrawable);
                statType = "2";
                loadTopStatistics(this);
                break;
            case R.id.btn_statistic_day:    // 今日
                resetSubTabs();
                dayTab.setBackgroundResource(R.drawable.my_data_left_button_click);
                dayTab.setTextColor(Color.parseColor("#FFFFFF"));
                timeRange = "0";
                showTopStatistics(topResult);
                break;
            case R.id.btn_statistic_week:   // 本周
                resetSubTabs();
                weekTab.setBackgroundResource(R.drawable.my_data_middle_button_click);
                weekTab.setTextColor(Color.parseColor("#FFFFFF"));
                timeRange = "1";
                showTopStatistics(topResult);
                break;
            case R.id.btn_statistic_month:  //本月
                resetSubTabs();
                monthTab.setBackgroundResource(R.drawable.my_data_right_button_click);
                monthTab.setTextColor(Color.parseColor("#FFFFFF"));
                timeRange = "2";
                showTopStatistics(topResult);
                break;
            case R.id.btn_knowledge_points: // 去知识点页面
                intent = new Intent(this, AllSubjectsKnowledgePointActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_study_back:   // 返回
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_study_statistic);

        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start are reported under the simple class name, so the two calls pair
        // up for this screen in analytics.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

}
