/*
 * Measures, formats and deletes files under the app's external storage folder, through one shared
 * instance from getInstance. getFolderSize walks a directory tree and formatSize turns the byte
 * total into text. clearImageCache empties the image folder by calling deleteRecursively on each
 * entry, then resets the given size label. Both disk-changing methods first check
 * AppUtils.isSdCardMounted and do nothing when it is false.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存管理类 
 */ 
public class CacheManager {
	private static CacheManager instance = null;
	
	/**
	 * 获取单例对象
	 * @return
	 */
	public static CacheManager getInstance()
	{
		if(instance == null)
		{
			instance = new CacheManager();
		}
		return instance;
	}
	
	/**
	 * 递归求取目录文件大小
	 * @param file
	 * @return
	 */
	public long getFolderSize(File file) {
		// A directory adds its own length() as well as its contents, so the total includes
		// directory entry sizes. A plain file passed in returns 0, because only directories are
		// walked.
		long size = 0;
		if (file == null)
			return 0;
		if (file.isDirectory()) {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isFile()) {
					size = size + fileList[i].length();
				} else if (fileList[i].isDirectory()) {
					size = size + fileList[i].length();
					size = size + getFolderSize(fileList[i]);
				}
			}
		}
		return size;
	}

	/**
	 * 文件大小单位转换
	 * @param size
	 * @return
	 */
	public String formatSize(long size) {
		String fileSizeString = "";
		DecimalFormat df = new DecimalFormat("#.00");
		// Each branch divides by its unit size; for example 1536 bytes gives 1.50KB. The #.00
		// pattern keeps two decimals and prints no leading zero, so 0 bytes shows as .00B.
		if (size < 1024) {
			fileSizeString = df.format((double) size) + "B";
		} else if (size < 1048576) {
			fileSizeString = df.format((double) size / 1024) + "KB";
		} else if (size < 1073741824) {
			fileSizeString = df.format((double) size / 1048576) + "MB";
		} else {
			fileSizeString = df.format((double) size / 1073741824) + "G";
		}
		return fileSizeString;
	}
	
	/**
	 * 确认应用有自己的存储目录
	 * @param context
	 */
	public void ensureAppDirectory(Context context)
	{
		if(AppUtils.isSdCardMounted(context))
		{
			File appFolder = new File(StoragePaths.appDirectory);
			if(!appFolder.exists())
			{
				appFolder.mkdirs();
			}
		}
	}
	
	/**
	 * 清空图片缓存
	 * @param context
	 * @param sizeText
	 */
	public void clearImageCache(Context context,TextView sizeText)
	{
		if(AppUtils.isSdCardMounted(context))
		{
			File folder = new File(StoragePaths.imageDirectory);
			File[] files = folder.listFiles();
			
			if(files == null)
			{
				return;
			}
			
			for(File file:files)
			{
				if(file.exists())
				{
					deleteRecursively(file);
				}
			}
			// The label gets a fixed zero text; the folder size is not measured again.
			sizeText.setText("0.00MB");
			ToastUtils.showToast(context, "缓存已清除", Toast.LENGTH_SHORT);
		}
	}
	
	/**
	 * 递归删除
	 * @param fileOrDic
	 */
	public void deleteRecursively(File fileOrDic)
	{
		// Children are deleted before their directory, because File.delete() only removes an empty
		// directory.
		if(fileOrDic.isFile())
		{
			fileOrDic.delete();
		}else {
			File[] files = fileOrDic.listFiles();
			
			for(File file:files)
			{
				deleteRecursively(file);
			}
			fileOrDic.delete();
		}
	}
}
