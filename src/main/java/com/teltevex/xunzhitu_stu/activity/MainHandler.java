/*
 * Reloads the main activity's user data for every message it receives, whatever its what value.
 */
package com.teltevex.xunzhitu_stu.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {

	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.loadUserData();
	}

}
