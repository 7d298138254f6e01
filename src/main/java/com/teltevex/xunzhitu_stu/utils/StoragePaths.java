/*
 * Fixed paths under a xunzhitu_stu folder on external storage, computed once when the class loads:
 * the app folder, its images folder and two update-file paths.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.os.Environment;

public class StoragePaths {
	  public static final String appDirectory         =Environment.getExternalStorageDirectory().getAbsolutePath()+"/xunzhitu_stu";
	  public static final String imageDirectory       =appDirectory+"/images/";
	  public static final String patchFilePath        =appDirectory+"/apk.patch";
	  public static final String newApkPath           =appDirectory+"/new.apk";
}
