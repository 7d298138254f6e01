/*
 * Queries and fills the ResourceList table through an xUtils DbManager owned by one lazily created
 * instance; openDb must run first to set dbManager. Each query filters rows by grade, and
 * optionally by subject and version. It orders them by pro descending and copies their fields into
 * BuyResourceBean items. Depending on the method, it keeps one item per subject, one per version,
 * or every row. Database errors are printed, and the list built so far is returned.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.content.Context;

import com.teltevex.xunzhitu_stu.bean.BuyResourceBean;
import com.teltevex.xunzhitu_stu.bean.ResourceList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class ResourceDbManager {
	private static ResourceDbManager instance = null;
	private DbManager dbManager;
	
	public static ResourceDbManager getInstance()
	{
		if(instance == null)
		{
			instance = new ResourceDbManager();
		}
		return instance;
	}
	
	/**
	 * 根据年级Id查询购买的资源，每个科目只取一条
	 * @param gradeId
	 * @return
	 */
	public List<BuyResourceBean> queryBuyResourcesByGrade(Class<ResourceList> clazz,String gradeId)
	{
		// Starts empty but becomes null when the grade has no rows; an unopened database returns
		// the empty list instead.
		List<BuyResourceBean> buyResourceBeans = new ArrayList<BuyResourceBean>();
		
		try {
			if(dbManager != null)
			{
				//判断当前学科是否已添加到列表中
				List<String> subjectIds = new ArrayList<String>();
				
				// Because rows arrive sorted by pro descending, the first row seen for each
				// subject, the one with the highest pro, is the one kept. For example, rows for
				// subjects A, A, B give two items.
				List<ResourceList> resourceLists = dbManager.selector(ResourceList.class).where("gradeId","=", gradeId).orderBy("pro", true).findAll();
				
				if(resourceLists == null || resourceLists.size() == 0)
				{
					buyResourceBeans = null;
				}else{
					for(int i = 0; i < resourceLists.size(); i++)
					{
						ResourceList resourceList = resourceLists.get(i);
						String subjectId = resourceList.getSubjectId();
						
						//当前学科已存在直接忽略此次循环
						if(subjectIds.contains(subjectId))
						{
							continue;
						}else{
							subjectIds.add(subjectId);
							
							BuyResourceBean buyResourceBean = new BuyResourceBean();
							// The item id and name come from the subject, while volume and
							// textbook fields come from that first row.
							buyResourceBean.setId(subjectId);
							buyResourceBean.setName(resourceList.getSubjectName());
							buyResourceBean.setVolume(resourceList.getVolume());
							buyResourceBean.setTextBookId(resourceList.getTextBookId());
							buyResourceBean.setVolumeName(resourceList.getVolumeName());
							
							buyResourceBeans.add(buyResourceBean);
						}
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return buyResourceBeans;
	}
	
	/**
	 * 根据年级，学科，版本，查询上下册
	 * @param clazz
	 * @param gradeId
	 * @param subjectId
	 * @param versionId
	 * @return
	 */
	public List<BuyResourceBean> queryVersionsByGradeSubjectVersion(Class<ResourceList> clazz,String gradeId,String subjectId,String versionId)
	{
		List<BuyResourceBean> buyResourceBeans = new ArrayList<BuyResourceBean>();
		
		try {
				// Every matching row becomes one item whose id is the version id, so several
				// volumes of one version give items that share an id.
				List<ResourceList> resourceLists = dbManager.selector(ResourceList.class).where("gradeId","=", gradeId).and("subjectId", "=", subjectId).and("versionId", "=", versionId).orderBy("pro", true).findAll();
				
				// When no rows match, the list is returned empty rather than null.
				if(resourceLists != null && resourceLists.size() != 0)
				{
					for(int i = 0; i < resourceLists.size(); i++)
					{
						ResourceList resourceList = resourceLists.get(i);
						
						BuyResourceBean buyResourceBean = new BuyResourceBean();
						buyResourceBean.setId(resourceList.getVersionId());
						buyResourceBean.setName(resourceList.getVersionName());
						buyResourceBean.setVolume(resourceList.getVolume());
						buyResourceBean.setTextBookId(resourceList.getTextBookId());
						buyResourceBean.setVolumeName(resourceList.getVolumeName());
						
						buyResourceBeans.add(buyResourceBean);
					}
				}
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return buyResourceBeans;
	}
	
	/**
	 * 根据年级Id，科目Id,查询购买的资源。并查出每个科目的可选版本信息
	 * @param clazz
	 * @param gradeId
	 * @param subjectId
	 * @param buyResourceBeans
	 * @return
	 */
	public List<BuyResourceBean> queryBuyResourcesBySubject(Class<ResourceList> clazz,String gradeId,String subjectId,List<BuyResourceBean> buyResourceBeans)
	{
		// Items are appended to the caller's list, which must not be null, and that same list is
		// returned.
		try {
			if(dbManager != null)
			{
				//判断当前版本是否已添加到列表中
				List<String> versions = new ArrayList<String>();
				
				List<ResourceList> resourceLists = dbManager.selector(ResourceList.class).where("gradeId","=", gradeId).and("subjectId", "=", subjectId).orderBy("pro", true).findAll();
				
				// A null result skips the loop; an empty one adds nothing.
				if(resourceLists != null)
				{
					for(int i = 0; i < resourceLists.size(); i++)
					{
						ResourceList resourceList = resourceLists.get(i);
						// Only the first row for each version id is kept, so two volumes of one
						// version yield one item carrying the first row's volume.
						String version = resourceList.getVersionId();
						
						//当前版本已存在直接忽略此次循环
						if(versions.contains(version))
						{
							continue;
						}else{
							BuyResourceBean buyResourceBean = new BuyResourceBean();
							
							versions.add(version);
							
							buyResourceBean.setId(resourceList.getVersionId());
							buyResourceBean.setName(resourceList.getVersionName());
							buyResourceBean.setVolume(resourceList.getVolume());
							buyResourceBean.setTextBookId(resourceList.getTextBookId());
							buyResourceBean.setVolumeName(resourceList.getVolumeName());
							
							buyResourceBeans.add(buyResourceBean);
						}
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return buyResourceBeans;
	}
	
	public void openDb(Context context,String dbName)
	{
		// The database opens at version 1 with transactions allowed. The empty upgrade listener
		// means a version change runs no migration code.
		DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
		.setDbName(dbName)
		.setDbVersion(1)
		.setAllowTransaction(true)
		.setDbUpgradeListener(new EmptyDbUpgradeListener(this));
		// Each call replaces dbManager, so later calls use the most recently opened database name.
		dbManager = x.getDb(daoConfig);
	}
	
	public <T> void save(T data)
	{
		try {
			// A null item or an unopened database is ignored without any message.
			if(dbManager != null && data != null)
			{
				dbManager.save(data);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public <T> void dropResourceTable()
	{
		if(dbManager != null)
		{
			try {
				// Only the ResourceList table is dropped; errors are printed, not thrown.
				dbManager.dropTable(ResourceList.class);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
}
