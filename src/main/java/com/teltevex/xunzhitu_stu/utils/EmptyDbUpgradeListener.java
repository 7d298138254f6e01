/*
 * Upgrade callback for the resource database whose onUpgrade body is empty, so a version change
 * runs no migration code.
 */
package com.teltevex.xunzhitu_stu.utils;

import org.xutils.DbManager;

class EmptyDbUpgradeListener implements DbManager.DbUpgradeListener {
	final ResourceDbManager owner;
	EmptyDbUpgradeListener(ResourceDbManager owner)
	{
		this.owner = owner;
	}

	@Override
	public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
	}
}
