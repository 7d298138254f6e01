/*
 * Reloads the owning fragment's subjects each time a broadcast it is registered for arrives; the
 * intent's action and extras are never read.
 */
package com.teltevex.xunzhitu_stu.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WrongTitleReceiver extends BroadcastReceiver {
  final WrongTitleFragent owner;

  WrongTitleReceiver(WrongTitleFragent owner) {
    this.owner = owner;
  }

  @Override public void onReceive(Context context, Intent intent) {
    owner.loadSubjects();
  }
}
