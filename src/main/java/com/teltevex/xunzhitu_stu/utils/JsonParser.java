/*
 * Turns JSON strings from the server into bean objects with one shared Gson instance. Most methods
 * pass a bean class straight to fromJson. The two ReturnResult methods instead build a generic
 * Type with SimpleParameterizedType, so Gson knows the type of the data field, which erasure would
 * otherwise hide.
 */
package com.teltevex.xunzhitu_stu.utils;

import com.google.gson.Gson;
import com.teltevex.xunzhitu_stu.bean.CourseListBean;
import com.teltevex.xunzhitu_stu.bean.CourseModle;
import com.teltevex.xunzhitu_stu.bean.FeedBackContentBean;
import com.teltevex.xunzhitu_stu.bean.FeedbackDetailBean;
import com.teltevex.xunzhitu_stu.bean.KnowledgSearchBean;
import com.teltevex.xunzhitu_stu.bean.MapDetailBean;
import com.teltevex.xunzhitu_stu.bean.MapModelBean;
import com.teltevex.xunzhitu_stu.bean.ResourceBean;
import com.teltevex.xunzhitu_stu.bean.ReturnResult;
import com.teltevex.xunzhitu_stu.bean.StudyBehaviorBean;
import com.teltevex.xunzhitu_stu.bean.SubjectBean;
import com.teltevex.xunzhitu_stu.bean.TelteVexUserInfo;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 用于解析Json格式的字符串
 */
public class JsonParser {
	
   /**
    * Public and mutable, so every parse method uses whatever Gson this field holds at call time.
    */
   public static Gson gson = new Gson();
   
   public static MapDetailBean parseMapDetail(String json)
   {
	   // As with the other single-class methods, Gson returns null for a null or empty string and
	   // throws JsonSyntaxException on malformed JSON.
	   return gson.fromJson(json, MapDetailBean.class);
   }
   
   public static <T> ReturnResult<T> parseReturnResult(String json,Class<T> responseClass)
   {
	   // Describes ReturnResult<T> at runtime; for example User.class gives ReturnResult<User>.
	   // Passing ReturnResult.class alone would leave Gson to fill the data field with generic
	   // maps.
	   Type responseType = new SimpleParameterizedType(ReturnResult.class, new Class[]{responseClass});
	   return gson.fromJson(json, responseType);
   }
   
   public static MapModelBean parseMapModel(String json)
   {
	   return gson.fromJson(json, MapModelBean.class);
   }
   
   public static <T> ReturnResult<List<T>> parseReturnResultList(String json,Class<T> responseClass)
   {
	   // Nests two parameterized types, List<T> inside ReturnResult. UserInfoResponseHandler
	   // passes User.class to get ReturnResult<List<User>>.
	   Type subType = new SimpleParameterizedType(List.class, new Class[]{responseClass});
	   Type responseType = new SimpleParameterizedType(ReturnResult.class,new Type[]{subType});
	   return gson.fromJson(json, responseType);
   }
   
   public static CourseModle parseCourseModel(String json)
   {
	   return gson.fromJson(json,CourseModle.class);
   }
   
   public static SubjectBean parseSubject(String json)
   {
	   return gson.fromJson(json,SubjectBean.class);
   }
   
   public static FeedBackContentBean parseFeedBackContent(String json)
   {
	   return gson.fromJson(json,FeedBackContentBean.class);
   }
   
   public static ResourceBean parseResource(String json)
   {
	   return gson.fromJson(json,ResourceBean.class);
   }
   
   public static KnowledgSearchBean parseKnowledgeSearch(String json)
   {
	   return gson.fromJson(json,KnowledgSearchBean.class);
   }
   
   public static FeedbackDetailBean parseFeedbackDetail(String json)
   {
	   return gson.fromJson(json,FeedbackDetailBean.class);
   }
   
   public static StudyBehaviorBean parseStudyBehavior(String json)
   {
	   return gson.fromJson(json,StudyBehaviorBean.class);
   }
   
   public static CourseListBean parseCourseList(String json)
   {
	   return gson.fromJson(json,CourseListBean.class);
   }
   
   public static TelteVexUserInfo parseUserInfo(String json)
   {
	   return gson.fromJson(json,TelteVexUserInfo.class);
   }
}
