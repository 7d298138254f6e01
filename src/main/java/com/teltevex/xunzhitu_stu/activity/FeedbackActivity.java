/*
 * Shows the user's feedback entries and opens screens to add a new one or view one in detail.
 * loadFeedbackList posts the stored userId, and FeedbackResponseHandler receives the reply
 * together with this activity. That handler can reach the package-visible list fields. The add
 * screen and the detail screen are both started with request code 0. Every return from either
 * screen reloads the list.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.adapter.FeedbackListAdapter;
import com.teltevex.xunzhitu_stu.bean.FeedbackDetailBean.FeedbackListBean;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private SharedPreferences prefs;
    ListView listView;
    FeedbackListAdapter adapter;
    RelativeLayout emptyLayout;
    LinearLayout loadingLayout;
    /**
     * onItemClick reads this by list position, so it must line up row for row with what the list
     * shows.
     */
    List<FeedbackListBean> feedbackList;

    /**
     * Does nothing when offline: no dialog and no request.
     */
    public void loadFeedbackList() {
        if (AppUtils.isNetworkAvailable(FeedbackActivity.this)) {
            LoadingDialog.showLoading(this);
            String userId = prefs.getString("userId", null);
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", userId);
            HttpManager.getInstance().post(ApiUrls.getFeedBackUrl, params,
                    new FeedbackResponseHandler(this));
        }
    }

    /**
     * Ignores both codes. Coming back from either child screen, whatever its result, triggers a
     * fresh load.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadFeedbackList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        prefs = getSharedPreferences("xunzhitu_stu", MODE_PRIVATE);
        prefs.edit();

        findViewById(R.id.feedback_backward).setOnClickListener(this);
        findViewById(R.id.topRightBtn).setOnClickListener(this);

        emptyLayout = (RelativeLayout) findViewById(R.id.empty);
        loadingLayout = (LinearLayout) findViewById(R.id.loading);

        listView = (ListView) findViewById(R.id.feedback_list_view);
        listView.setOnItemClickListener(this);
        adapter = new FeedbackListAdapter(this);
        loadFeedbackList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_backward:
                finish();
                break;
            case R.id.topRightBtn:
                startActivityForResult(new Intent(FeedbackActivity.this,
                        AddFeedbackActivity.class), 0);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FeedbackListBean feedback = feedbackList.get(position);

        Intent intent = new Intent(this, FeedbackDetailActivity.class);
        // The bean goes through the Intent as an extra, so it must be Serializable or Parcelable.
        // FeedbackDetailActivity reads it back under "data".
        intent.putExtra("data", feedback);

        startActivityForResult(intent, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Also logs a "feedback_list" event on every resume, including each return from a child
        // screen.
        MobclickAgent.onEvent(this, "feedback_list");
        MobclickAgent.onPageStart(getClass().getSimpleName());

    }
}
