package com.teltevex.xunzhitu_stu.utils;

import android.content.Context;

import com.teltevex.xunzhitu_stu.bean.NewBuyResourceBean;
import com.teltevex.xunzhitu_stu.bean.NewResourceList;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * The textbooks the user may study (the NewResourceList table, refilled from the server's list),
 * and the choices drawn from them: the subjects of a grade, the versions of a grade's subject and
 * the volumes of a version, each once, in the server's order. Failures are only printed.
 */
public class DataManager {
	private static DataManager instance = null;
	private DbManager dbManager;

	public static DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager();
		}
		return instance;
	}

	public void init(Context context, String dbName) {
		dbManager = x.getDb(new DbManager.DaoConfig().setDbName(dbName).setDbVersion(1).setAllowTransaction(true));
	}

	/** Replaces the stored textbooks with these. */
	public void saveAll(List<NewResourceList> textbooks) {
		try {
			dbManager.dropTable(NewResourceList.class);
			for (NewResourceList textbook : textbooks) {
				dbManager.save(textbook);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/** id and name: the subject's */
	public List<NewBuyResourceBean> querySubjects(String gradeId) {
		return select(1, gradeId, null, null);
	}

	/** id and name: the version's */
	public List<NewBuyResourceBean> queryVersions(String gradeId, String subjectId) {
		return select(2, gradeId, subjectId, null);
	}

	/** The volumes; id: the textbook's, name: the volume's. A null id matches nothing. */
	public List<NewBuyResourceBean> query(Class<NewResourceList> clazz, String gradeId, String subjectId, String versionId) {
		return select(3, gradeId, subjectId, versionId);
	}

	/** level 1 subjects, 2 versions, 3 volumes: one entry per distinct id, with its first textbook. */
	private List<NewBuyResourceBean> select(int level, String gradeId, String subjectId, String versionId) {
		List<NewBuyResourceBean> beans = new ArrayList<NewBuyResourceBean>();
		try {
			DbManager.Selector<NewResourceList> selector = dbManager.selector(NewResourceList.class).where("gradeId", "=", gradeId);
			if (level > 1) {
				selector.and("subjectId", "=", subjectId);
			}
			if (level > 2) {
				selector.and("versionId", "=", versionId);
			}
			List<NewResourceList> rows = selector.findAll();
			List<String> ids = new ArrayList<String>();
			for (int i = 0; rows != null && i < rows.size(); i++) {
				NewResourceList row = rows.get(i);
				String id = level == 1 ? row.getSubjectId() : level == 2 ? row.getVersionId() : row.getTextBookId();
				if (!ids.contains(id)) {
					ids.add(id);
					NewBuyResourceBean bean = new NewBuyResourceBean();
					bean.setId(id);
					bean.setName(level == 1 ? row.getSubjectName() : level == 2 ? row.getVersionName() : row.getVolumeName());
					bean.setTextBookId(row.getTextBookId());
					bean.setVolumeName(row.getVolumeName());
					beans.add(bean);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return beans;
	}
}
