/*
 * Holds the app's server endpoint addresses as public mutable static strings that other code reads
 * when it sends a request. Most endpoints are built by appending a path to baseUrl when the class
 * initialises, a few point at separate absolute hosts, and a block of upper-case aliases copies
 * selected endpoints. setBaseUrl rebuilds every baseUrl-derived endpoint and alias from a new root
 * in one pass. Code that reads a field after that call sees the new root, while a string it copied
 * earlier keeps the old one, so the switch should happen before callers cache any address.
 */
package com.teltevex.xunzhitu_stu.utils;

/**
 * No field is final, so any class may reassign one directly; if that field is one setBaseUrl
 * rebuilds, the next setBaseUrl call overwrites the change. baseUrl must stay declared above the
 * fields that concatenate it, because Java rejects a simple-name read of a static field in an
 * earlier initializer as an illegal forward reference.
 */
public class ApiUrls {


    //后台项目根路径

    public static String baseUrl = "http://www.study-portal.example";

    //获取app更新信息路径
    public static String updatedInfoUrl = "http://sl.study-site.example/salestool/getUpdatedInfo.ashx";


    /**
     * Like updatedInfoUrl, downloadUrl, resourceUrl and accountPasswdCheckUrl, this absolute
     * address does not use baseUrl, so setBaseUrl leaves it unchanged.
     */
    public static String lmkdWebUrl = "http://study.cloud-host.example/lmkd-web";
    //程序包下载路径
    public static String downloadUrl = "http://dl.cloud-host.example/";
    //资源路径
    public static String resourceUrl = "http://res.study-site.example/lmkd/";


    //**************************************登录接口URL***************************************************//
    //appplat登录URL
    public static String loginUrl = baseUrl + "/app/authUserRest/appLogin";
    //统一授权平台登录URL
    public static String accountPasswdCheckUrl = "https://usr.cloud-host.example/ptyhzx-uic/rest/v1/users/check/account_passwd_return_loginid";
    //全能框第三方登录
    public static String yunLoginUrl = baseUrl + "/app/authUserRest/yunLogin";
    //第三方登录
    public static String thirdPartyLoginUrl = baseUrl + "/app/authUserRest/appThirdPartyLogin";
    //第三方注册
    public static String thirdPartyRegisterUrl = baseUrl + "/app/authUserRest/appThirdPartyRegister";
    //获取用户最新学习课本知识点信息
    public static String latestStudyKPointTextBookInfoUrl = baseUrl + "/app/studentStudyRest/getUserLatestStudyKPointTextBookInfoRest";
    //验证手机号
    public static String verifyPhoneUrl = baseUrl + "/app/personalMailRest/verifyPhoneNumber";
    //用户注册
    public static String registerUrl = baseUrl + "/app/personalMailRest/userRegister";
    //修改密码
    public static String modifyPasswordUrl = baseUrl + "/app/personalMailRest/modifyPassword";

    //**************************************登录接口URL***************************************************//


    //**************************************报告接口URL***************************************************//
    //我的报告URL
    public static String learnHistoryDescUrl = baseUrl + "/app/reportRest/findLearnHistoryDesc";
    //视频报告URL
    public static String videoInfoUrl = baseUrl + "/app/videoInfoRest/getVideoInfo";
    //我的--任务--连续登陆扫描的天数接口
    public static String continuousLoginDaysUrl = baseUrl + "/app/videoInfoRest/getContinuousLoginDays";
    //部分数据统计
    public static String partStatisticalDataUrl = baseUrl + "/app/authUserRest/getPartStatisticalData";
    //所有数据统计
    public static String allStatisticalDataUrl = baseUrl + "/app/personalMailRest/getAllStatisticalData";
    //点击视屏按钮查看报告接口
    public static String videoReportUrl = baseUrl + "/app/videoInfoRest/getReport";
    //报告科目筛选条件框配置信息URL
    public static String subjectConditionFilterUrl = baseUrl + "/app/reportRest/findSubjectConditionForFilter";
    //所有科目URL
    public static String allSubjectsKpUrl = baseUrl + "/app/personalMailRest/getAllSubjectsKP";
    //用户所有课程学习信息列表接口Uri
    public static String allCourseLearnInfoUrl = baseUrl + "/app/reportRest/findAllCourseLearnInfoList";
    //知识点详细信息（知识点救命包知识点详细信息）URL
    public static String knowledgePointsMasterInfoUrl = baseUrl + "/app/personalMailRest/findKnowledgePointsMasterInfo";
    //添加视频播放信息
    public static String addVideoPlayInfoUrl = baseUrl + "/app/videoInfoRest/addVideoPlayInfo";
    //任务列表
    public static String taskListUrl = baseUrl + "/app/knowledgePointsTaskList/findTaskList";
    //保存用户操作视频日志
    public static String saveUserLogUrl = baseUrl + "/app/authUserRest/saveUserLog";
    //查询随堂练习题
    public static String findPracticeQuestionUrl = baseUrl + "/app/StudentPracticeRest/findPracticeQuestion";
    //上传随堂练习题答案
    public static String uploadAnswerUrl = baseUrl + "/app/StudentPracticeRest/uploadAnswer";
    //获取视频及相关知识点URL
    public static String videoAndRelationKPointsUrl = baseUrl + "/app/videoInfoRest/getVideoAndRelationKPoints";

    //**************************************报告接口URL***************************************************//

    //**************************************我的接口URL***************************************************//

    //修改个人信息
    public static String modifyUserInfoUrl = baseUrl + "/app/personalMailRest/modifyUserInfor";

    //获取反馈列表数据
    public static String getFeedBackUrl = baseUrl + "/app/feedbackQuestionRest/getFeedBack";

    //添加用户反馈
    public static String addFeedBackUrl = baseUrl + "/app/feedbackQuestionRest/addFeedBack";

    //获取反馈详情
    public static String feedBackDetailsUrl = baseUrl + "/app/feedbackQuestionRest/getFeedBackDetails";

    //获取是否有新的应答
    public static String newFeedBackFlagUrl = baseUrl + "/app/feedbackQuestionRest/getNewFeedBackFlag";

    //使用input控件上传图片
    public static String uploadImgUrl = baseUrl + "/app/feedbackQuestionRest/uploadImg";

    //获取扫一扫获取的信息
    public static String getResourceUrl = baseUrl + "/app/studentStudyRest/getResource";

    //知识点搜索
    public static String knowledgeSearchUrl = baseUrl + "/app/studentStudyRest/getknowledgeSearch";

    //获取课程章节信息
    public static String courseChapterInfoListUrl = baseUrl + "/app/learnRest/findCourseChapterInfoList";

    //根据课程id获取模块关系列表信息
    public static String mapTextBookModuleMasterInfoUrl = baseUrl + "/app/studentStudyRest/getMapTextBookModuleMasterInfo";


    //根据模块id获取模块知识点关系表信息
    public static String moduleContainKPointsRelationInfoUrl = baseUrl + "/app/studentStudyRest/getModuleContainKPointsRelationInfo";


    //个人信息上传头像至服务器
    public static String uploadImageUrl = baseUrl + "/app/personalMailRest/uploadImage";

    //获取错题本各个课程科目
    public static String errorSubjectListUrl = baseUrl + "/app/wrongQuestion/getErrorSubjectList";

    //获取科目错题
    public static String errorExerciseListUrl = baseUrl + "/app/wrongQuestion/getErrorExerciseList";
    //删除错题
    public static String deleteErrorExerciseUrl = baseUrl + "/app/wrongQuestion/deleteErrorExercise";
    //**************************************我的接口URL***************************************************//

    // *************************************课本学习相关url接口*********************************//

    //获取模块知识点关系接口
    public static String moduleKPointsRelationUrl = baseUrl + "/app/studentStudyRest/getModuleContainKPointsRelationInfo";

    //获取用户最新课本学习进度
    public static String latestStudyTextBookUrl = baseUrl + "/app/studentStudyRest/getUserLatestStudyKPointTextBookInfoRest";

    //用户拥有的课程学习状态
    public static String userOwnTextBooksUrl = baseUrl + "/app/studentStudyRest/getUserOwnTextBooksInfo";

    // ************************************课本学习相关url接口结束********************************//

    // Endpoints of the screens from other versions: each names the endpoint above that does the
    // same job; the last three have none.
    public static String ALL_COURSES = allCourseLearnInfoUrl;
    /**
     * Each alias holds the string its source field had at the moment of assignment, not a link to
     * that field. Reassigning subjectConditionFilterUrl alone leaves SUBJECTS on the old address,
     * which is why setBaseUrl reassigns both.
     */
    public static String SUBJECTS = subjectConditionFilterUrl;
    public static String LOGIN_DAYS = continuousLoginDaysUrl;
    public static String REPORT_URL = videoReportUrl;
    public static String SEARCH = knowledgeSearchUrl;
    public static String TEXTBOOK = courseChapterInfoListUrl;
    public static String TEXTBOOK_RESOURCES = mapTextBookModuleMasterInfoUrl;
    public static String GRADE_LIST = getResourceUrl;
    /**
     * These three are concatenated from baseUrl directly, and setBaseUrl rebuilds them from its
     * argument in the same way, since no other field holds their paths.
     */
    public static String CHANGE_GRADE = baseUrl + "/app/personalMailRest/changeGrade";
    public static String USER_INFO = baseUrl + "/app/authUserRest/getUserInfo";
    public static String LOGIN_HISTORY = baseUrl + "/app/videoInfoRest/getLoginHistory";


    //将整个请求的路径修改

    public static void setBaseUrl(String baseUrl) {
        // The parameter shadows the static field, so every baseUrl in this method is the argument,
        // and the field baseUrl itself keeps its initial value; ApiUrls.baseUrl read after this
        // call still gives the old root. The argument is appended exactly as given. For a root R,
        // loginUrl becomes R + "/app/authUserRest/appLogin", so a root ending in "/" yields
        // "//app/...". A null argument yields strings starting with "null/app/", because Java
        // concatenation renders null that way.
        loginUrl = baseUrl + "/app/authUserRest/appLogin";
        yunLoginUrl = baseUrl + "/app/authUserRest/yunLogin";
        thirdPartyLoginUrl = baseUrl + "/app/authUserRest/appThirdPartyLogin";
        thirdPartyRegisterUrl = baseUrl + "/app/authUserRest/appThirdPartyRegister";
        latestStudyKPointTextBookInfoUrl = baseUrl + "/app/studentStudyRest/getUserLatestStudyKPointTextBookInfoRest";

        verifyPhoneUrl = baseUrl + "/app/personalMailRest/verifyPhoneNumber";

        registerUrl = baseUrl + "/app/personalMailRest/userRegister";

        modifyPasswordUrl = baseUrl + "/app/personalMailRest/modifyPassword";

        learnHistoryDescUrl = baseUrl + "/app/reportRest/findLearnHistoryDesc";

        videoInfoUrl = baseUrl + "/app/videoInfoRest/getVideoInfo";

        continuousLoginDaysUrl = baseUrl + "/app/videoInfoRest/getContinuousLoginDays";

        partStatisticalDataUrl = baseUrl + "/app/authUserRest/getPartStatisticalData";

        allStatisticalDataUrl = baseUrl + "/app/personalMailRest/getAllStatisticalData";

        videoReportUrl = baseUrl + "/app/videoInfoRest/getReport";

        subjectConditionFilterUrl = baseUrl + "/app/reportRest/findSubjectConditionForFilter";
        allSubjectsKpUrl = baseUrl + "/app/personalMailRest/getAllSubjectsKP";
        allCourseLearnInfoUrl = baseUrl + "/app/reportRest/findAllCourseLearnInfoList";

        knowledgePointsMasterInfoUrl = baseUrl + "/app/personalMailRest/findKnowledgePointsMasterInfo";

        addVideoPlayInfoUrl = baseUrl + "/app/videoInfoRest/addVideoPlayInfo";

        taskListUrl = baseUrl + "/app/knowledgePointsTaskList/findTaskList";

        saveUserLogUrl = baseUrl + "/app/authUserRest/saveUserLog";

        findPracticeQuestionUrl = baseUrl + "/app/StudentPracticeRest/findPracticeQuestion";

        uploadAnswerUrl = baseUrl + "/app/StudentPracticeRest/uploadAnswer";

        videoAndRelationKPointsUrl = baseUrl + "/app/videoInfoRest/getVideoAndRelationKPoints";

        modifyUserInfoUrl = baseUrl + "/app/personalMailRest/modifyUserInfor";

        getFeedBackUrl = baseUrl + "/app/feedbackQuestionRest/getFeedBack";

        addFeedBackUrl = baseUrl + "/app/feedbackQuestionRest/addFeedBack";

        feedBackDetailsUrl = baseUrl + "/app/feedbackQuestionRest/getFeedBackDetails";

        newFeedBackFlagUrl = baseUrl + "/app/feedbackQuestionRest/getNewFeedBackFlag";

        uploadImgUrl = baseUrl + "/app/feedbackQuestionRest/uploadImg";

        getResourceUrl = baseUrl + "/app/studentStudyRest/getResource";

        knowledgeSearchUrl = baseUrl + "/app/studentStudyRest/getknowledgeSearch";

        courseChapterInfoListUrl = baseUrl + "/app/learnRest/findCourseChapterInfoList";

        mapTextBookModuleMasterInfoUrl = baseUrl + "/app/studentStudyRest/getMapTextBookModuleMasterInfo";

        moduleContainKPointsRelationInfoUrl = baseUrl + "/app/studentStudyRest/getModuleContainKPointsRelationInfo";

        uploadImageUrl = baseUrl + "/app/personalMailRest/uploadImage";

        errorSubjectListUrl = baseUrl + "/app/wrongQuestion/getErrorSubjectList";

        errorExerciseListUrl = baseUrl + "/app/wrongQuestion/getErrorExerciseList";
        deleteErrorExerciseUrl = baseUrl + "/app/wrongQuestion/deleteErrorExercise";

        // This path equals moduleContainKPointsRelationInfoUrl's, and the field two lines below
        // repeats latestStudyKPointTextBookInfoUrl's path; both pairs are rebuilt from the same
        // argument, so they stay equal after this call.
        moduleKPointsRelationUrl = baseUrl + "/app/studentStudyRest/getModuleContainKPointsRelationInfo";

        latestStudyTextBookUrl = baseUrl + "/app/studentStudyRest/getUserLatestStudyKPointTextBookInfoRest";

        // A new field that concatenates baseUrl needs a matching line in this method, otherwise it
        // keeps pointing at the old root after a switch.
        userOwnTextBooksUrl = baseUrl + "/app/studentStudyRest/getUserOwnTextBooksInfo";

        // The aliases must be assigned after the endpoints they copy. If this block moved above
        // those assignments, the aliases would receive the old-root strings.
        ALL_COURSES = allCourseLearnInfoUrl;
        SUBJECTS = subjectConditionFilterUrl;
        LOGIN_DAYS = continuousLoginDaysUrl;
        REPORT_URL = videoReportUrl;
        SEARCH = knowledgeSearchUrl;
        TEXTBOOK = courseChapterInfoListUrl;
        TEXTBOOK_RESOURCES = mapTextBookModuleMasterInfoUrl;
        GRADE_LIST = getResourceUrl;
        CHANGE_GRADE = baseUrl + "/app/personalMailRest/changeGrade";
        USER_INFO = baseUrl + "/app/authUserRest/getUserInfo";
        LOGIN_HISTORY = baseUrl + "/app/videoInfoRest/getLoginHistory";
    }
}
