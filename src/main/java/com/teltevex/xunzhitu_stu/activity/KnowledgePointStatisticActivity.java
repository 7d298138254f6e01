/*
 * Shows a student's knowledge points for one textbook, with a ring chart of mastery shares as the
 * list header and a paged list that can be filtered by mastery level. onStart resets the filter,
 * offset and rows, then calls loadKnowledgePoints. That method posts userId, filter code, start
 * offset and bookId to the server. KnowledgePointResponseHandler receives this activity and passes
 * results to showMasterInfo, which appends rows, moves pageStart on and redraws the ring. A
 * drop-down choice resets and reloads through onItemSelected, and KnowledgePointLoadMoreListener
 * handles loading more. masteryFilter and pageStart are static, so every instance of this activity
 * shares them.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.adapter.KnowledgePointAdapter;
import com.teltevex.xunzhitu_stu.bean.KPMasterLevelBean;
import com.teltevex.xunzhitu_stu.bean.SubjectKPMasterInfoBean;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.CodeConverter;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.NetworkUtils;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;
import com.teltevex.xunzhitu_stu.view.CusListView;
import com.teltevex.xunzhitu_stu.view.DropDownMenu;
import com.teltevex.xunzhitu_stu.view.KnowledgePointAnnulus;
import com.teltevex.xunzhitu_stu.view.OnDropDownItemSelectedListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgePointStatisticActivity extends BaseActivity implements
        OnDropDownItemSelectedListener {
    CusListView listView;
    TextView filterButton;
    DropDownMenu filterDialog = null;

    private KnowledgePointAdapter adapter;

    private List<KPMasterLevelBean> knowledgePoints = null;

    private KnowledgePointAnnulus annulus;

    /**
     * Stays "-1" only until onStart, which replaces it with the "textbookId" extra, or with null
     * if that extra is absent.
     */
    private String bookId = "-1";

    /**
     * Reset to true whenever the list is cleared for a new filter or a new start.
     */
    boolean hasMore = true;

    /**
     * Shows a short connection toast when offline and sends nothing. A missing userId is sent as
     * "".
     */
    final void loadKnowledgePoints(Context context, String filter,
                                   int startNumber) {
        if (NetworkUtils.isNetworkConnected(context)) {
            LoadingDialog.showLoading(context);
            Map<String, String> params = new HashMap<String, String>();
            SharedPreferences prefs = getSharedPreferences("xunzhitu_stu", Context.MODE_PRIVATE);
            String userId = prefs.getString("userId", "");
            params.put("userId", userId);
            params.put("filter", filter);
            params.put("startNumber", String.valueOf(startNumber));
            params.put("bookId", bookId);

            HttpManager.getInstance().post(
                    ApiUrls.knowledgePointsMasterInfoUrl, params,
                    new KnowledgePointResponseHandler(this, context));
        } else {
            ToastUtils.showToast(context,
                    getResources().getString(R.string.check_connection), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Appends the batch to the rows already held and hands the same list object to the adapter
     * each time. The adapter is created and attached only on the first call.
     */
    void showMasterInfo(SubjectKPMasterInfoBean info) {
        if (knowledgePoints == null) {
            knowledgePoints = new ArrayList<KPMasterLevelBean>();
        }

        knowledgePoints.addAll(info.getKnowledgePointsMasterINfo());
        if (adapter == null) {
            adapter = new KnowledgePointAdapter(this);
            adapter.setItems(knowledgePoints);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(knowledgePoints);
        }
        // The next request starts after the rows already held. For example, after two full batches
        // of ten, pageStart is 20.
        pageStart = knowledgePoints.size();

        listView.onLoadComplete();

        // 重画圆环
        float[] shares = new float[] { 0, 0, 0, 0 };
        // With no knowledge points at all every share stays 0.
        for (int i = 0; info.getTotalKnowledgePointsCount() > 0
                && i < info.getKnowledgePointsMasterNum().size(); i++) {
            // Each level's share is its count divided by the total, cut to two decimals by the
            // ".00" format. For example, 1 of 3 gives 0.3333, formatted as ".33" and parsed to
            // 0.33. Slot 0 is "未开始", slot 1 is "入门", slot 2 is "了解", and any other level goes to
            // slot 3.
            if (info.getKnowledgePointsMasterNum().get(i).getMasteryDegree()
                    .equals("未开始")) {
                shares[0] = Float.parseFloat(decimalFormat.format(info
                        .getKnowledgePointsMasterNum().get(i).getMasterInfo()
                        / (float) info.getTotalKnowledgePointsCount()));
            } else if (info.getKnowledgePointsMasterNum().get(i)
                    .getMasteryDegree().equals("入门")) {
                shares[1] = Float.parseFloat(decimalFormat.format(info
                        .getKnowledgePointsMasterNum().get(i).getMasterInfo()
                        / (float) info.getTotalKnowledgePointsCount()));
            } else if (info.getKnowledgePointsMasterNum().get(i)
                    .getMasteryDegree().equals("了解")) {
                shares[2] = Float.parseFloat(decimalFormat.format(info
                        .getKnowledgePointsMasterNum().get(i).getMasterInfo()
                        / (float) info.getTotalKnowledgePointsCount()));
            } else {
                // The remainder uses whatever shares[0..2] hold at that point, so it equals 1 minus
                // all three only when those levels come earlier in the list.
                shares[3] = Float.parseFloat(decimalFormat.format(1 - shares[0]
                        - shares[1] - shares[2]));
            }
        }

        // The ring's centre text is the selected level's share as a whole percent. Codes "1" and
        // "2" pick slots 1 and 2, "3" and the default "5" pick slot 3, and any other code picks
        // slot 0. For example, shares[3] = 0.5 shows "50".
        String value = "";
        if (masteryFilter.equals("1")) {
            value = integerFormat.format(shares[1] * 100);
        } else if (masteryFilter.equals("2")) {
            value = integerFormat.format(shares[2] * 100);
        } else if (masteryFilter.equals("3") || masteryFilter.equals("5")) {
            value = integerFormat.format(shares[3] * 100);
        } else {
            value = integerFormat.format(shares[0] * 100);
        }

        // The view keeps the array and new text, and invalidate makes it redraw with them.
        annulus.setPercents(shares);
        annulus.setValue(value);
        annulus.invalidate();
    }

    private void initViews() {
        findViewById(R.id.kp_backward).setOnClickListener(
                new KnowledgePointCloseListener(this));
        ((TextView) findViewById(R.id.kp_title)).setText("知识点统计");

        listView = (CusListView) findViewById(R.id.my_knowledge_point_list);

        // The ring is a list header, so it scrolls with the rows, and its height comes from a
        // dimension resource.
        annulus = new KnowledgePointAnnulus(this, null);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.KP_ANNULUS_HEIGHT));
        annulus.setLayoutParams(layoutParams);
        annulus.setBackgroundColor(getResources().getColor(R.color.WHITE));
        listView.addHeaderView(annulus);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);

        // The order here sets the drop-down positions that onItemSelected turns into filter codes,
        // positions 0 to 4.
        filterNames = new ArrayList<String>();
        filterNames.add("全部");
        filterNames.add("未开始");
        filterNames.add("入门");
        filterNames.add("了解");
        filterNames.add("掌握");

        filterButton = (TextView) findViewById(R.id.filter_button);
        filterButton.setOnClickListener(new KnowledgePointDialogListener(this));

        NetworkUtils.setListViewHeightBasedOnChildren(listView);
        listView.setonLoadMoreListener(new KnowledgePointLoadMoreListener(this));

    }

    /**
     * Static fields outlive any one instance and are overwritten by each reset.
     */
    static String masteryFilter;
    static int pageStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_point);
        initViews();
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

    @Override
    protected void onStart() {
        // onStart runs each time the screen becomes visible, so the filter returns to "5" and
        // loading restarts at offset 0 with the list emptied.
        bookId = getIntent().getStringExtra("textbookId");

        if (knowledgePoints != null) {
            knowledgePoints.clear();
        }
        masteryFilter = "5";
        pageStart = 0;
        hasMore = true;
        loadKnowledgePoints(this, masteryFilter, pageStart);
        super.onStart();
    }

    /**
     * Field initializers run before onCreate, so both formats exist before any response arrives.
     * "###" rounds to a whole number, and ".00" keeps two decimals.
     */
    private DecimalFormat integerFormat = new DecimalFormat("###");
    private DecimalFormat decimalFormat = new DecimalFormat(".00");

    /**
     * Clears the rows and restarts at offset 0 so the new filter's results do not mix with the old
     * ones.
     */
    @Override
    public void onItemSelected(int position) {
        if (knowledgePoints != null) {
            knowledgePoints.clear();
        }

        pageStart = 0;
        hasMore = true;

        // position indexes filterNames, and CodeConverter maps the chosen name to the code the
        // server expects.
        masteryFilter = CodeConverter.filterToCode(filterNames.get(position));

        loadKnowledgePoints(this, masteryFilter, pageStart);
    }

    ArrayList<String> filterNames;

}
