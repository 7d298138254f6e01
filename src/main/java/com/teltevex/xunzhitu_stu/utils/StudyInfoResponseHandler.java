/*
 * Handles the latest-study lookup that ends the login flow. On code 1 with at least one record, it
 * opens MapModelDetailActivtiy for the first record and finishes the current Activity. In every
 * other case, including a failed request, it calls goToMain.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.app.Activity;
import android.content.Intent;

import com.teltevex.xunzhitu_stu.activity.MapModelDetailActivtiy;
import com.teltevex.xunzhitu_stu.bean.ModuleData;
import com.teltevex.xunzhitu_stu.bean.StudyBehaviorBean;
import com.teltevex.xunzhitu_stu.bean.StudyInfo;

import java.util.List;

class StudyInfoResponseHandler implements ResponseListener {
	final LoginManager owner;
	
	StudyInfoResponseHandler(LoginManager owner)
	{
		this.owner = owner;
	}

    @Override
    public void onFailure(String errorMsg) {
        owner.goToMain();
    }

	@Override
	public void onSuccess(String result) {
		StudyBehaviorBean bean = JsonParser.parseStudyBehavior(result);
		
		if(bean.getCode() == 1) //寻址成功
		{
			List<StudyInfo> studyInfos = bean.getData();
			
			if(studyInfos == null || studyInfos.size() == 0)
			{
				owner.goToMain();
			}else{
				// Only the first record is used. It supplies the module code and textbook id, and
				// the image path and name are set to null.
				StudyInfo studyInfo = studyInfos.get(0);
				
				ModuleData mapModel = new ModuleData();
				mapModel.setKnowledgePointCode(studyInfo.getKnowledgePointModuleCode());
				mapModel.setTextBookId(studyInfo.getTextBookId());
				mapModel.setKnowledgePointImgPath(null);
				mapModel.setKnowledgePointName(null);
				
				//直接跳转至图谱详情
				Intent intent = new Intent(owner.context,MapModelDetailActivtiy.class);
				// This path does not call goToMain, so the preference write there does not run
				// here.
				intent.putExtra("MapDetailBean", mapModel);
				owner.context.startActivity(intent);
				
				//结束当前活动
				((Activity)owner.context).finish();
			}
		}else{  //寻址失败，直接进入主界面
			owner.goToMain();
		}
	}
}
