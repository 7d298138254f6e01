/*
 * Shows a learner's report page: name, avatar, energy points, video and question counts, and the
 * list of recently studied courses. onCreateView inflates the layout once and initViews wires the
 * clicks and starts an avatar load on a new thread. Both onResume and each switch to visible call
 * loadReport, which posts the stored userId with a ReportCallbackToB holding this fragment, and
 * showReport fills the counts and the course list. The first time the page becomes visible, the
 * icons pop in and the numbers count up; after that, showReport writes the counts directly. All
 * user data is read from the private "xunzhitu_stu" SharedPreferences keys userId, realName,
 * loginName, icon and loginType.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.activity.AllSubjectsActivityToB;
import com.teltevex.xunzhitu_stu.activity.DoExerciseActivity;
import com.teltevex.xunzhitu_stu.activity.LoginActivity;
import com.teltevex.xunzhitu_stu.activity.StudyHistoryActivity;
import com.teltevex.xunzhitu_stu.activity.StudyStatisticActivity;
import com.teltevex.xunzhitu_stu.activity.UserInfoActivity;
import com.teltevex.xunzhitu_stu.activity.VideoPlayActivity;
import com.teltevex.xunzhitu_stu.adapter.OnPositionChangeListener;
import com.teltevex.xunzhitu_stu.adapter.CourseListAdapter;
import com.teltevex.xunzhitu_stu.bean.KnowledgePointBean;
import com.teltevex.xunzhitu_stu.bean.ReportBean;
import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.NetworkUtils;
import com.teltevex.xunzhitu_stu.utils.TextAnimator;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页-报告界面-针对企业版
 * <h1>功能操作以及界面跳转逻辑</h1>
 * <p>
 *   进入报告界面展示nickname、icon、积分、视频，问题数以及最近学习的课程
 *   这里点击视频、题目数量条目都没有跳转功能；
 *   点击用户名称可以进入个人信息界面；
 *   点击学习历史，进入课程学习记录界面；
 *   点击单个知识点可以进入相应路径作答
 * </p>
 *
 */
public class ReportFragmentToB extends Fragment implements View.OnClickListener, OnPositionChangeListener {
    private ListView recentListView;
    /**
     * Created on the first non-empty report and reused afterwards, so later reports only swap its
     * course list.
     */
    private CourseListAdapter recentAdapter = null; // 最近学习的适配器
    ReturnResult<ReportBean> reportResult = null;
    SharedPreferences preferences;
    private View rootView = null;
    String lastIconUrl = "";        //上次修改前的icon的url
    String lastLoginName = "";      //上次修改前的用户名
    private AnimatorSet energyAnimSet = null;
    AnimatorSet videoAnimSet = null;
    AnimatorSet questionAnimSet = null;
    /**
     * Set once the first-visible animations have started; until then showReport leaves the three
     * count texts alone.
     */
    private boolean statsShown = false;
    Handler handler = new IconHandler(this);
    /**
     * Recycled and cleared in onDestroy.
     */
    Bitmap cachedBitmap = null;

    // 初始化界面
    private void initViews(View view) {
        userName = (TextView) view.findViewById(R.id.reportfragment_name_text);
        energyPointText = (TextView) view.findViewById(R.id.reportfragment_energy_point);
        videoNumText = (TextView) view.findViewById(R.id.reportfragment_video_num);
        questionNumText = (TextView) view.findViewById(R.id.reportfragment_question_num);

        energyIconView = (ImageView) view.findViewById(R.id.reportfragment_study_energy);
        videoIconView = (ImageView) view.findViewById(R.id.reportfragment_video);
        questionIconView = (ImageView) view.findViewById(R.id.reportfragment_question);

        recentListView = (ListView) view.findViewById(R.id.reportfragment_recentitem_listView);
        recentListView.setOnItemClickListener(new RecentItemClickListener(this));
        /**
         * 点击名称跳转到个人信息界面
         */
        userName.setOnClickListener(this);
        userName.setFocusable(true);
        userName.setFocusableInTouchMode(true);
        userName.requestFocus();
        // setUserVisibleHint checks this field for null to tell whether initViews has run yet.
        preferences = getActivity().getSharedPreferences("xunzhitu_stu", Context.MODE_PRIVATE);

        //加载头像
        loadIcon();

        //点击学习统计、学习历史、全部课程
        view.findViewById(R.id.reportfragment_study_statistics_rel).setOnClickListener(this);
        view.findViewById(R.id.reportfragment_StudyHistoryrel).setOnClickListener(this);
        view.findViewById(R.id.reportfragment_showAllSubjects).setOnClickListener(this);

        // All three icons start hidden; setUserVisibleHint treats an energy icon that is not
        // VISIBLE as "page not shown yet" and runs the entry animations only then.
        energyIconView.setVisibility(View.INVISIBLE);
        questionIconView.setVisibility(View.INVISIBLE);
        videoIconView.setVisibility(View.INVISIBLE);
    }

    Bitmap toCircleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float left = 0.0f;
        float top = 0.0f;
        float right = 0.0f;
        float bottom = 0.0f;

        float radius = 0.0f;
        // Crops a centred square from landscape images and the top square from portrait ones. For
        // 200x100: radius 50, src (50,0,150,100), output 100x100. For 100x200: src (0,0,100,100).
        // Integer division means a side of 101 gives radius 50.
        if (width <= height) {
            radius = width / 2;

            right=width;
            left=0;
            bottom=right;
            top=0;
            height = width;
        } else {
            radius = height / 2;

            left = (width - height) / 2;
            right = width - left;
            bottom = height;
            top = 0;
            width = height;
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
        Rect dst = new Rect(0, 0, width, height);
        RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // 用圆角矩形画出圆形
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // SRC_IN keeps the photo's pixels only where the mask is opaque, so the corners outside
        // the circle stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    //加载icon
    private void loadIcon() {
        // 加载用户头像
        new Thread(new IconLoadTask(this)).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode; only result 1 refreshes, and it reads realName
        // directly even if that key is empty.
        switch (resultCode) {
            case 1:
                // 成功修改了个人信息，重新显示用户名称以及icon
                loadIcon();
                userName.setText(preferences.getString("realName", ""));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reportfragment_study_statistics_rel:
                //学习统计
                Intent intent = new Intent(getActivity(),StudyStatisticActivity.class);
                startActivity(intent);
                break;
            case R.id.reportfragment_StudyHistoryrel:
                //学习历史
                Intent studyHistory = new Intent(getActivity(),StudyHistoryActivity.class);
                startActivity(studyHistory);
                break;
            case R.id.reportfragment_showAllSubjects:
                //显示所有专业
                Intent allSubject = new Intent(getActivity(),AllSubjectsActivityToB.class);
                startActivity(allSubject);
                break;
            case R.id.reportfragment_name_text:
                /**
                 * 点击名称跳转到个人信息界面
                 */
                SharedPreferences preferences = getActivity().getSharedPreferences("xunzhitu_stu", Context.MODE_PRIVATE);
                // A missing key yields -1, which falls through to the user-info branch. Types 2
                // and 4 and type 3 only show different toasts and open nothing.
                int loginType = preferences.getInt("loginType", -1);
                if (loginType == 2 || loginType == 4) {
                    ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.openLoginOpen), Toast.LENGTH_SHORT);
                } else if (loginType == 3) {
                    ToastUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.openLoginNone), Toast.LENGTH_SHORT);
                } else {
                    // 点击后直接进入用户信息界面
                    Intent i = new Intent(getActivity(), UserInfoActivity.class);
                    // Request code 1 here pairs with the result code 1 handled in
                    // onActivityResult.
                    startActivityForResult(i, 1);
                    break;
                }
                break;
        }
	}

    /**
     * 加载报告
     */
    private void loadReport() {
        // Without a network nothing is posted and the page keeps whatever it last showed.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
			Map<String, String> params = new HashMap<String, String>();
			// A missing userId is sent as an empty string rather than skipping the request.
			params.put("userId", preferences.getString("userId", ""));
			HttpManager.getInstance().post(ApiUrls.REPORT_URL, params, new ReportCallbackToB(this));
		} else {
            ToastUtils.showToast(getActivity(), getResources().getString(R.string.nonetwork),
                    Toast.LENGTH_SHORT);
		}
	}

    TextView userName;
    private TextView energyPointText;
    private TextView videoNumText;
    private TextView questionNumText;
    private ImageView energyIconView;
    ImageView videoIconView;
    ImageView questionIconView;

    /**
     * Milliseconds, shared by all three counters.
     */
    private static int countDuration = 1000;        //动画计数默认持续时间

    private void animateNumbers() {
        // Nothing counts up if no report result is held yet when the page first becomes visible.
        if (reportResult == null) {
            return;
        }
        // The "个" unit matches the text showReport writes once statsShown is true.
        TextAnimator.animateText(energyPointText, reportResult.getData().getEnergyPoint(), null, "个", countDuration);
        TextAnimator.animateText(videoNumText, reportResult.getData().getVideoNum(), null, "个", countDuration);
        TextAnimator.animateText(questionNumText, reportResult.getData().getQuesiontNum(), null, "个", countDuration);
    }

    private void startIconAnimations() {
        // Values 0, 1.5, 1 grow each icon from nothing, overshoot to 150% and settle at full size
        // over 700 ms.
        ObjectAnimator energyScaleY = ObjectAnimator.ofFloat(energyIconView, "scaleY", 0f, 1.5f, 1.0f).setDuration(700);
        ObjectAnimator energyScaleX = ObjectAnimator.ofFloat(energyIconView, "scaleX", 0f, 1.5f, 1f).setDuration(700);
        energyAnimSet = new AnimatorSet();
        energyAnimSet.play(energyScaleY).with(energyScaleX);

        ObjectAnimator videoScaleY = ObjectAnimator.ofFloat(videoIconView, "scaleY", 0f, 1.5f, 1.0f).setDuration(700);
        ObjectAnimator videoScaleX = ObjectAnimator.ofFloat(videoIconView, "scaleX", 0f, 1.5f, 1f).setDuration(700);
        videoAnimSet = new AnimatorSet();
        videoAnimSet.play(videoScaleY).with(videoScaleX);

        ObjectAnimator questionScaleY = ObjectAnimator.ofFloat(questionIconView, "scaleY", 0f, 1.5f, 1.0f).setDuration(700);
        ObjectAnimator questionScaleX = ObjectAnimator.ofFloat(questionIconView, "scaleX", 0f, 1.5f, 1f).setDuration(700);
        questionAnimSet = new AnimatorSet();
        questionAnimSet.play(questionScaleY).with(questionScaleX);

        // Only the energy set is started in this method; the video and question sets are built
        // here, and listeners given this fragment are attached to the energy and video sets.
        energyAnimSet.start();

        energyAnimSet.addListener(new EnergyAnimListener(this));
        videoAnimSet.addListener(new VideoAnimListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept across calls, so initViews and its click wiring run only once per
        // fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_reportfragment2, null, false);
            initViews(rootView);
            // The pager makes its first page visible before creating it, so that page is shown here.
            if (getUserVisibleHint()) {
                setUserVisibleHint(true);
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        // 回收bitmap to 刷新icon
        if (cachedBitmap != null) {
            // Recycling frees the pixel memory, and nulling the field keeps a second call from
            // touching a recycled bitmap.
            cachedBitmap.recycle();
            cachedBitmap = null;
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
        // 加载报告
        loadReport();
        MobclickAgent.onPageStart("ReportFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // preferences and the views are null until initViews has run.
        if (isVisibleToUser && preferences != null) {
            // Falls back to loginName only when realName is absent; a stored empty realName still
            // wins and shows blank.
            if (preferences.getString("realName", null) == null) {
                userName.setText(preferences.getString("loginName", ""));
            } else {
                userName.setText(preferences.getString("realName", ""));
            }

            // Reloads on every switch to visible, in addition to the load in onResume.
            loadReport();

            // 若icon有所修改，则重新加载icon
            if (!lastIconUrl.equals(preferences.getString("icon", ""))) {
                loadIcon();
            }

            // This block runs once, because the energy icon stays VISIBLE afterwards and
            // statsShown turns true.
            if (energyIconView.getVisibility() != View.VISIBLE) {
                energyIconView.setVisibility(View.VISIBLE);
                startIconAnimations();
                animateNumbers();
                statsShown = true;
            }
        }
    }

    /**
     * 显示最近学习和总学习
     * @param result
     */
    void showReport(ReturnResult<ReportBean> result) {
        // Before the first entry animation, the counts are not written, leaving them for the
        // count-up animation.
        if (statsShown) {
            energyPointText.setText(result.getData().getEnergyPoint() + "个");
            videoNumText.setText(result.getData().getVideoNum() + "个");
            questionNumText.setText(result.getData().getQuesiontNum() + "个");
        }

        // An empty recent-course list is treated as every course having expired: the user is told
        // so and LoginActivity is started.
        if (result.getData().getRecentTextbooks().size() == 0) {
            ToastUtils.showToast(getActivity(), "您的课程已全部超过有效期！", Toast.LENGTH_LONG);
            Intent i = new Intent( getActivity(),LoginActivity.class);
            startActivity(i);
        } else {
            // 刷新最近在学的课程
            if (recentAdapter == null) {
                recentAdapter = new CourseListAdapter(getActivity());
                recentAdapter.setCourses(result.getData().getRecentTextbooks());
                recentListView.setAdapter(recentAdapter);
            } else {
                recentAdapter.setCourses(result.getData().getRecentTextbooks());
            }
        }
        // Runs for both branches, including the expired case, after the adapter's content may have
        // changed.
        NetworkUtils.setListViewHeightBasedOnChildren(recentListView);
    }

    @Override
    public void onPositionChanged(int index, int flag) {
        // Reads the point at index from the held reportResult rather than the adapter; an isLate
        // value of 1 allows the task, and any other value only shows the expiry toast.
        if (((KnowledgePointBean) reportResult.getData().getRencentPoints().get(index)).getIsLate() == 1) {
            Intent i;
            // 任务为做视频
            if (flag == 0) {
                i = new Intent(getActivity(), VideoPlayActivity.class);
            // 任务为做题目
            } else {
                i = new Intent(getActivity(), DoExerciseActivity.class);
                i.putExtra("KPName", ((KnowledgePointBean) reportResult.getData().getRencentPoints().get(index)).getKpName());
            }
            i.putExtra("KPId", ((KnowledgePointBean) reportResult.getData().getRencentPoints().get(index)).getKpCode());
            i.putExtra("textbookId", ((KnowledgePointBean) reportResult.getData().getRencentPoints().get(index)).getTextbookId());
            // Both targets get the point code as KPId, its textbook id and the "map" study mode.
            i.putExtra("studyMode", "map");
            startActivity(i);
        } else {
            ToastUtils.showToast(getActivity(), "很抱歉，课程已过有效期", Toast.LENGTH_SHORT);
        }
    }

}
