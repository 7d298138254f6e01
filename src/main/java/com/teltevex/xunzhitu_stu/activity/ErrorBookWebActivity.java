/*
 * Lists a student's wrong-answer questions for one subject in a ScrollWebView showing
 * wrongQuestionList.html, ten per request. onCreate reads the SubjectId extra, sets the title,
 * prepares the WebView and requests page 1. Responses go to ErrorBookDetailResponseHandler, and
 * ErrorBookLoadMoreListener watches scrolling; both receive this activity. loadErrorList pushes a
 * JSON batch into the page. The page reports a tapped question through updateData and then
 * startFunction, which opens the detail screen and finishes this one.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppConstants;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.view.MyTextView;
import com.teltevex.xunzhitu_stu.view.ScrollWebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ErrorBookWebActivity extends BaseActivity implements View.OnClickListener {

    ScrollWebView webView;
    /**
     * Starts at 1, the page that onCreate requests first.
     */
    int pageNumber = 1;
    String subjectId;

    private SharedPreferences prefs;

    /**
     * Codes 1 to 9 each map to one subject title. Any other code leaves the title the layout
     * already had.
     */
    private void setTitleBySubject(int subjectId, TextView titleText) {
        switch (subjectId) {
            case 1:
                titleText.setText("英语-错题本");
                break;
            case 2:
                titleText.setText("语文-错题本");
                break;
            case 3:
                titleText.setText("数学-错题本");
                break;
            case 4:
                titleText.setText("历史-错题本");
                break;
            case 5:
                titleText.setText("政治-错题本");
                break;
            case 6:
                titleText.setText("物理-错题本");
                break;
            case 7:
                titleText.setText("化学-错题本");
                break;
            case 8:
                titleText.setText("地理-错题本");
                break;
            case 9:
                titleText.setText("生物-错题本");
                break;

            default:
                break;
        }

    }

    private void initWebView(ScrollWebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAppCacheEnabled(false);
        webSettings.setSupportZoom(true); // 支持页面放大
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webView.clearCache(true);
        webView.requestFocus();

        // The page calls updateData and startFunction through this name.
        webView.addJavascriptInterface(this, "errorDetail");
        webView.setWebViewClient(new ListWebViewClient(this));
        webView.setOnScrollChangeListener(new ErrorBookLoadMoreListener(this));
        webView.loadUrl(AppConstants.assetFilesUrl + "wrongQuestionList.html");

    }

    /**
     * Appends one batch by calling the page's addErrorList with the parsed JSON. quote escapes the
     * raw text into a JS string literal, the same way the detail screen builds startApp.
     */
    void loadErrorList(String contentText) {
        StringBuffer urlPath = new StringBuffer();
        urlPath.append("javascript:addErrorList(JSON.parse(").append(JSONObject.quote(contentText)).append("))");

        webView.loadUrl(urlPath.toString());
    }

    /**
     * Sends nothing and shows no loading dialog when offline. The handler is given the page number
     * so the response can be tied to the request.
     */
    public void fetchErrorList(String subjectId, int page) {
        if (AppUtils.isNetworkAvailable(this)) {
            LoadingDialog.showLoading(this);
            String userId = prefs.getString("userId", null);
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", userId);
            params.put("subjectId", subjectId);
            params.put("pageNumber", String.valueOf(page));
            // The page size is fixed at ten rows per request.
            params.put("pageSize", "10");
            HttpManager.getInstance().post(ApiUrls.errorExerciseListUrl, params, new ErrorBookDetailResponseHandler(this, page));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences("xunzhitu_stu", MODE_PRIVATE);
        setContentView(R.layout.activity_error_web);
        findViewById(R.id.backwardLayout).setOnClickListener(this);
        MyTextView titleText = (MyTextView) findViewById(R.id.title);
        webView = (ScrollWebView) findViewById(R.id.error_book_web_view);

        Bundle bundle = getIntent().getExtras();
        // Integer.parseInt below requires this extra to be a numeric string such as "3". The
        // detail screen sends it under this exact key when returning.
        subjectId = (String) bundle.get("SubjectId");
        setTitleBySubject(Integer.parseInt(subjectId), titleText);
        initWebView(webView);
        fetchErrorList(subjectId, pageNumber);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backwardLayout:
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

    /**
     * Called by the page just before startFunction, storing the tapped question's JSON text.
     */
    @JavascriptInterface
    public void updateData(String data) {
        questionData = data.toString();
    }

    // 点击某条错题，进入详情页面
    String questionData;

    /**
     * The page must call updateData first, because the "data" extra carries whatever questionData
     * holds at this moment. This activity finishes, so the detail screen has to start a new list
     * when going back.
     */
    @JavascriptInterface
    public void startFunction(String showNo) {
        Intent intent = new Intent(this, ErrorBookDetilActivity.class);
        intent.putExtra("data", questionData);
        intent.putExtra("showNo", showNo);
        intent.putExtra("subjectId", subjectId);
        startActivity(intent);
        finish();
    }


}
