/*
 * Shows the settings screen: back, logout, clearing the image cache, checking for updates and a
 * voice toggle. `onCreate` builds the logout confirmation dialog with this activity as its click
 * listener. The dialog's cancel and confirm buttons therefore route through the same `onClick` as
 * the screen's own buttons. Confirming logout writes the logged-out state to the `xunzhitu_stu`
 * preferences, closes the main screen and opens login.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.R;
import com.teltevex.xunzhitu_stu.utils.AppConstants;
import com.teltevex.xunzhitu_stu.utils.AppUtils;
import com.teltevex.xunzhitu_stu.utils.CacheManager;
import com.teltevex.xunzhitu_stu.utils.CustomDialogBuilder;
import com.teltevex.xunzhitu_stu.utils.StoragePaths;
import com.teltevex.xunzhitu_stu.utils.update.UpdateManager;

import java.io.File;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built once in `onCreate` and reused each time logout is tapped.
     */
    private Dialog logoutDialog;

    private Handler updateHandler = new SettingUpgradeHandler(this);

    private TextView cacheSizeText;

    private CacheManager cacheManager;

    private Switch voiceSwitch;

    private CustomDialogBuilder dialogBuilder;

    /**
     * The dialog window attributes, with the width changed in `onCreate` and applied again on each
     * show.
     */
    private WindowManager.LayoutParams dialogParams;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_setting_back:
                finish();
                break;
            case R.id.tv_setting_logout:
                logoutDialog.show();
                // The attributes computed in `onCreate` are set on the window after `show()`,
                // giving the dialog its screen-relative width.
                logoutDialog.getWindow().setAttributes(dialogParams);
                break;
            case R.id.tv_setting_clearcache:
                // The cache size label is passed along so the clear operation can update the
                // displayed size.
                cacheManager.clearImageCache(this, cacheSizeText);
                break;
            case R.id.tv_setting_update:
                UpdateManager.start(this, updateHandler);
                break;

            case R.id.dialog_cancel:
                logoutDialog.dismiss();
                break;
            case R.id.okBtn:
                // Logout keeps `loginType` by writing back its current value (default -1). It
                // marks `isLoginOut` and nulls the stored study and grade/subject/version
                // selections.
                SharedPreferences sharedPreferences = this.getSharedPreferences("xunzhitu_stu", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("isLoginOut", true);
                editor.putInt("loginType", sharedPreferences.getInt("loginType", -1));
                editor.putString(AppConstants.lastStudyInfoKey, null);
                editor.putString("gradeId", null);
                editor.putString("gradeName", null);
                editor.putString("subjectId", null);
                editor.putString("subjectName", null);
                editor.putString("versionsId", null);
                editor.putString("versionsName", null);
                editor.putString("versionsName", null);
                // `commit()` writes synchronously, so the login screen started below already sees
                // the cleared values.
                editor.commit();
                // This requires `MainActivity.instance` to be set; it closes the main screen so
                // back navigation cannot return to it after logout.
                MainActivity.instance.finish();
                logoutDialog.dismiss();
                startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);


        String text = "确认要退出账号吗?";
        // This activity is passed as the dialog's click listener, which is why `dialog_cancel` and
        // `okBtn` appear in `onClick`.
        dialogBuilder = new CustomDialogBuilder(this, this);
        logoutDialog = dialogBuilder.buildSimpleDialog(text);
        dialogParams = logoutDialog.getWindow().getAttributes();
        // The dialog is 100 px narrower than the display, e.g. 980 px on a 1080 px-wide screen.
        dialogParams.width = getWindowManager().getDefaultDisplay().getWidth() - 100;

        findViewById(R.id.iv_setting_back).setOnClickListener(this);
        findViewById(R.id.tv_setting_logout).setOnClickListener(this);
        findViewById(R.id.tv_setting_clearcache).setOnClickListener(this);
        findViewById(R.id.tv_setting_update).setOnClickListener(this);

        voiceSwitch = (Switch) findViewById(R.id.switc_voice);
        // Reads `isHaveVoice` from the inherited `share` preferences; a missing key shows voice as
        // on.
        voiceSwitch.setChecked(share.getBoolean("isHaveVoice", true));
        voiceSwitch.setOnCheckedChangeListener(new SettingVoiceCheckListener(this));

        cacheSizeText = (TextView) findViewById(R.id.tv_setting_cache_size);

        // 获取当前版本号
        TextView versionNumText = (TextView) findViewById(R.id.tv_setting_version);
        versionNumText.setText("当前版本:" + AppUtils.getVersionName(this));

        cacheManager = CacheManager.getInstance();

        // An empty folder shows the fixed text "0.00MB"; any other size goes through `formatSize`.
        long size = cacheManager.getFolderSize(new File(StoragePaths.imageDirectory));
        if (size == 0)
            cacheSizeText.setText("0.00MB");
        else {
            cacheSizeText.setText(cacheManager.formatSize(size));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }
}
