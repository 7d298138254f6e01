/*
 * Process-wide setup that runs when the app starts. It configures the image loader and a shared
 * set of display options, then initializes the xUtils framework. It derives a channel suffix from
 * manifest meta-data and reads the sound preference into voiceEnabled before creating the
 * SoundPlayer singleton. Screens read these results through static fields, which hold meaningful
 * values only after onCreate has finished.
 */
package com.teltevex.xunzhitu_stu.Application;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.utils.SoundPlayer;

import org.xutils.x;

public class MyApplication extends Application {

	public static boolean voiceEnabled = true;
	public static Context appContext;
	public static DisplayImageOptions imageOptions;
	// suffix that depends on the distribution channel
	public static String channelSuffix = "";

	/**
	 * Compares the UMENG_CHANNEL manifest meta-data with channel string resources. Several
	 * channels, and any value that matches none of them, give an empty suffix. Only
	 * NameNotFoundException is caught, and then the suffix keeps its initial empty value.
	 */
	private void readUmengChannel() {
		try {
			String channel = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA).metaData
					.getString("UMENG_CHANNEL");
			if (channel.equals(getResources().getString(R.string.channel_360))) {
				channelSuffix = "_360";
			} else if (channel.equals(getResources().getString(
					R.string.channel_baidu))) {
				channelSuffix = "_baidu";
			} else if (channel.equals(getResources().getString(
					R.string.channel_official))) {
				channelSuffix = "";
			} else if (channel.equals(getResources().getString(
					R.string.channel_wandoujia))) {
				channelSuffix = "_wandoujia";
			} else if (channel.equals(getResources().getString(
					R.string.channel_weixin))) {
				channelSuffix = "";
			} else if (channel.equals(getResources().getString(
					R.string.channel_yingyongbao))) {
				channelSuffix = "_yingyongbao";
			} else {
				channelSuffix = "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(3)
				.threadPriority(3)
				.memoryCacheSize(1500000)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.memoryCache(new WeakMemoryCache())
				.build();
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		initImageLoader(appContext);
		// Images are cached in memory and on disk, rotated by their EXIF data and subsampled by an
		// integer factor to fit the view. They are decoded as RGB_565 at 2 bytes per pixel, so a
		// 1000x1000 image takes 2,000,000 bytes instead of 4,000,000 with ARGB_8888. The fade-in
		// has zero duration.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				// 设置下载的图片是否缓存在Disk盘中
				.cacheOnDisk(true)
				.considerExifParams(true)
				// 设置图片的解码类型
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.delayBeforeLoading(0)
				//设置显示图片之前先清空ImageView，避免复用时出现的残影
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(0)).build();
		x.Ext.init(this);
		x.Ext.setDebug(true);
		this.readUmengChannel();

		// Defaults to true when the key has never been written, so sound starts on for a fresh
		// install.
		voiceEnabled = getSharedPreferences("", Context.MODE_PRIVATE).getBoolean("isHaveVoice",
				true);
		SoundPlayer.getInstance(getApplicationContext());
	}
}
