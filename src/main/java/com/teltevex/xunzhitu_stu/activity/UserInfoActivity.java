/*
 * Shows the signed-in user's profile from the "xunzhitu_stu" preferences and lets the user change
 * avatar, sex, name and password. onCreate opens the preferences before loadUserInfo reads them
 * and wires every row to onClick. One choice dialog serves both avatar and sex, and pickMode tells
 * onClick which meaning its two buttons carry. An avatar goes from camera or album to the system
 * crop screen, then through compression to a Base64 upload, each step returning through
 * onActivityResult; sex changes are posted at once, and name edits come back under request code 0.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.fragment.MyFragent;
import com.teltevex.xunzhitu_stu.utils.ApiUrls;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.CustomDialogBuilder;
import com.teltevex.xunzhitu_stu.utils.HttpManager;
import com.teltevex.xunzhitu_stu.utils.ImageFileManager;
import com.teltevex.xunzhitu_stu.utils.LoadingDialog;
import com.teltevex.xunzhitu_stu.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	private CustomDialogBuilder dialogBuilder;
	private Dialog choiceDialog;
	private ImageFileManager imageFileManager;
	private Uri imageUri;

	// 页面请求码
	private final int cameraRequest = 1;
	/**
	 * Album and crop request codes; these, cameraRequest and the name editor's 0 must stay
	 * distinct, because onActivityResult switches on them.
	 */
	private final int albumRequest = 2;
	private final int cropRequest = 3;

	// 标识
	private int pickMode = 0;
	/**
	 * Read from preferences in loadUserInfo; the value 1 hides the password row and turns a
	 * password tap into a toast instead of opening PassWordActivity.
	 */
	private int loginType;// 登录类型

	// 用户属性
	private String realName;
	private View passwordDivider;
	private TextView nameView;
	TextView sexView;
	ImageView avatarView;
	private RelativeLayout passwordLayout;

	/**
	 * Fills the views from cached preferences, not from the server, so the screen shows whatever
	 * was last stored. A missing userSex falls back to 0, which shows as 男, and any value other
	 * than 0 or 1 shows 未设置. A missing icon leaves the avatar view as the layout defines it.
	 */
	private void loadUserInfo() {
		String loginName = prefs.getString("loginName", null);
		realName = prefs.getString("realName", null);
		int userSex = prefs.getInt("userSex", 0);
		String icon = prefs.getString("icon", null);
		loginType = prefs.getInt("loginType", 0);

		TextView loginNameView = (TextView) findViewById(R.id.userinfo_loginname);
		nameView = (TextView) findViewById(R.id.userinfo_username);
		sexView = (TextView) findViewById(R.id.userinfo_usersex);
		avatarView = (ImageView) findViewById(R.id.user_avatar);

		// 设置监听器
		findViewById(R.id.user_info_finish_edit).setOnClickListener(this);
		findViewById(R.id.user_info_avatar_setting).setOnClickListener(this);
		findViewById(R.id.user_info_name_setting).setOnClickListener(this);
		findViewById(R.id.user_info_sex_setting).setOnClickListener(this);
		passwordLayout = (RelativeLayout) findViewById(R.id.user_info_password_setting);
		passwordLayout.setOnClickListener(this);
		passwordDivider = findViewById(R.id.user_info_password_divider);
		// INVISIBLE rather than GONE keeps the row's space in the layout.
		if (loginType == 1) {// QQ登录时不显示密码设置
			passwordLayout.setVisibility(View.INVISIBLE);
			passwordDivider.setVisibility(View.INVISIBLE);
		} else {
			passwordLayout.setVisibility(View.VISIBLE);
			passwordDivider.setVisibility(View.VISIBLE);
		}

		// sex显示
		if (userSex == 0) {
			sexView.setText("男");
		} else if (userSex == 1) {
			sexView.setText("女");
		} else {
			sexView.setText("未设置");
		}

		// loginName显示
		if (loginName != null) {
			loginNameView.setText(loginName);
		}

		// name显示
		if (realName != null) {
			nameView.setText(realName);
		} else {
			nameView.setText("未设置");
		}

		// icon显示
		if (icon != null) {
			AppUtils.displayRoundedImage(avatarView, icon);
		}
	}

	// 用户头像裁剪
	private void startCrop(Uri imageUri) {
		// Crop request with a 1:1 frame and 100x100 output, returning the bitmap in the result.
		// The result arrives under request code cropRequest.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100); // 输出图片大小
		intent.putExtra("outputY", 100);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.PNG.toString());// 图片格式
		intent.putExtra("return-data", true);
		startActivityForResult(intent, cropRequest);
	}

	// 用户性别更新
	public void updateSex(final String sex) {
		// Offline the call does nothing and shows no message. The chosen value is also handed to
		// UserSexLoadCallback with the reply; the sex text is not changed here.
		if (AppUtils.isNetworkAvailable(this)) {
			String userId = prefs.getString("userId", null);
			// Nothing in this class closes the loading dialog; that is left to the callback.
			LoadingDialog.showLoading(this);

			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", userId);
			params.put("userSex", sex);

			HttpManager.getInstance().post(ApiUrls.modifyUserInfoUrl, params,
					new UserSexLoadCallback(this, sex));
		}
	}

	// 用户头像上传
	public void uploadAvatar(String imagePath) {
		// Sends the file's content, Base64-encoded, under the "file" key. Offline this does nothing
		// and shows no message.
		if (AppUtils.isNetworkAvailable(this)) {
			String userId = prefs.getString("userId", null);
			LoadingDialog.showLoading(this);

			Map<String, String> param = new HashMap<String, String>();
			param.put("userId", userId);
			param.put("file", imageFileManager.encodeBase64(imagePath));

			HttpManager.getInstance().post(ApiUrls.uploadImageUrl, param,
					new UserHeadLoadCallback(this));
		}
	}

	/**
	 * Only results that carry an intent are handled; a cancelled pick that returns none is
	 * ignored. A camera or album result is written to a file whose Uri feeds startCrop, and the
	 * crop result is compressed, saved and uploaded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {

			switch (requestCode) {

			case cameraRequest:
				// ACTION_IMAGE_CAPTURE without an output Uri returns a small preview bitmap in the
				// "data" extra, and that preview is what gets saved and cropped.
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap bitmap = (Bitmap) extras.getParcelable("data");
					imageUri = imageFileManager.saveBitmap(bitmap);
					startCrop(imageUri);
				}
				break;

			case albumRequest:
				// The picked content Uri is decoded and written back out, so the crop intent
				// always gets a Uri produced by imageFileManager rather than the gallery's own.
				Bitmap photoImage = imageFileManager.decodeUri(this, data.getData());
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = false;
				imageUri = imageFileManager.saveBitmap(photoImage);
				startCrop(imageUri);
				break;

			case cropRequest:
				// The crop asked for return-data, so the cropped bitmap is the "data" extra.
				Bitmap cropedImage = (Bitmap) data.getParcelableExtra("data");
				BitmapFactory.Options cropedOpts = new BitmapFactory.Options();
				cropedOpts.inJustDecodeBounds = false;
				Bitmap compressImage = imageFileManager.compressBitmap(cropedImage);// 压缩图片尺寸
				String imagePath = imageFileManager.saveBitmapToFile(compressImage);
				uploadAvatar(imagePath);
				break;

			// Request code 0 is the name editor started from onClick; the new name is reread from
			// the "realName" preference rather than taken from the returned intent.
			case 0:
				String name = prefs.getString("realName", null);

				// name显示
				if (name != null) {
					nameView.setText(name);
				} else {
					nameView.setText("未设置");
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Handles the screen's rows and the choice dialog's buttons. The two dialog buttons depend on
	 * pickMode: in avatar mode (0) takePhotoBtn opens the album picker and selectFromGalleryBtn
	 * opens the camera; in sex mode (1) they send "0" and "1", the values loadUserInfo shows as 男
	 * and 女. Each of them, and cancelBtn, dismisses the dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_info_finish_edit:
			// 返回我的tab页
			Intent intent = new Intent(UserInfoActivity.this, MyFragent.class);
			// Result code 1 with an intent naming MyFragent; onKeyDown returns the same result on
			// back.
			setResult(1, intent);
			finish();
			break;
		case R.id.user_info_avatar_setting:
			pickMode = 0;
			choiceDialog = dialogBuilder.buildConfirmDialog("从手机相册获取", "拍照");
			choiceDialog.show();
			break;
		case R.id.user_info_name_setting:
			Intent intentUserName = new Intent(UserInfoActivity.this,
					EditNameActivity.class);
			// The extra key is spelled "usetName"; the editor must read exactly that key.
			intentUserName.putExtra("usetName", realName);
			startActivityForResult(intentUserName, 0);
			break;
		case R.id.user_info_sex_setting:
			pickMode = 1;
			choiceDialog = dialogBuilder.buildConfirmDialog("男", "女");
			choiceDialog.show();
			break;
		case R.id.user_info_password_setting:
			if (loginType == 1) {
				ToastUtils.showToast(UserInfoActivity.this, "QQ登录不支持修改头像",
						Toast.LENGTH_SHORT);
			} else {
				startActivity(new Intent(UserInfoActivity.this,
						PassWordActivity.class));
			}
			break;
		case R.id.takePhotoBtn:
			if (pickMode == 0) {
				// 相册选择图片
				Intent choiceIntent = new Intent(Intent.ACTION_GET_CONTENT);
				choiceIntent.setType("image/*");
				startActivityForResult(choiceIntent, albumRequest);
			} else {
				updateSex("0");
			}
			choiceDialog.dismiss();
			break;
		case R.id.selectFromGalleryBtn:
			if (pickMode == 0) {
				// 拍照获取图片
				Intent imageIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(imageIntent, cameraRequest);
			} else {
				updateSex("1");
			}
			choiceDialog.dismiss();
			break;
		case R.id.cancelBtn:
			choiceDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * The preferences must be opened before loadUserInfo, which reads them right away. The dialog
	 * builder is given this activity as its listener, and onClick handles the dialog's button ids.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);

		prefs = getSharedPreferences("xunzhitu_stu", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		imageFileManager = ImageFileManager.getInstance();
		dialogBuilder = new CustomDialogBuilder(UserInfoActivity.this, this);
		
		// 用户信息加载
		loadUserInfo();
	}

	/**
	 * Back behaves like the finish button. false is returned for every key, so no key, back
	 * included, is reported as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回我的tab页
			Intent intent = new Intent(UserInfoActivity.this, MyFragent.class);
			setResult(1, intent);
			finish();
		}
		return false;
	}

	/**
	 * Page-end analytics, paired with onPageStart in onResume, both keyed by the class's simple
	 * name.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

}
