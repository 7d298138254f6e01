/*
 * Runs a study screen where a logged-in student picks a textbook, browses its resources or chapter
 * list, and searches knowledge points. The chosen textbook, grade, subject and version live in the
 * shared preferences file under keys such as textBookId, gradeId, subjectId and versionsId, and
 * most loaders read them back from there rather than from fields. Requests go through HttpManager,
 * and each reply goes to a callback object that is given this fragment. buildGradeList hands its
 * result on through handler. initViews must run before any click handling, because it creates the
 * popup, grids, adapters and layouts that onClick uses.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.activity.LoginDataActivityToB;
import com.teltevex.xunzhitu_stu.activity.MainActivity;
import com.teltevex.xunzhitu_stu.adapter.GradeAdapter2;
import com.teltevex.xunzhitu_stu.adapter.IconTreeAdapter;
import com.teltevex.xunzhitu_stu.adapter.KnowledgeListAdapter;
import com.teltevex.xunzhitu_stu.adapter.ResourceAdapter;
import com.teltevex.xunzhitu_stu.adapter.SubjectAdapter;
import com.teltevex.xunzhitu_stu.adapter.TreeAdapter;
import com.teltevex.xunzhitu_stu.adapter.VersionAdapter;
import com.teltevex.xunzhitu_stu.bean.FileBean;
import com.teltevex.xunzhitu_stu.bean.KnowledgSearchBean;
import com.teltevex.xunzhitu_stu.bean.MapModelBean;
import com.teltevex.xunzhitu_stu.bean.NewBuyResourceBean;
import com.teltevex.xunzhitu_stu.bean.NewResourceList;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppConfig;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.DataManager;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.NetworkUtils;
import com.teltevex.xunzhitu_stu.utils.SoundPlayer;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;
import com.teltevex.xunzhitu_stu.utils.UserUtils;
import com.teltevex.xunzhitu_stu.view.ChooserPopup;
import com.teltevex.xunzhitu_stu.view.MapModelLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick serves every control wired in initViews. The two header tabs switch between a
 * resource view, where bookTabSelected is false, and a textbook list view, where it is true.
 */
public class NewStudyFragment extends Fragment implements View.OnClickListener {
    /**
     * Opened in onCreate and null before then, which is why setUserVisibleHint checks it.
     */
    SharedPreferences prefs;
    private TextView leftTabLabel, rightTabLabel;
    TextView subjectLabel, gradeLabel, versionLabel;
    private EditText searchInput;
    private LinearLayout searchLayout, resultLayout, bookListLayout, titleLayout;
    LinearLayout filterLayout;
    private RelativeLayout leftTab, rightTab,  menuAnchor, headerLayout;
    ListView searchResultList, textbookList;
    GridView gridGrade, gridSubject, gridVersion, gridResource;
    /**
     * bookTabSelected decides what the tab, back and confirm paths show or reload. loadingShown
     * decides whether loadGradeList shows the loading dialog, and it starts false.
     */
    private Boolean bookTabSelected = false, loadingShown = false;
    private ChooserPopup popup;
    List<NewBuyResourceBean> gradeBeans, subjectBeans, versionBeans, resourceList;
    List<KnowledgSearchBean.KnowledgData> knowledgeResults;  //知识点搜索结果
    TreeAdapter<FileBean> fileAdapter;
    ImageView logoView;
    GradeAdapter2 gradeAdapter;
    SubjectAdapter subjectAdapter;
    VersionAdapter versionAdapter;
    ResourceAdapter resourceAdapter;
    KnowledgeListAdapter searchAdapter;
    DataManager dataCache;
    Boolean searchEnabled = false; //是否支持搜索
    int gradeIndex = 0, subjectIndex = 0, versionIndex = 0;
    /**
     * MainHandler is given this fragment. buildGradeList sends it message 2 after refilling
     * gradeBeans.
     */
    Handler handler = new MainHandler(this);
    MapModelLayout mapLayout;
    MapModelBean.MapModeData mapModelData;
    /**
     * When true, the next onResume reloads resources for the saved textbook and then clears the
     * flag, so one setting yields one reload.
     */
    Boolean resumeRefresh = false;
    /**
     * Set to true just before the confirm button in onClick reloads the saved textbook on the book
     * tab.
     */
    Boolean refreshFlag = true;    //刷新标识
    SoundPlayer soundPlayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved selection and the user id are read from this one file, so saveSelection and
        // every loader must use the same name.
        prefs = getActivity().getSharedPreferences("xunzhitu_stu", Context.MODE_MULTI_PROCESS);
        dataCache = DataManager.getInstance();
        // The cache is opened with the app's database name here, before loadLocalResources queries
        // it.
        dataCache.init(getActivity(), AppConfig.DB_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's XML layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.new_study_layout, null, false);
        soundPlayer = SoundPlayer.getInstance(getActivity());
        // initViews creates the popup lists and adapters, so it has to run before loadGradeList,
        // whose reply path ends in buildGradeList clearing those lists.
        initViews(view);
        // The pager makes its first page visible before creating it, so that page loads here.
        if (getUserVisibleHint()) {
            loadGradeList();
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page timing that onResume starts under the same page name.
        MobclickAgent.onPageEnd("StudyFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("StudyFragment");

        // User info is requested on every resume and again in setUserVisibleHint, so a page that
        // becomes visible while resuming can send two requests.
        loadUserInfo(getActivity());
        /**
         * 需要时刷新当前教材资源
         */
        if (resumeRefresh) {
            // Each id comes from preferences, and a key that was never saved yields null.
            loadResourcesByTextbook(prefs.getString("textBookId", null),
                    prefs.getString("gradeId", null),
                    prefs.getString("subjectId", null),
                    prefs.getString("versionsId", null));
        }
        // Cleared even when it was already false, so a reload happens at most once per time the
        // flag is set.
        resumeRefresh = false;
    }

    /**
     * 加载用户信息数据
     */
    private void loadUserInfo(Context context) {
        // With no network connection only a toast is shown and no request is sent.
        if (NetworkUtils.isNetworkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            // Falls back to an empty string when no user id is stored, so the request still goes
            // out, with an empty value.
            params.put("userId", prefs.getString("userId", ""));
            HttpManager.getInstance().post(ApiUrls.USER_INFO, params, new UserInfoCallback(this, context));
        } else {
            ToastUtils.showToast(context, getResources().getString(R.string.msg_no_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 可见时刷新数据，不可见时关闭弹出框
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && prefs != null) {
            // This can run before onCreate and while the popup has never been built, which is why
            // both branches check for null; a page made visible before onCreate loads in onCreateView.
            loadGradeList();
            loadUserInfo(getActivity());
        } else {
            // Hiding the page closes the filter popup so that it does not stay open over another
            // page.
            if (popup != null) {
                popup.dismiss();
            }
        }
    }

    /**
     * 加载年级数据
     */
    private void loadGradeList() {
        String userId = UserUtils.getUserId(getActivity());
        // The dialog is shown here but not closed in this method.
        if (loadingShown) {
            LoadingDialog.showLoading(getActivity());
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        // The reply goes to GradeCallback, which is given this fragment.
        HttpManager.getInstance().post(ApiUrls.GRADE_LIST, params, new GradeCallback(this));
    }

    /**
     * 条件筛选弹出框，如年级，科目和版本选择
     */
    private void initPopupAndGrids() {
        // Starting with empty lists lets buildGradeList clear them without null checks, even when
        // the first reply arrives.
        gradeBeans = new ArrayList<>();
        subjectBeans = new ArrayList<>();
        versionBeans = new ArrayList<>();
        popup = new ChooserPopup();
        // The grids below are looked up inside the popup's view, not inside the fragment's layout.
        View component = popup.initView(getActivity(), this);
        gridGrade = (GridView) component.findViewById(R.id.grid_grade);
        gridSubject = (GridView) component.findViewById(R.id.grid_subject);
        gridVersion = (GridView) component.findViewById(R.id.grid_version);
        gridResource = (GridView) component.findViewById(R.id.grid_resource);

        // None of these adapters is attached to a grid here. loadLocalResources attaches
        // resourceAdapter when it has data.
        gradeAdapter = new GradeAdapter2(getActivity());
        subjectAdapter = new SubjectAdapter(getActivity());
        versionAdapter = new VersionAdapter(getActivity());
        resourceAdapter = new ResourceAdapter(getActivity());

        // The second argument tells the shared listener which list was tapped: 0 for grade, 1 for
        // subject, 2 for version and 4 for resource, while initSearchViews uses 3 for search
        // results.
        gridGrade.setOnItemClickListener(new GridItemClickListener(this, 0));
        gridSubject.setOnItemClickListener(new GridItemClickListener(this, 1));
        gridVersion.setOnItemClickListener(new GridItemClickListener(this, 2));
        gridResource.setOnItemClickListener(new GridItemClickListener(this, 4));
    }

    /**
     * 初始化视图
     */
    private void initViews(View view) {
        leftTabLabel = (TextView) view.findViewById(R.id.tab_label_left);
        rightTabLabel = (TextView) view.findViewById(R.id.tab_label_right);
        subjectLabel = (TextView) view.findViewById(R.id.subject_label);
        titleLayout = (LinearLayout) view.findViewById(R.id.layout_title);
        gradeLabel = (TextView) view.findViewById(R.id.grade_label);
        versionLabel = (TextView) view.findViewById(R.id.version_label);
        menuAnchor = (RelativeLayout) view.findViewById(R.id.layout_menu_anchor);

        headerLayout = (RelativeLayout) view.findViewById(R.id.layout_top);
        resultLayout = (LinearLayout) view.findViewById(R.id.layout_result);

        // Tapping the login area opens LoginDataActivityToB, handled in onClick.
        view.findViewById(R.id.layout_login).setOnClickListener(this);
        logoView = (ImageView) view.findViewById(R.id.image_logo);
        view.findViewById(R.id.btn_filter).setOnClickListener(this);
        filterLayout = (LinearLayout) view.findViewById(R.id.layout_filter);
        leftTab = (RelativeLayout) view.findViewById(R.id.tab_left_view);
        rightTab = (RelativeLayout) view.findViewById(R.id.tab_right_view);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        view.findViewById(R.id.btn_search).setOnClickListener(this);
        view.findViewById(R.id.btn_go).setOnClickListener(this);
        leftTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);

        // Order matters here: initPopupAndGrids creates popup, and initBookList and
        // initSearchViews create bookListLayout and searchLayout, all of which onClick reads
        // without null checks.
        initMapLayout(view);
        initPopupAndGrids();
        initBookList(view);
        initSearchViews(view);
    }

    private void initMapLayout(View view) {
        mapLayout = (MapModelLayout) view.findViewById(R.id.layout_map);
        // Map menu taps go to MapMenuItemClickListener, which is given this fragment.
        mapLayout.setOnMenuItemClickListener(new MapMenuItemClickListener(this));
    }

    //点击事件监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_login:
                Intent intent = new Intent(getActivity(), LoginDataActivityToB.class);
                startActivity(intent);
                break;
            case R.id.btn_filter:
                // A second tap on the filter button closes the open popup instead of opening it
                // again.
                if (popup.isShowing()) {
                    popup.dismiss();
                    return;
                }
                filterLayout.setVisibility(View.GONE);
                // The filter layout is hidden in every mode, but the popup opens only when
                // MainActivity.currentTab is 0.
                if (MainActivity.currentTab == 0) {
                    popup.show(menuAnchor);
                }
                break;
            case R.id.tab_left_view:
                if (popup.isShowing()) {
                    popup.dismiss();
                }
                Resources res = getResources();
                // The selected tab gets tab_bg and white text, while the other tab gets its
                // unselected drawable and grey text; the right-tab case mirrors this.
                leftTab.setBackground(res.getDrawable(R.drawable.tab_bg));
                rightTab.setBackground(res.getDrawable(R.drawable.icon_header_right_unselected));
                leftTabLabel.setTextColor(Color.parseColor("#FFFFFF"));
                rightTabLabel.setTextColor(Color.parseColor("#AAAAAA"));
                filterLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                bookListLayout.setVisibility(View.GONE);

                // Resources reload only when switching back from the book tab. Tapping the left
                // tab while it is already active just resets the views.
                if (bookTabSelected) {
                    loadResourcesByTextbook(prefs.getString("textBookId", null),
                            prefs.getString("gradeId", null),
                            prefs.getString("subjectId", null),
                            prefs.getString("versionsId", null));
                }
                bookTabSelected = false;
                break;
            case R.id.tab_right_view:  //教材列表
                Resources res2 = getResources();
                rightTab.setBackground(res2.getDrawable(R.drawable.tab_bg2));
                leftTab.setBackground(res2.getDrawable(R.drawable.icon_header_left_selected));
                rightTabLabel.setTextColor(Color.parseColor("#FFFFFF"));
                leftTabLabel.setTextColor(Color.parseColor("#AAAAAA"));
                if (popup.isShowing()) {
                    popup.dismiss();
                }
                // This guard keeps repeated taps on the right tab from fetching the textbook
                // again.
                if (!bookTabSelected) {
                    resultLayout.setVisibility(View.GONE);
                    bookListLayout.setVisibility(View.VISIBLE);
                    loadSavedTextbook();
                    bookTabSelected = true;
                }
                break;
            case R.id.btn_back:  //取消
                // Leaving search restores whichever content view matches the current tab, shows
                // the header again and empties the result list.
                searchInput.setText(null);
                titleLayout.setVisibility(View.VISIBLE);
                popup.dismiss();
                headerLayout.setVisibility(View.VISIBLE);
                if (!bookTabSelected) {
                    resultLayout.setVisibility(View.VISIBLE);
                    bookListLayout.setVisibility(View.GONE);
                } else {
                    resultLayout.setVisibility(View.GONE);
                    bookListLayout.setVisibility(View.VISIBLE);
                }
                searchLayout.setVisibility(View.GONE);
                if (knowledgeResults != null) {
                    knowledgeResults.clear();
                }
                AppUtils.hideKeyboard(getActivity(), searchLayout);
                break;
            case R.id.btn_search:  //进入搜索
                MobclickAgent.onEvent(getActivity(), "enter_search_page");
                // Entering search needs searchEnabled. Without it the tap only sends the analytics
                // event.
                if (searchEnabled) {
                    if (popup.isShowing()) {
                        popup.dismiss();
                    }
                    filterLayout.setVisibility(View.GONE);
                    headerLayout.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                    bookListLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.VISIBLE);
                    // Old results are cleared and the adapter is notified, so the search list
                    // opens empty.
                    if (knowledgeResults != null && knowledgeResults.size() > 0) {
                        knowledgeResults.clear();
                    }
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.btn_go:  //发起搜索
                MobclickAgent.onEvent(getActivity(), "search_click");
                // The search is limited to the saved textbook id, which is null if none was saved.
                String textbookId = prefs.getString("textBookId", null);
                String content = searchInput.getText().toString().trim();
                // Because of trim(), input made only of spaces, such as "  ", counts as empty and
                // shows the toast instead of sending a request.
                if (content.equals("")) {
                    ToastUtils.showToast(getActivity(), "请输入要查询的内容", Toast.LENGTH_SHORT);
                } else {
                    searchContent(textbookId, content);
                }
                // The keyboard is hidden whether or not a search was sent.
                AppUtils.hideKeyboard(getActivity(), searchLayout);
                break;
            // This confirm control closes the popup and reloads, from the saved selection,
            // whatever the current tab shows: the textbook on the book tab, the resources
            // otherwise.
            case R.id.btn_gridving:
                popup.dismiss();
                if (bookTabSelected) {
                    refreshFlag = true;
                    loadSavedTextbook();
                } else {
                    loadResourcesByTextbook(prefs.getString("textBookId", null),
                            prefs.getString("gradeId", null),
                            prefs.getString("subjectId", null),
                            prefs.getString("versionsId", null));
                }
                break;
            default:
                break;
        }
    }
    //加载教材数据
    private void loadSavedTextbook() {
        String textbookId = prefs.getString("textBookId", null);
        // A null or empty id means no textbook was saved, so nothing loads.
        if (textbookId != null && !textbookId.equals("")) {
            loadBookData(textbookId);
        }
    }

    /**
     * 单本教材数据
     */
    private void loadBookData(String textbookId) {
        String userId = UserUtils.getUserId(getActivity());
        // The request goes out only for a logged-in user; otherwise the call returns without any
        // feedback.
        if (UserUtils.isLoggedIn(getActivity())) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("textbookId", textbookId);
            // The id is also handed to TextbookCallback, so the reply is handled for that
            // textbook.
            HttpManager.getInstance().post(ApiUrls.TEXTBOOK, params, new TextbookCallback(this, textbookId));
        }
    }

    /**
     * 发起搜索内容
     */
    private void searchContent(String textbookId, String content) {
        String userId = UserUtils.getUserId(getActivity());
        if (UserUtils.isLoggedIn(getActivity())) {
            // The loading dialog is shown before posting and is not closed in this method.
            LoadingDialog.showLoading(getActivity());
            Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("searchTextbookId", textbookId);
            params.put("content", content);
            HttpManager.getInstance().post(ApiUrls.SEARCH, params, new SearchCallback(this));
        }
    }

    /**
     * Posts the textbook id and user id for a logged-in user and leaves the reply to
     * ResourceCallback. It does nothing when no user is logged in.
     */
    final void loadResourcesByTextbook(String textbookId, String gradeId, String subjectId, String versionId) {
        if (UserUtils.isLoggedIn(getActivity())) {    // 判断登录
            String userId = UserUtils.getUserId(getActivity());
            Map<String, String> params = new HashMap<>();
            params.put("textbookId", textbookId);
            params.put("userId", userId);
            HttpManager.getInstance().post(ApiUrls.TEXTBOOK_RESOURCES, params, new ResourceCallback(this));
        }
    }

    /**
     * 保存所选条件
     */
    final void saveSelection(String textBookId, String gradeId, String gradeName,
                             String subjectId, String subjectName, String versionsId,
                             String versionsName) {
        // All seven keys go in one edit, and commit() writes them synchronously, so later reads of
        // the file see the whole selection together.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("textBookId", textBookId);
        editor.putString("gradeId", gradeId);
        editor.putString("gradeName", gradeName);
        editor.putString("subjectId", subjectId);
        editor.putString("subjectName", subjectName);
        editor.putString("versionsId", versionsId);
        editor.putString("versionsName", versionsName);
        editor.commit();
    }

    /**
     * 设置年级集合数据
     */
    void buildGradeList(List<NewResourceList> list) {
        gradeBeans.clear();
        // The subject and version lists are emptied here but not refilled by this method.
        subjectBeans.clear();
        versionBeans.clear();
        // A plain list, so each contains check scans the ids collected so far.
        List gradeIds = new ArrayList<String>();   //已添加的年级id
        for (int i = 0; i < list.size(); i++) {
            NewResourceList textbook = list.get(i);
            String gradeId = textbook.getGradeId();
            // A bean is built on every pass but kept only when its grade id is new.
            NewBuyResourceBean bean = new NewBuyResourceBean();
            if (!gradeIds.contains(gradeId)) {
                gradeIds.add(gradeId);
                bean.setId(gradeId);
                bean.setName(textbook.getGradeName());
                bean.setTextBookId(textbook.getTextBookId());
                bean.setVolumeName(textbook.getVolumeName());
                bean.setBookIndexfull(textbook.getBookIndexfull());
                // Every grade entry starts with its select flag set to true.
                bean.setSelectFlag(true);
                gradeBeans.add(bean);
            }
        }
        // Sent even when the list was empty, so the handler runs on every reply.
        handler.sendEmptyMessage(2);
    }

    /**
     * 加载本地数据
     */
    final void loadLocalResources() {
        String gradeId = prefs.getString("gradeId", null);
        String subjectId = prefs.getString("subjectId", null);
        String versionId = prefs.getString("versionsId", null);
        // The saved ids filter the local database query; a key that was never saved passes null.
        resourceList = dataCache.query(NewResourceList.class, gradeId, subjectId, versionId);
        // The selection goes back to the first item on every load, and the adapter is attached
        // again each time.
        resourceAdapter.setSelection(0);
        resourceAdapter.setData(resourceList);
        gridResource.setAdapter(resourceAdapter);
    }

    /**
     * 初始化搜索视图
     */
    private void initSearchViews(View view) {
        searchLayout = (LinearLayout) view.findViewById(R.id.layout_search);
        searchInput = (EditText) searchLayout.findViewById(R.id.input_search);
        searchAdapter = new KnowledgeListAdapter(getActivity());
        // The editor action listener is given this fragment.
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchResultList = (ListView) searchLayout.findViewById(R.id.list_search_result);
        // Index 3 marks taps on search results for the shared listener.
        searchResultList.setOnItemClickListener(new GridItemClickListener(this, 3));
    }

    /**
     * 初始化教材列表
     */
    private void initBookList(View view) {
        // An IconTreeAdapter held through its TreeAdapter type. It is not attached to textbookList
        // here.
        fileAdapter = new IconTreeAdapter<>(getActivity());
        bookListLayout = (LinearLayout) view.findViewById(R.id.layout_book_list);
        textbookList = (ListView) view.findViewById(R.id.list_book_list);
        // setAlpha takes values from 0 to 255, so 16 leaves the background about 6% opaque (16 /
        // 255 ≈ 0.063).
        bookListLayout.getBackground().setAlpha(16);
    }

    /**
     * 通过文件适配器加载指定教材的数据
     */
    private void loadInBackground(String textId) {
        // The textbook's chapters come back to the file adapter through TextbookCallback.
        loadBookData(textId);
    }
}
