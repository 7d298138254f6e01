/*
 * Shows one feedback entry's question text, any attached images, and its reply thread. The entry
 * arrives as the "data" extra from the feedback list. Its id is posted as commentId, and
 * FeedbackDetailResponseHandler handles the reply with this activity. replyAdapter is built from
 * the entry's deal flag, id and creator login name. The top-left button ends the screen with a
 * result so the list screen reloads.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.adapter.FeedbackInfoAdapter;
import com.teltevex.xunzhitu_stu.adapter.ImageGridAdapter;
import com.teltevex.xunzhitu_stu.bean.FeedbackDetailBean.FeedbackListBean;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class FeedbackDetailActivity extends BaseActivity implements
        View.OnClickListener {

    ListView replyList;
    FeedbackInfoAdapter replyAdapter;
    StringBuffer contentBuffer;
    private TextView questionText;
    private GridView imageGrid;

    /**
     * Sends nothing and shows no loading dialog when offline.
     */
    public void loadReplies(String feedbackId) {
        if (AppUtils.isNetworkAvailable(this)) {
            LoadingDialog.showLoading(this);
            Map<String, String> params = new HashMap<String, String>();
            params.put("commentId", feedbackId);
            HttpManager.getInstance().post(ApiUrls.feedBackDetailsUrl, params,
                    new FeedbackDetailResponseHandler(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);

        contentBuffer = new StringBuffer();

        Bundle bundle = getIntent().getExtras();
        // The extras bundle must be present and hold the bean that FeedbackActivity put under
        // "data".
        FeedbackListBean feedback = (FeedbackListBean) bundle.get("data");

        findViewById(R.id.topLeftBtn).setOnClickListener(this);

        questionText = (TextView) findViewById(R.id.feedback_question);
        questionText.setText(feedback.getFeedbackQuestionTextContent());
        String pathsString = feedback.getFeedbackQuestionImagesPath();
        // An empty path string means the entry has no images. In that case the grid gets no
        // adapter and imageGrid stays null.
        if (!pathsString.equals("")) {
            ImageGridAdapter imageAdapter = new ImageGridAdapter(this);
            // The adapter receives the whole path string as one value.
            imageAdapter.setPathsText(pathsString);
            imageGrid = (GridView) findViewById(R.id.image_grid);
            imageGrid.setAdapter(imageAdapter);
        }

        replyList = (ListView) findViewById(R.id.list_view);
        // The adapter is built before the replies load, from the entry's own fields.
        replyAdapter = new FeedbackInfoAdapter(this, feedback.getIsDeal(),
                feedback.getId(), feedback.getCreateUserLoginName());

        loadReplies(feedback.getId());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topLeftBtn:
                // FeedbackActivity reloads whatever the result code is.
                setResult(RESULT_CANCELED, new Intent(this, FeedbackActivity.class));
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());

    }

}
