/*
 * Drives the study screen, which has a left panel with a knowledge map (MapModelLayout), a right
 * panel with one textbook's chapter tree and up to two volume tabs, a popup menu of grade, subject
 * and version lists, and a knowledge search page. saveSelection writes the chosen grade, subject
 * and version to prefs, and the tab, confirm and search handlers read them back rather than taking
 * parameters. Requests go through HttpManager to callback classes that receive this fragment, and
 * dbManager supplies the purchased volumes. rightTabSelected and isFirstVolume decide which panel
 * and which volume a reload targets.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.activity.MainActivity;
import com.teltevex.xunzhitu_stu.adapter.BuyResourceAdapter;
import com.teltevex.xunzhitu_stu.adapter.BuyResourceLayoutAdapter;
import com.teltevex.xunzhitu_stu.adapter.IconTreeAdapter;
import com.teltevex.xunzhitu_stu.adapter.KnowledgeListAdapter;
import com.teltevex.xunzhitu_stu.adapter.TreeAdapter;
import com.teltevex.xunzhitu_stu.bean.BuyResourceBean;
import com.teltevex.xunzhitu_stu.bean.FileBean;
import com.teltevex.xunzhitu_stu.bean.KnowledgSearchBean;
import com.teltevex.xunzhitu_stu.bean.ModuleData;
import com.teltevex.xunzhitu_stu.bean.ResourceList;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppConstants;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ResourceDbManager;
import com.teltevex.xunzhitu_stu.utils.SoundPlayer;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;
import com.teltevex.xunzhitu_stu.view.MapModelLayout;
import com.teltevex.xunzhitu_stu.view.MenuPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我要学习界面
 */
public class StudyFragment extends Fragment implements OnClickListener{
	private EditText searchInput;
	/**
	 * Preferences file holding userId and the saved selection; it is null until onCreate runs,
	 * which is why setUserVisibleHint checks it.
	 */
	SharedPreferences prefs;
	/**
	 * rightTabSelected is true while the right panel (contentLayout) shows and false while the left
	 * panel (tabLayout) shows. The tab and back-button branches depend on it. needLoading decides
	 * whether loadUserCourses shows the loading dialog.
	 */
	private Boolean rightTabSelected = false,needLoading=false;//needLoading标记是否需要显示进度条
	private TextView leftTab,rightTab,volumeOne,volumeTwo;
	TextView firstTabText,secondTabText,thirdTabText;
	private View volumeDivider;
	private RelativeLayout menuAnchor,mainLayout;
	private LinearLayout tabLayout,contentLayout,searchLayout;
	private FrameLayout tabFrame;
	private MenuPopupWindow menuPopup;
	/**
	 * Chapter tree adapter, created in bindVolumeViews; setNodeClickListener gives it a listener
	 * tied to one textbook id.
	 */
	TreeAdapter<FileBean> fileAdapter;
	List<FileBean> fileList;
	List<ModuleData> moduleList;
	/**
	 * Built when the fragment object is constructed, so it exists before onCreate; buildGradeList
	 * sends it message 2.
	 */
	Handler uiHandler = new StudyDataHandler(this);
	SoundPlayer soundPlayer;
	Boolean searchEnabled = false;//标记搜索按钮是否可点击
	private SharedPreferences.Editor prefsEditor;
	/**
	 * Singleton that onCreate opens before any handler here queries it; it supplies the purchased
	 * grades, subjects and volumes.
	 */
	ResourceDbManager dbManager;
	BuyResourceLayoutAdapter gradeAdapter,subjectAdapter;
	BuyResourceAdapter versionAdapter;
	ListView gradeListView,subjectListView,versionListView,fileListView,searchListView;
	/**
	 * Data behind the three menu lists: buildGradeList rebuilds gradeBeans and empties the other
	 * two, and onTextbookSelected refills subjectBeans and versionBeans for the chosen grade and
	 * subject.
	 */
	List<BuyResourceBean> gradeBeans,subjectBeans,versionBeans;
	int selectedGradeIndex = 0;
	int selectedSubjectIndex = 0;
	int retryCount = 0;
	/**
	 * When true, the next onResume reloads the knowledge map for the saved selection; onResume
	 * always resets it to false.
	 */
	Boolean needRefresh = false;
	/**
	 * 记录当前显示的知识面板中选择的是第一册还是第二册
	 */
	private Boolean isFirstVolume = true;
	LinearLayout filterLayout;
	MapModelLayout mapModelLayout;
	KnowledgeListAdapter searchAdapter;
	/**
	 * Not created in this class, so back_button and search_button check it for null before
	 * clearing it.
	 */
	List<KnowledgSearchBean.KnowledgData> knowledgeResults;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// prefs and prefsEditor must exist before loadUserCourses below, because it reads userId
		// from prefs.
		prefs = getActivity().getSharedPreferences("xunzhitu_stu", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		dbManager = ResourceDbManager.getInstance();
		dbManager.openDb(getActivity(), AppConstants.buyResourceKey);
		// The pager makes the first page visible before creating it, so that page loads here.
		if(getUserVisibleHint())
			loadUserCourses();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		View main = inflater.inflate(R.layout.fragment_study, null, false);
		soundPlayer = SoundPlayer.getInstance(getActivity());
		// bindViews creates menuPopup, the adapters and the bean lists, so onTextbookSelected and
		// onClick need onCreateView to have run first.
		bindViews(main);
		return main;
	}
	
	private void bindViews(View parent){
		gradeLabel = (TextView)parent.findViewById(R.id.grade_label);
		subjectLabel= (TextView)parent.findViewById(R.id.subject_label);
		leftTab = (TextView)parent.findViewById(R.id.left_tab);
		rightTab = (TextView)parent.findViewById(R.id.right_tab);
		menuAnchor = (RelativeLayout)parent.findViewById(R.id.menu_anchor);
		mainLayout = (RelativeLayout)parent.findViewById(R.id.main_layout);
		tabLayout = (LinearLayout)parent.findViewById(R.id.tab_layout);
		tabFrame = (FrameLayout)parent.findViewById(R.id.tab_frame);
		// This fragment handles all of these clicks in onClick, switching on the view id.
		parent.findViewById(R.id.menu_button).setOnClickListener(this);
		filterLayout = (LinearLayout)parent.findViewById(R.id.filter_bar);
		firstTabText = (TextView)parent.findViewById(R.id.first_tab);
		secondTabText = (TextView)parent.findViewById(R.id.second_tab);
		thirdTabText = (TextView)parent.findViewById(R.id.third_tab);
		parent.findViewById(R.id.back_button).setOnClickListener(this);
		parent.findViewById(R.id.search_button).setOnClickListener(this);
		parent.findViewById(R.id.btn_search).setOnClickListener(this);
		rightTab.setOnClickListener(this);
		leftTab.setOnClickListener(this);
		bindMapView(parent);
		// initView receives this fragment, and onClick's btn_ensure case handles the menu's
		// confirm button.
		initPopupAndLists();
		bindVolumeViews(parent);
		bindSearchViews(parent);
	}
	/**
	 * 知识点搜索页面中的视图
	 * @param parent
	 */
	private void bindSearchViews(View parent) {
		searchLayout = (LinearLayout)parent.findViewById(R.id.search_layout);
		searchInput = (EditText)searchLayout.findViewById(R.id.search_input);
		searchAdapter = new KnowledgeListAdapter(getActivity());
		// Editor actions on the search field go to StudySearchEditorListener rather than to
		// onClick.
		searchInput.setOnEditorActionListener(new StudySearchEditorListener(this));
		searchListView = (ListView)searchLayout.findViewById(R.id.search_result_list);
		searchListView.setOnItemClickListener(new StudyItemClickListener(this,3));
	}
	/**
	 * 绑定课本选择面板中的视图
	 * @param parent
	 */
	private void bindVolumeViews(View parent) {
		fileAdapter = new IconTreeAdapter<>(getActivity());
		volumeOne = (TextView)parent.findViewById(R.id.volume_one);
		volumeDivider = parent.findViewById(R.id.volume_divider);
		volumeTwo = (TextView)parent.findViewById(R.id.volume_two);
		volumeOne.setOnClickListener(this);
		volumeTwo.setOnClickListener(this);
		contentLayout = (LinearLayout)parent.findViewById(R.id.study_content_layout);
		fileListView = (ListView)parent.findViewById(R.id.file_list);
	}
	/**
	 * 绑定知识点地图模式中的视图
	 * @param parent
	 */
	private void bindMapView(View parent) {
		mapModelLayout = (MapModelLayout)parent.findViewById(R.id.map_model_layout);
		mapModelLayout.setOnMenuItemClickListener(new StudyMapModelClickListener(this));
	}
	
	/**
	 * 初始化弹出菜单与列表
	 */
	private void initPopupAndLists(){
		gradeBeans = new ArrayList<BuyResourceBean>();
		subjectBeans = new ArrayList<BuyResourceBean>();
		versionBeans = new ArrayList<BuyResourceBean>();
		menuPopup = new MenuPopupWindow();
		View menuItem = menuPopup.initView(getActivity(),this);
		gradeListView = (ListView)menuItem.findViewById(R.id.grade_list);
		subjectListView = (ListView)menuItem.findViewById(R.id.subject_list);
		versionListView = (ListView)menuItem.findViewById(R.id.version_list);
		//设置list的item点击事件
		gradeListView.setOnItemClickListener(new StudyItemClickListener(this,0));
		subjectListView.setOnItemClickListener(new StudyItemClickListener(this,1));
		versionListView.setOnItemClickListener(new StudyItemClickListener(this,2));
		//初始化各个列表的适配器
		gradeAdapter = new BuyResourceLayoutAdapter(getActivity(),1);
		subjectAdapter = new BuyResourceLayoutAdapter(getActivity(),0);
		versionAdapter = new BuyResourceAdapter(getActivity());
	}
	/**
	 * Shows the right panel for the given textbook: marks its grade in the menu, closes the menu
	 * and search page, saves the selection, refills the subject and version lists from the
	 * database, then sets up the volume tabs and loads one volume's chapters. needLoading is only
	 * stored here and applies to the next loadUserCourses.
	 */
	public void onTextbookSelected(String courseId,String gradeId,String subjectId,String versionId,String grade,String subject,String version,Boolean needLoading){
		this.needLoading = needLoading;
		// buildGradeList keeps grade ids unique, so at most one index matches; with no match the
		// grade list keeps its previous selection.
		for(int i=0;i<gradeBeans.size();i++){
			if(gradeBeans.get(i).getId().equals(gradeId))
				gradeAdapter.setSelectedPosition(i);
		}
		// Cleared first so the queries below replace the previous grade's entries instead of
		// appending to them.
		subjectBeans.clear();versionBeans.clear();
		if(menuPopup.isShowing())
			menuPopup.dismiss();
		searchInput.setText(null);
		filterLayout.setVisibility(View.GONE);
		mainLayout.setVisibility(View.VISIBLE);
		searchLayout.setVisibility(View.GONE);
		filterLayout.setVisibility(View.GONE);
		tabLayout.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		tabFrame.setBackgroundResource(R.drawable.tab_layout_bg_left);
		leftTab.setTextColor(Color.parseColor("#FFFFFF"));
		rightTab.setTextColor(Color.parseColor("#333333"));
		// Marks the right panel as shown, so a later left_tab click swaps the tab look and reloads
		// the map, and btn_ensure only refreshes the volumes.
		rightTabSelected = true;
		// Saved before loading so that refreshVolumeTabs and the button handlers, which read
		// prefs, act on this textbook's selection.
		saveSelection(gradeId,grade,subjectId,subject,versionId,version);
		//设置年级与学科列表的数据
		List<BuyResourceBean> list = dbManager.queryBuyResourcesByGrade(ResourceList.class, gradeId);
		subjectBeans.addAll(list);
		// Unlike the grade query above, this one takes versionBeans as an argument instead of
		// returning a list.
		dbManager.queryBuyResourcesBySubject(ResourceList.class, gradeId, subjectId, versionBeans);
		//判断册别列表的数据
		list = dbManager.queryVersionsByGradeSubjectVersion(ResourceList.class, gradeId, subjectId, versionId);
		if(list!=null&&list.size()!=0){
			//如果册别列表中只有1条数据，隐藏第二册，并加载其课程列表
			if(list.size()==1){
				isFirstVolume = true;
				BuyResourceBean bean = list.get(0);
				loadTextbook(bean.getTextBookId());
				volumeTwo.setVisibility(View.GONE);
				volumeDivider.setVisibility(View.GONE);
				volumeOne.setVisibility(View.VISIBLE);
				volumeOne.setText(bean.getVolumeName());
				volumeOne.setTextColor(Color.parseColor("#0f89ED"));
			}else{
				BuyResourceBean bean = list.get(0);
				BuyResourceBean bean2 = list.get(1);
				// courseId picks the volume. With volumes A and B, a courseId of B (or any id
				// other than A) sets isFirstVolume false, loads B and highlights the second tab.
				if(bean.getTextBookId().equals(courseId)){
					isFirstVolume = true;
					loadTextbook(bean.getTextBookId());
					volumeOne.setTextColor(Color.parseColor("#0f89ED"));
					volumeTwo.setTextColor(Color.parseColor("#333333"));
				}else{
					isFirstVolume = false;
					loadTextbook(bean2.getTextBookId());
					volumeOne.setTextColor(Color.parseColor("#333333"));
					volumeTwo.setTextColor(Color.parseColor("#0f89ED"));
				}
				volumeOne.setVisibility(View.VISIBLE);
				volumeOne.setText(bean.getVolumeName());
				volumeDivider.setVisibility(View.VISIBLE);
				volumeTwo.setVisibility(View.VISIBLE);
				volumeTwo.setText(bean2.getVolumeName());
			}
		}
	}
	/**
	 * 根据课本id加载课程列表
	 * @param id
	 */
	private void loadTextbook(String id){
		// Posts the textbook id with the saved userId, and StudyCourseCallback keeps the id for
		// the response. Without a network connection nothing is sent and no message is shown.
		String userid = prefs.getString("userId", null);
		if(AppUtils.isNetworkAvailable(getActivity())){
			Map<String,String> params = new HashMap<String, String>();
			params.put("userId", userid);
			params.put("textbookId", id);
			HttpManager.getInstance().post(ApiUrls.courseChapterInfoListUrl, params, new StudyCourseCallback(this,id));
		}
	}
	/**
	 * 刷新册别
	 */
	private void refreshVolumeTabs(){
		// Uses the same tab background and colors that onTextbookSelected sets for the right
		// panel.
		tabFrame.setBackgroundResource(R.drawable.tab_layout_bg_left);
		leftTab.setTextColor(Color.parseColor("#FFFFFF"));
		rightTab.setTextColor(Color.parseColor("#333333"));
		// Works from the selection saved in prefs, so it reflects whatever saveSelection last
		// wrote.
		String gradeId = prefs.getString("gradeId", null);
		String subjectId = prefs.getString("subjectId", null);
		String versionId = prefs.getString("versionsId", null);
		List<BuyResourceBean> list = dbManager.queryVersionsByGradeSubjectVersion(ResourceList.class, gradeId, subjectId, versionId);
		// With no volumes only the tab colors change; the volume labels and the chapter tree keep
		// their earlier content.
		if(list==null||list.size()==0)
			return;
		// With one volume, that volume loads whatever isFirstVolume holds; the flag is not changed
		// here.
		if(list.size()==1){
			BuyResourceBean bean = list.get(0);
			volumeTwo.setVisibility(View.GONE);
			volumeDivider.setVisibility(View.GONE);
			volumeOne.setVisibility(View.VISIBLE);
			volumeOne.setText(bean.getVolumeName());
			volumeOne.setTextColor(Color.parseColor("#0f89ED"));
			loadTextbook(bean.getTextBookId());
		}else{
			BuyResourceBean bean = list.get(0);
			BuyResourceBean bean2 = list.get(1);
			volumeOne.setVisibility(View.VISIBLE);
			volumeOne.setText(bean.getVolumeName());
			volumeDivider.setVisibility(View.VISIBLE);
			volumeTwo.setVisibility(View.VISIBLE);
			volumeTwo.setText(bean2.getVolumeName());
			// With two volumes, isFirstVolume decides which textbook's chapters load and which tab
			// is highlighted.
			if(isFirstVolume){
				volumeOne.setTextColor(Color.parseColor("#0f89ED"));
				volumeTwo.setTextColor(Color.parseColor("#333333"));
				loadTextbook(bean.getTextBookId());
			}
			else{
				volumeOne.setTextColor(Color.parseColor("#333333"));
				volumeTwo.setTextColor(Color.parseColor("#0f89ED"));
				loadTextbook(bean2.getTextBookId());
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.volume_one:
			// Acts only when switching volumes, so tapping the volume already shown sends no
			// request.
			if(!isFirstVolume){
				filterLayout.setVisibility(View.GONE);
				volumeOne.setTextColor(Color.parseColor("#0f89ED"));
				volumeTwo.setTextColor(Color.parseColor("#333333"));
				isFirstVolume = true;
				refreshVolumeTabs();
			}
			break;
		case R.id.volume_two:
			// isFirstVolume is updated before refreshVolumeTabs because that method reads it to
			// choose the textbook to load.
			if(isFirstVolume){
				isFirstVolume = false;
				filterLayout.setVisibility(View.GONE);
				volumeOne.setTextColor(Color.parseColor("#333333"));
				volumeTwo.setTextColor(Color.parseColor("#0f89ED"));
				refreshVolumeTabs();
			}
			break;
		case R.id.menu_button:
			if(menuPopup.isShowing()){
				menuPopup.dismiss();
			}else{
				filterLayout.setVisibility(View.GONE);
				// The popup opens only while MainActivity.currentTab is 0; on other tabs a click
				// just hides the filter bar.
				if(MainActivity.currentTab==0)
					menuPopup.showAtAnchor(menuAnchor);
			}
			break;
		//左侧tab按钮
		case R.id.left_tab:
			if(menuPopup.isShowing())
				menuPopup.dismiss();
			filterLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			if(tabLayout.getVisibility()==View.GONE){
				tabLayout.setVisibility(View.VISIBLE);
			}
			//从右侧面板切换回来时，切换背景并重新加载数据
			if(rightTabSelected){
				tabFrame.setBackgroundResource(R.drawable.tab_layout_bg_right);
				rightTab.setTextColor(Color.parseColor("#FFFFFF"));
				leftTab.setTextColor(Color.parseColor("#333333"));
				// The map reloads only when arriving from the right panel, so repeated taps on the
				// left tab send no new request.
				loadMapModules(prefs.getString("gradeId", null), prefs.getString("subjectId", null), prefs.getString("versionsId", null));
			}
			rightTabSelected = false;
			break;
		//右侧tab按钮
		case R.id.right_tab:
			if(menuPopup.isShowing())
				menuPopup.dismiss();
			// Guarded so that repeated taps on the right tab do not refetch the volumes.
			if(!rightTabSelected){
				filterLayout.setVisibility(View.GONE);
				tabLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
				refreshVolumeTabs();
				rightTabSelected = true;
			}
			break;
			
		//菜单列表中的确定按钮
		case R.id.btn_ensure:
			menuPopup.dismiss();
			// The ids come from prefs, so the menu's list handlers have to save a new selection
			// before this confirm click for it to take effect.
			String gradeId = prefs.getString("gradeId", null);
			String subjectId = prefs.getString("subjectId", null);
			String versionId = prefs.getString("versionsId", null);
			//处于右侧面板时只刷新册别
			if(rightTabSelected){
				// A new selection always opens on the first volume, because the old volume choice
				// may not exist for it.
				isFirstVolume = true;
				refreshVolumeTabs();
				break;
			}
			// On the left panel the confirm click instead loads the latest-study data for the
			// saved selection.
			loadLatestStudy(gradeId, subjectId,versionId);
			break;
		case R.id.back_button:
			searchInput.setText(null);
			filterLayout.setVisibility(View.GONE);
			menuPopup.dismiss();
			mainLayout.setVisibility(View.VISIBLE);
			// Returns from search to whichever panel rightTabSelected names, and drops the old
			// results.
			if(rightTabSelected){
				tabLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.VISIBLE);
			}else{
				tabLayout.setVisibility(View.VISIBLE);
				contentLayout.setVisibility(View.GONE);
			}
			searchLayout.setVisibility(View.GONE);
			if(knowledgeResults!=null)
				knowledgeResults.clear();
			AppUtils.hideKeyboard(getActivity(),searchLayout);
			break;
		case R.id.search_button:
			// The analytics event is logged on every click, even while searchEnabled is false and
			// the page does not open.
			MobclickAgent.onEvent(getActivity(),"enter_search_page");//进入搜索页面
			if(searchEnabled){
				//跳转至搜索页面
				if(menuPopup.isShowing())
					menuPopup.dismiss();
				filterLayout.setVisibility(View.GONE);
				mainLayout.setVisibility(View.GONE);
				tabLayout.setVisibility(View.GONE);
				contentLayout.setVisibility(View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
				// Old results are cleared and the adapter notified so the search page does not
				// show a previous search.
				if(knowledgeResults!=null&&knowledgeResults.size()>0)
					knowledgeResults.clear();
				if(searchAdapter!=null)
					searchAdapter.notifyDataSetChanged();
			}
			break;
		//搜索按钮
		case R.id.btn_search:
			MobclickAgent.onEvent(getActivity(),"search_click");
			String grade = prefs.getString("gradeId", null);
			String subject = prefs.getString("subjectId", null);
			String version = prefs.getString("versionsId", null);
			String keyword = searchInput.getText().toString().trim();
			// A keyword that is empty after trimming only shows a toast and sends no request.
			if(keyword.equals("")){
				ToastUtils.showToast(getActivity(), "请输入要查询的内容", Toast.LENGTH_SHORT);
			}else{
				// Builds the textbook id list for the request. One volume A gives "A," with a
				// trailing comma, and two volumes A and B give "A,B"; with no volumes nothing is
				// sent.
				List<BuyResourceBean> list = dbManager.queryVersionsByGradeSubjectVersion(ResourceList.class, grade, subject, version);
				//判断册别列表的数据
				if(list!=null&&list.size()!=0){
					if(list.size()==1){
						BuyResourceBean bean = list.get(0);
						searchResources(grade, subject, version, bean.getTextBookId()+",", keyword);
					}else{
						BuyResourceBean bean = list.get(0);
						BuyResourceBean bean2 = list.get(1);
						String textbookIds = bean.getTextBookId()+","+bean2.getTextBookId();
						searchResources(grade, subject, version, textbookIds, keyword);
					}
				}
			}
			// Runs for every outcome, including the empty-keyword toast.
			AppUtils.hideKeyboard(getActivity(),searchLayout);
			break;
		default:break;
		}
	}
	
	/**
	 * 搜索知识点
	 */
	private void searchResources(String grade,String subject,String version,String textbooks,String keyword){
		String userid = prefs.getString("userId", null);
		if(AppUtils.isNetworkAvailable(getActivity())){
			// The loading dialog is shown only when a request is actually sent.
			LoadingDialog.showLoading(getActivity());
			Map<String,String> params = new HashMap<String, String>();
			params.put("userId", userid);
			params.put("gradeId", grade);
			params.put("subjectId",subject);
			params.put("versionId", version);
			params.put("searchTextbookId", textbooks);
			params.put("content",keyword);
			HttpManager.getInstance().post(ApiUrls.knowledgeSearchUrl, params, new StudyKnowledgeSearchCallback(this));
		}
	}
	
	/**
	 * 保存用户选择的信息
	 * @param gradeId
	 * @param gradeName
	 * @param subjectId
	 * @param subjectName
	 * @param versionsId
	 * @param versionsName
	 */
	final void saveSelection(String gradeId,String gradeName,String subjectId,String subjectName,String versionsId,String versionsName){
		// All six values go in one commit, which writes synchronously; the version id key is
		// versionsId, matching every read in this class.
		prefsEditor.putString("gradeId", gradeId);
		prefsEditor.putString("gradeName", gradeName);
		prefsEditor.putString("subjectId", subjectId);
		prefsEditor.putString("subjectName", subjectName);
		prefsEditor.putString("versionsId", versionsId);
		prefsEditor.putString("versionsName", versionsName);
		prefsEditor.commit();
	}
	/**
	 * Rebuilds the grade menu from the purchased courses with one bean per distinct grade id,
	 * keeping the first course's textbook and volume. For example, courses g1/A, g1/B and g2/C
	 * give beans g1 (A) and g2 (C). The subject and version lists are emptied.
	 */
	void buildGradeList(List<ResourceList> courses){
		gradeBeans.clear();subjectBeans.clear();versionBeans.clear();
		List<String> ids = new ArrayList<String>();
		for(int i=0;i<courses.size();i++){
			ResourceList course = courses.get(i);
			String gradeId = course.getGradeId();
			BuyResourceBean bean = new BuyResourceBean();
			if(!ids.contains(gradeId)){
				ids.add(gradeId);
				bean.setId(gradeId);
				bean.setName(course.getGradeName());
				bean.setTextBookId(course.getTextBookId());
				bean.setVolumeName(course.getVolumeName());
				bean.setSelectFlag(true);
				gradeBeans.add(bean);
			}
		}
		// The lists are rebuilt on the calling thread, then what 2 goes to uiHandler, where
		// StudyDataHandler handles it.
		uiHandler.sendEmptyMessage(2);
	}
	/**
	 * 为知识点树设置节点点击监听
	 * @param textbookId
	 */
	void setNodeClickListener(final String textbookId){
		// Each call makes a new listener bound to the given textbook id.
		fileAdapter.setNodeClickListener(new StudyNodeClickListener(this,textbookId));
	}
	/**
	 * 加载知识面板中的数据
	 * @param gradeId 选取的年级id
	 * @param subjectId 选取的学科id
	 */
	private void loadLatestStudy(String gradeId,String subjectId,String versionId){
		// Nothing is sent without a network connection; StudyBehaviorCallback receives the ids
		// along with the response.
		if(AppUtils.isNetworkAvailable(getActivity())){
			String userid = prefs.getString("userId", null);
			Map<String,String> params = new HashMap<String, String>();
			params.put("userId", userid);
			params.put("gradeId", gradeId);
			params.put("subjectId", subjectId);
			params.put("versionId", versionId);
			HttpManager.getInstance().post(ApiUrls.latestStudyKPointTextBookInfoUrl, params, new StudyBehaviorCallback(this, gradeId, subjectId,versionId));
		}
	}
	/**
	 * 加载知识地图的数据
	 */
	final void loadMapModules(String gradeId,String subjectId,String versionId){
		// Offline calls send nothing; the response goes to StudyMapModelCallback.
		if(AppUtils.isNetworkAvailable(getActivity())){
			String userid = prefs.getString("userId", null);
			Map<String,String> params = new HashMap<String, String>();
			params.put("userId", userid);
			params.put("gradeId", gradeId);
			params.put("subjectId", subjectId);
			params.put("versionId", versionId);
			HttpManager.getInstance().post(ApiUrls.mapTextBookModuleMasterInfoUrl, params, new StudyMapModelCallback(this));
		}
	}
	/**
	 * Fetches the user's purchased textbooks. The dialog appears only if needLoading is true, and
	 * needLoading is not reset here, so it keeps its value until onTextbookSelected sets it again.
	 */
	private void loadUserCourses(){
		String userid = prefs.getString("userId", null);
		if(AppUtils.isNetworkAvailable(getActivity())){
			if(needLoading)
				LoadingDialog.showLoading(getActivity());
			Map<String,String> params = new HashMap<String, String>();
			params.put("userId", userid);
			//获取课本列表
			HttpManager.getInstance().post(ApiUrls.getResourceUrl, params, new StudyResourceCallback(this));
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("StudyFragment");
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("StudyFragment");
		// A one-shot refresh: the flag is reset whether or not it was set.
		if(needRefresh)
			loadMapModules(prefs.getString("gradeId", null), prefs.getString("subjectId", null), prefs.getString("versionsId", null));
		needRefresh = false;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// prefs is null until onCreate has run and menuPopup until onCreateView has run, hence the
		// null checks.
		if(isVisibleToUser&&prefs!=null)
			loadUserCourses();
		else if(menuPopup!=null)
			menuPopup.dismiss();
	}
	
	TextView gradeLabel;
	TextView subjectLabel;
}
