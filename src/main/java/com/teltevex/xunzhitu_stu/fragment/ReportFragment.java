/*
 * Builds the report page: three counters with pop-in icons, a list of recent knowledge points, a
 * list of recent textbooks, and links to the profile, statistics, history and subject screens.
 * onCreateView inflates the layout once and keeps it. initViews loads the preferences and starts a
 * background avatar load. Each onResume posts the user id to the video report endpoint and hands
 * the response to ReportCallback. The first time the page becomes visible, setUserVisibleHint
 * reveals the icons, animates them and counts up the numbers from reportResult, then sets
 * statsShown. After that, showReport writes the numbers directly. An empty textbook list sends the
 * user to LoginActivity.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.activity.AllSubjectsActivity;
import com.teltevex.xunzhitu_stu.activity.DoExerciseActivity;
import com.teltevex.xunzhitu_stu.activity.LoginActivity;
import com.teltevex.xunzhitu_stu.activity.LoginDataActivity;
import com.teltevex.xunzhitu_stu.activity.StudyHistoryActivity;
import com.teltevex.xunzhitu_stu.activity.StudyStatisticActivity;
import com.teltevex.xunzhitu_stu.activity.UserInfoActivity;
import com.teltevex.xunzhitu_stu.activity.VideoPlayActivity;
import com.teltevex.xunzhitu_stu.adapter.OnPositionChangeListener;
import com.teltevex.xunzhitu_stu.adapter.CourseListAdapter;
import com.teltevex.xunzhitu_stu.adapter.KnowledgePointAdapter2;
import com.teltevex.xunzhitu_stu.bean.ReportBean;
import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;
import com.teltevex.xunzhitu_stu.utils.NetworkUtils;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.TextAnimator;

import java.util.HashMap;
import java.util.Map;

/**
 * 报告
 */
public class ReportFragment extends Fragment implements View.OnClickListener, OnPositionChangeListener {

    /**
     * Duration, in milliseconds, of the count-up text animation for each of the three counters.
     */
    private static int ANIM_DURATION = 1000;

    TextView userNameView;
    private TextView energyView;//功劳章数量
    private TextView videoNumView;//观看视频个数
    private TextView questionNumView;//已答题目个数
    private ListView recentPointsList;//最近学习列表（知识点）
    private ListView textbookList;//最近学习列表（课程列表）
    private TextView profileEntry;//资料

    private KnowledgePointAdapter2 pointsAdapter = null;
    private CourseListAdapter textbookAdapter = null;

    /**
     * Read by showStatNumbers and onPositionChanged; the latter indexes its recent points by the
     * sector the adapter reports, so the value must be non-null before a point can be picked.
     */
    ReturnResult<ReportBean> reportResult = null;

    /**
     * Kept across view re-creation: onCreateView returns this same tree and skips initViews once
     * it is set.
     */
    private View rootView = null;

    SharedPreferences prefs;
    /**
     * This is compared with the stored "icon" preference whenever the page becomes visible; any
     * difference starts loadIcon again.
     */
    String lastIcon = "";

    String lastResponse = "";

    private ImageView energyIcon;
    ImageView videoIcon;
    ImageView questionIcon;

    private LinearLayout recentPointsLayout;

    private AnimatorSet energyAnimatorSet = null;
    AnimatorSet videoAnimatorSet = null;
    AnimatorSet questionAnimatorSet = null;

    /**
     * Starts false, so showReport leaves the counters alone until the first count-up animation has
     * run. If the page becomes visible before any report arrives, showStatNumbers does nothing but
     * the flag is still set, and the next report fills the numbers in directly.
     */
    private boolean statsShown = false;

    /**
     * Released and cleared in onDestroy.
     */
    Bitmap avatarBitmap = null;

    /**
     * The handler is given this fragment when it is built.
     */
    Handler handler = new ReportFragmentHandler(this);

    // 获取report接口
    private void requestReport() {
        // Without a connection only a toast is shown; the previous report stays on screen.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            Map<String, String> params = new HashMap<>();
            // A missing userId is sent as an empty string.
            params.put("userId", prefs.getString("userId", ""));
            HttpManager.getInstance().post(ApiUrls.videoReportUrl, params, new ReportCallback(this));
        } else {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT);
        }
    }

    // 初始化UI
    private void initViews(View rootView) {
        userNameView = (TextView) rootView.findViewById(R.id.report_name);
        energyView = (TextView) rootView.findViewById(R.id.energy_count);
        videoNumView = (TextView) rootView.findViewById(R.id.video_count);
        questionNumView = (TextView) rootView.findViewById(R.id.question_count);

        energyIcon = (ImageView)rootView.findViewById(R.id.energy_icon);
        videoIcon = (ImageView)rootView.findViewById(R.id.video_icon);
        questionIcon = (ImageView)rootView.findViewById(R.id.question_icon);

        recentPointsLayout = (LinearLayout)rootView.findViewById(R.id.points_layout);
        recentPointsList = (ListView) rootView.findViewById(R.id.lv_points);
        // Taps on the list itself are turned off; choosing a point comes through the adapter's
        // listener and onPositionChanged.
        recentPointsList.setEnabled(false);
        textbookList = (ListView) rootView.findViewById(R.id.lv_recent_textbooks);
        textbookList.setOnItemClickListener(new RecentTextbookClickListener(this));

        userNameView.setOnClickListener(this);

        // prefs is first assigned here, so requestReport and setUserVisibleHint depend on the view
        // having been created; onCreateView shows a page that was made visible before.
        prefs = getActivity().getSharedPreferences("xunzhitu_stu", Activity.MODE_PRIVATE);

        loadIcon();

        // 资料
        profileEntry = (TextView)rootView.findViewById(R.id.report_user_image);
        profileEntry.setOnClickListener(this);
        profileEntry.setFocusable(true);
        profileEntry.setFocusableInTouchMode(true);
        profileEntry.requestFocus();

        // 学习统计
        rootView.findViewById(R.id.tv_study_statistic).setOnClickListener(this);
        // 最近学习
        rootView.findViewById(R.id.tv_study_history).setOnClickListener(this);
        // 选课
        rootView.findViewById(R.id.tv_subjects).setOnClickListener(this);

        // The icons start hidden because setUserVisibleHint uses the energy icon's visibility as a
        // one-time trigger for the animations.
        energyIcon.setVisibility(View.INVISIBLE);
        questionIcon.setVisibility(View.INVISIBLE);
        videoIcon.setVisibility(View.INVISIBLE);
    }

    // 显示report
    void showReport(ReturnResult<ReportBean> report) {
        if (statsShown) { // 数字动画已启动过，直接设置数字
            energyView.setText(report.getData().getEnergyPoint() + "个");
            videoNumView.setText(report.getData().getVideoNum() + "个");
            questionNumView.setText(report.getData().getQuesiontNum() + "个");
        }

        // A report with no recent points hides the whole section, including its heading layout.
        if (report.getData().getRencentPoints().size() == 0) {
            recentPointsLayout.setVisibility(View.GONE);
        } else {
            recentPointsLayout.setVisibility(View.VISIBLE);
            // The adapter is created and attached once; later reports only replace its data.
            if (pointsAdapter == null) {
                pointsAdapter = new KnowledgePointAdapter2(getActivity());
                pointsAdapter.setListener(this);
                pointsAdapter.setKnowledgePoints(report.getData().getRencentPoints());
                recentPointsList.setAdapter(pointsAdapter);
            } else {
                pointsAdapter.setKnowledgePoints(report.getData().getRencentPoints());
            }
        }

        // An empty textbook list is read as all courses having expired. The user gets a long toast
        // and is sent to LoginActivity; this fragment and its activity are not closed here.
        if (report.getData().getRecentTextbooks().size() == 0) {
            ToastUtils.showToast(getActivity(), "您的课程已全部超过有效期！", Toast.LENGTH_LONG);
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            if (textbookAdapter == null) {
                textbookAdapter = new CourseListAdapter(getActivity());
                textbookAdapter.setCourses(report.getData().getRecentTextbooks());
                textbookList.setAdapter(textbookAdapter);
            } else {
                textbookAdapter.setCourses(report.getData().getRecentTextbooks());
            }
        }

        NetworkUtils.setListViewHeightBasedOnChildren(recentPointsList);
        NetworkUtils.setListViewHeightBasedOnChildren(textbookList);
    }

    private void loadIcon(){
        new Thread(new ReportIconTask(this)).start();
    }

    // 根据原图返回圆形位图
    Bitmap makeCircleBitmap(Bitmap originalBitmap) {
        // Crops a square whose side is the shorter edge and masks it with a rounded rectangle
        // whose radius is half that side, giving a circle. Example, 200x120: ra=60, srcLeft=40,
        // srcRight=160, so the centre 120x120 of the image is used. A 120x200 image instead uses
        // the top 120x120, because srcLeft is 0 there.
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        float ra;                             //圆角半径
        float px, py;                         //dst宽高
        float srcLeft, srcRight, srcBottom;   //source裁剪区域

        if (width <= height) {
            // Integer division, so an odd side such as 101 gives a radius of 50.
            ra = width / 2;
            srcBottom = width;
            srcRight = width;
            px = width;
            py = width;
            height = width;
            srcLeft = 0.0F;
        } else {
            ra = height / 2;
            srcLeft = (width - height) / 2;
            srcRight = width - srcLeft;
            srcBottom = height;
            px = height;
            py = height;
            width = height;
        }
        float left = 0, top = 0;
        // By this point height and width are equal, so swapping the arguments still makes a
        // square.
        Bitmap bitmap = Bitmap.createBitmap(height, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint();
        Rect rect = new Rect((int) srcLeft, (int) top, (int) srcRight, (int) srcBottom);
        Rect dstRect = new Rect((int) (left), (int) (top), (int) (left + px), (int) (top + py));

        RectF src = new RectF(dstRect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(src, ra, ra, paint);

        // SRC_IN keeps the image only where the grey rounded mask was painted, which leaves the
        // corners transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(originalBitmap, rect, dstRect, paint);
        return bitmap;
    }

    // 显示统计数字
    private void showStatNumbers(){
        // When no report has arrived yet, the counters are left as they are.
        if (reportResult != null) {
            TextAnimator.animateText(energyView, reportResult.getData().getEnergyPoint(), null, "个", ANIM_DURATION);
            TextAnimator.animateText(videoNumView, reportResult.getData().getVideoNum(), null, "个", ANIM_DURATION);
            TextAnimator.animateText(questionNumView, reportResult.getData().getQuesiontNum(), null, "个", ANIM_DURATION);
        }
    }

    // 开始统计图标动画
    private void startIconAnimations(){
        // Each icon scales from 0 up to 1.5 and back to 1 over 700 ms, with X and Y animated
        // together.
        ObjectAnimator energyScaleY = ObjectAnimator.ofFloat(energyIcon, "scaleY", 0.0f, 1.5f, 1.0f).setDuration(700);
        ObjectAnimator energyScaleX = ObjectAnimator.ofFloat(energyIcon, "scaleX", 0.0f, 1.5f, 1.0f).setDuration(700);
        energyAnimatorSet = new AnimatorSet();
        energyAnimatorSet.play(energyScaleY).with(energyScaleX);

        ObjectAnimator videoScaleY = ObjectAnimator.ofFloat(videoIcon, "scaleY", 0.0f, 1.5f, 1.0f).setDuration(700);
        ObjectAnimator videoScaleX = ObjectAnimator.ofFloat(videoIcon, "scaleX", 0.0f, 1.5f, 1.0f).setDuration(700);
        videoAnimatorSet = new AnimatorSet();
        videoAnimatorSet.play(videoScaleY).with(videoScaleX);

        ObjectAnimator questionScaleY = ObjectAnimator.ofFloat(questionIcon, "scaleY", 0.0f, 1.5f, 1.0f).setDuration(700);
        ObjectAnimator questionScaleX = ObjectAnimator.ofFloat(questionIcon, "scaleX", 0.0f, 1.5f, 1.0f).setDuration(700);
        questionAnimatorSet = new AnimatorSet();
        questionAnimatorSet.play(questionScaleY).with(questionScaleX);

        // Only the energy set is started in this method; the video and question sets are kept in
        // fields, and the listeners below receive this fragment.
        energyAnimatorSet.start();

        energyAnimatorSet.addListener(new ReportEnergyAnimListener(this));
        videoAnimatorSet.addListener(new ReportVideoAnimListener(this));
    }

    @Override
    public void onPositionChanged(int sector, int kpIndex) {
        Intent intent = null;
        // A value of 1 lets the point open; any other value shows the expired-course toast.
        if (reportResult.getData().getRencentPoints().get(sector).getIsLate() == 1) {
            // Index 0 opens the video; any other index opens the exercise, which also receives the
            // point's name.
            if (kpIndex == 0) {
                intent = new Intent(getActivity(), VideoPlayActivity.class);
            } else {
                intent = new Intent(getActivity(), DoExerciseActivity.class);
                intent.putExtra("KPName", reportResult.getData().getRencentPoints().get(sector).getKpName());
            }
            intent.putExtra("studyMode",  "map");
            intent.putExtra("textbookId", reportResult.getData().getRencentPoints().get(sector).getTextbookId());
            intent.putExtra("KPId", reportResult.getData().getRencentPoints().get(sector).getKpCode());
            startActivity(intent);
        } else {
            ToastUtils.showToast(getActivity(),"很抱歉，课程已过有效期", Toast.LENGTH_SHORT);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // Result code 1 reloads the avatar and sets the name from realName alone. Unlike
            // setUserVisibleHint, it does not fall back to loginName, so the name goes blank if
            // realName is unset.
            case 1:
                loadIcon();
                userNameView.setText(prefs.getString("realName", ""));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.report_name:

                // loginType is read fresh from preferences with a default of -1; only the value 2
                // is refused.
                int loginType = getActivity().getSharedPreferences("xunzhitu_stu", Activity.MODE_PRIVATE).getInt("loginType", -1);
                if (loginType == 2){
                    ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.can_not_change_user_info), Toast.LENGTH_SHORT);

                }else {
                    intent = new Intent(getActivity(), UserInfoActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.report_user_image:
                intent = new Intent(getActivity(), LoginDataActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_study_statistic:
                intent = new Intent(getActivity(), StudyStatisticActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_study_history:
                intent = new Intent(getActivity(), StudyHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_subjects:
                intent = new Intent(getActivity(), AllSubjectsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated without a parent; the pager attaches the returned view itself.
            rootView = inflater.inflate(R.layout.fragment_report, null, false);
            initViews(rootView);
            // The pager makes its first page visible before creating it, so that page is shown here.
            if (getUserVisibleHint()) {
                // This runs the visibility logic now, because prefs and the views did not exist
                // when the pager first set the hint.
                setUserVisibleHint(true);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (avatarBitmap != null) {
            // Recycled once, then cleared, so a repeated onDestroy cannot recycle it twice.
            avatarBitmap.recycle();
            avatarBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReportFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The report is fetched again on every resume, including a return from any screen this
        // page opened.
        requestReport();
        MobclickAgent.onPageStart("ReportFragment");
    }

    /**
     * 处理fragment隐藏和显示状态变化
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // prefs and the views are null until onCreateView has run.
        if (isVisibleToUser && prefs != null) {
            boolean refreshIcon = false;

            // With no realName stored, the login name is shown, or an empty string if that is
            // missing too.
            if (prefs.getString("realName", null) == null) { // 未设置姓名，显示登录名

                userNameView.setText(prefs.getString("loginName", ""));
            } else {
                userNameView.setText(prefs.getString("realName", ""));
            }
            // lastIcon starts as "", so a missing or empty stored icon does not trigger a reload.
            if (!lastIcon.equals(prefs.getString("icon", ""))) {
                refreshIcon = true;
            }

            if (refreshIcon) {
               loadIcon();
            }

            // This is true only on the first visible pass after initViews, so the pop-in and
            // count-up run once per created view.
            if(energyIcon.getVisibility() != View.VISIBLE) {
                energyIcon.setVisibility(View.VISIBLE);
                startIconAnimations();
                showStatNumbers();

                statsShown = true;
            }
        }
    }

}
