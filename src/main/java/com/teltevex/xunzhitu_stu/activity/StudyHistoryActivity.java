/*
 * Lists the user's study history as an always-expanded grouped list. It loads pages from the
 * server and can filter by subject through a drop-down. `onCreate` requests the first page with no
 * filter and, in parallel, the subject list. Load-more events and filter picks both go through
 * `fetchItems`. Its callback hands each page to `appendHistory`, which adds it to the shared list
 * and moves the paging offset. Choosing a subject clears the list and restarts paging from zero.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.adapter.StudyHistoryAdapter;
import com.teltevex.xunzhitu_stu.bean.StudyHistoryBean;
import com.teltevex.xunzhitu_stu.bean.StudyHistoryItemBean;
import com.teltevex.xunzhitu_stu.bean.SubjectFilterBean;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.NetworkUtils;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;
import com.teltevex.xunzhitu_stu.view.CusExpandableListView;
import com.teltevex.xunzhitu_stu.view.DropDownMenu;
import com.teltevex.xunzhitu_stu.view.OnDropDownItemSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyHistoryActivity extends BaseActivity implements OnDropDownItemSelectedListener {

    CusExpandableListView historyList;

    private StudyHistoryAdapter historyAdapter;

    private List<StudyHistoryItemBean> historyItems = null;

    /**
     * Subject options from the server. Drop-down entry i maps to element i - 1, because entry 0 is
     * the all-subjects choice.
     */
    List<SubjectFilterBean> subjectFilters = null;

    ArrayList<String> subjectNames = new ArrayList<String>();

    DropDownMenu filterDialog = null;

    TextView filterButton;
    TextView emptyText;

    /**
     * "-1" is the filter sent for all subjects; it is the starting value and what drop-down entry
     * 0 restores.
     */
    String subjectFilter = "-1";
    /**
     * Offset sent as `start`, always equal to the number of items already loaded.
     */
    int pageStart = 0;
    boolean hasMore = true;

    private void initViews() {
        findViewById(R.id.iv_titleBack).setOnClickListener(new StudyHistoryBackListener(this));
        ((TextView) findViewById(R.id.tv_titleName)).setText("学习历史");
        filterButton = (TextView) findViewById(R.id.tv_setting);
        // Hidden at start; the filter button only takes clicks once made visible.
        filterButton.setVisibility(View.GONE);
        filterButton.setOnClickListener(new StudyHistoryFilterClickListener(this));

        emptyText = (TextView)findViewById(R.id.tv_filterEmpty);

        historyList = (CusExpandableListView) findViewById(R.id.lv_history);
        historyList.setGroupIndicator(null);
        historyList.setHeaderDividersEnabled(false);
        historyList.setonLoadMoreListener(new StudyHistoryLoadMoreListener(this));
    }

    void fetchSubjects(Context context) {
        if (NetworkUtils.isNetworkConnected(context)) {
            LoadingDialog.showLoading(context);
            Map<String,String> params = new HashMap<String,String>();
            String userId = getSharedPreferences("xunzhitu_stu", MODE_PRIVATE).getString("userId", "");
            params.put("userId", userId);
            HttpManager.getInstance().post(ApiUrls.subjectConditionFilterUrl, params, new SubjectFilterLoadCallback(this,context));
        } else {
            ToastUtils.showToast(context, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT);
        }

    }

    /**
     * Lazily creates the list and the adapter on the first page. Later pages are added to the same
     * list and the adapter is given it again.
     */
    void appendHistory(StudyHistoryBean history) {
        if (historyItems == null) {
            historyItems = new ArrayList<StudyHistoryItemBean>();
        }
        historyItems.addAll(history.getResult());

        if (historyAdapter == null) {
            historyAdapter = new StudyHistoryAdapter(this);
            historyAdapter.setHistories(this.historyItems);
            historyList.setAdapter(this.historyAdapter);
        } else {
            historyAdapter.setHistories(historyItems);
        }
        // For example, after pages of 10 and 7 items, `pageStart` is 17, and the next load-more
        // asks from 17.
        pageStart = historyItems.size();
        historyList.completeLoadMore();
        // Groups are expanded again after each page, because newly added groups start collapsed.
        expandAllGroups();
    }

    /**
     * The parameter `pageStart` shadows the field. Callers pass the field's current value, and the
     * field itself is only moved by `appendHistory` and `onItemSelected`.
     */
    final void fetchItems(String filter, int pageStart) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(this, "网络无连接!", Toast.LENGTH_SHORT);
            return;
        }
        LoadingDialog.showLoading(this);
        Map<String, String> params = new HashMap<String, String>();
        String userId = getSharedPreferences("xunzhitu_stu", MODE_PRIVATE).getString("userId", "");
        params.put("userId", userId);
        params.put("filter", filter);
        params.put("start", String.valueOf(pageStart));
        // `StudyHistoryLoadCallback` receives the reply; the list only changes when
        // `appendHistory` is called.
        HttpManager.getInstance().post(ApiUrls.learnHistoryDescUrl, params, new StudyHistoryLoadCallback(StudyHistoryActivity.this));
    }

    private void expandAllGroups() {
        for (int i = 0; i < historyAdapter.getGroupCount(); i++) {
            historyList.expandGroup(i);
        }
        // The group click listener is set again on each call; it is attached to the same list each
        // time.
        historyList.setOnGroupClickListener(new StudyHistoryGroupClickListener(this));
    }

    @Override
    public void onItemSelected(int index) {
        //重新加载
        historyItems.clear();
        // This assumes an earlier page already created `historyItems`. Clearing it and resetting
        // the offset makes the next `appendHistory` start a fresh list.
        pageStart = 0;
        hasMore = true;
        // Index 0 is "all subjects". Otherwise the subject is taken one slot lower, e.g. index 3
        // uses `subjectFilters.get(2).getSubject()`.
        if (index == 0) {
            subjectFilter = "-1";
        } else {
            subjectFilter = subjectFilters.get(index - 1).getSubject();
        }
        fetchItems(subjectFilter, pageStart);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studyhistory);
        initViews();
        // The first page is requested with filter "-1" and offset 0 before the subject list is
        // fetched. Both requests run independently.
        fetchItems(subjectFilter, pageStart);
        fetchSubjects(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (filterDialog != null)
            if (filterDialog.isShowing()) {
            }
        return super.onTouchEvent(event);
    }
}
