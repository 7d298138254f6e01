/*
 * Shows one wrong-answer question in a WebView and lets the student remove it from the
 * wrong-question book. onCreate turns the "data" and "showNo" extras into a
 * javascript:startApp(...) call. It hands that call to ErrorBookDetailWebViewClient and loads the
 * local singleParsing.html page. The page talks back through the bridge named "deleterInfo".
 * Tapping delete asks the page for the current question. The page answers through deleterInfo,
 * which posts the deletion using the stored userId. The back button and the back key both start
 * the list activity again for the same subject and then finish this one.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppConstants;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.HttpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorBookDetilActivity extends BaseActivity implements View.OnClickListener {


    WebView webView;

    /**
     * Set only by updateData, which the page calls, parsed from the page's string.
     */
    int currentNo;
    Integer currentQuestionIndex;
    /**
     * Kept only so that leaving this screen can reopen the list for the same subject.
     */
    String subjectId;

    /**
     * The startApp call in loadUrlString is not loaded here. It is passed to the WebViewClient,
     * and only the asset page is loaded directly.
     */
    private void initWebView(WebView webView, String loadUrlString) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.clearCache(true);
        webView.requestFocus();
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setSupportZoom(true); // 支持页面放大
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // Exposes this activity to the page's JavaScript as "deleterInfo". Only methods marked
        // @JavascriptInterface (updateData and deleterInfo) are reachable from it on current
        // Android versions.
        webView.addJavascriptInterface(this, "deleterInfo");
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new ErrorBookDetailWebViewClient(this, webView, loadUrlString));

        webView.loadUrl(AppConstants.assetFilesUrl + "singleParsing.html");

    }

    /**
     * Integer.parseInt throws NumberFormatException if the page sends text that is not an int,
     * such as "2.0" or "".
     */
    @JavascriptInterface
    public void updateData(String currentNo) {
        this.currentNo = Integer.parseInt(currentNo);
    }

    /**
     * Does nothing when offline, with no message to the user. userId is null if it was never
     * stored. The server's answer goes to ErrorBookDeleteResponseHandler, which receives this
     * activity.
     */
    public void deleteErrorExercise(String exerciseId, String textbookId) {
        if (AppUtils.isNetworkAvailable(this)) {
            String userId = prefs.getString("userId", null);
            Map<String, String> params = new HashMap<String, String>();
            params.put("userId", userId);
            params.put("exerciseId", exerciseId);
            params.put("textbookId", textbookId);
            HttpManager.getInstance().post(ApiUrls.deleteErrorExerciseUrl,
                    params, new ErrorBookDeleteResponseHandler(this));
        }

    }

    /**
     * Assigned in onCreate, so deleteErrorExercise only works after onCreate has run.
     */
    private SharedPreferences prefs;
    Integer lastQuestion;

    /**
     * Expects JSON such as
     * {"currentQuestionIndex":2,"exerciseId":"e1","textbookId":"t1","lastQuestion":0}. opt gives
     * null for a missing key, and the casts expect JSON integers for the two indexes and strings
     * for the ids. Malformed JSON is only printed, and no request is sent.
     */
    @JavascriptInterface
    public void deleterInfo(String data) {

        try {
            JSONObject jsonObject = new JSONObject(data);
            currentQuestionIndex = (Integer) jsonObject.opt("currentQuestionIndex");
            String exerciseId = (String) jsonObject.opt("exerciseId");
            String textbookId = (String) jsonObject.opt("textbookId");
            lastQuestion = (Integer) jsonObject.opt("lastQuestion");
            deleteErrorExercise(exerciseId, textbookId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("xunzhitu_stu", MODE_PRIVATE);
        setContentView(R.layout.activity_error_detail);
        findViewById(R.id.detail_backward).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        ((TextView) findViewById(R.id.detail_title)).setText("详情");
        webView = (WebView) findViewById(R.id.error_book_detail_webview);

        // The extras bundle must be present, since get is called on it directly.
        Bundle bundle = getIntent().getExtras();
        String data = (String) bundle.get("data");
        String showNo = (String) bundle.get("showNo");
        subjectId = (String) bundle.get("subjectId");

        StringBuffer urlPath = new StringBuffer();
        // JSONObject.quote turns the raw JSON text into a JS string literal so that JSON.parse
        // rebuilds it in the page. For example, data {"a":1} and showNo "3" become
        // javascript:startApp(JSON.parse("{\"a\":1}"),JSON.parse("3")), passing the object and the
        // number 3.
        urlPath.append("javascript:startApp(JSON.parse(").append(JSONObject.quote(data))
                .append("),JSON.parse(").append(JSONObject.quote(showNo)).append("))");
        initWebView(webView, urlPath.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_backward:
                // The list activity finished itself when it opened this screen, so a new one is
                // started. The extra is keyed "SubjectId" because ErrorBookWebActivity reads that
                // key.
                Intent intent = new Intent(this, ErrorBookWebActivity.class);
                intent.putExtra("SubjectId", subjectId);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                finish();
                break;
            case R.id.delete:
                // Asks the page for the shown question's ids. The page replies by calling
                // deleterInfo.
                webView.loadUrl("javascript:appCallGetDeleteQuestionInfo()");
                break;

            default:
                break;
        }
    }

    /**
     * Returns false for every key, including the back key after it has started the list and
     * finished.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, ErrorBookWebActivity.class);
            intent.putExtra("SubjectId", subjectId);
            startActivity(intent);
            overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            finish();
        }
        return false;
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
