/*
 * Persists the voice switch. Each toggle writes isHaveVoice through BaseActivity.share and mirrors
 * the value in the static MyApplication.voiceEnabled, so running code reads the new setting
 * immediately and the stored value survives a restart.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.teltevex.base.BaseActivity;
import com.teltevex.xunzhitu_stu.Application.MyApplication;

class SettingVoiceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    SettingVoiceCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //操作完后保存到SharedPref
        SharedPreferences.Editor editor = BaseActivity.share.edit();
        if (isChecked) {
            editor.putBoolean("isHaveVoice", true);
            MyApplication.voiceEnabled = true;
        } else {
            editor.putBoolean("isHaveVoice", false);
            MyApplication.voiceEnabled = false;
        }
        // commit writes synchronously on the calling thread; the static flag has already changed
        // by this point.
        editor.commit();
    }
}
