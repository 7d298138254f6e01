/*
 * Loads five sound resources into one SoundPool, keyed by the integers 1, 2, 5, 6 and 7, and plays
 * them by key unless MyApplication.voiceEnabled is false. getInstance creates the player on first
 * use and keeps the context from that call; contexts passed later are ignored.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.teltevex.xunzhitu_stu.Application.MyApplication;
import com.teltevex.xunzhitu_stu.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * Play app sounds
 */
public class SoundPlayer {
  private Map<Integer, Integer> soundIds;
  private SoundPool soundPool;
  private Context context;

  private static SoundPlayer instance;

  private SoundPlayer(Context context) {
    this.context = context;
    soundIds = new TreeMap<Integer, Integer>();
    soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
    soundIds.put(1, soundPool.load(context, R.raw.beep_lo, 1));
    soundIds.put(2, soundPool.load(context, R.raw.beep, 1));
    soundIds.put(5, soundPool.load(context, R.raw.buzzer, 1));
    soundIds.put(6, soundPool.load(context, R.raw.beep_low, 1));
    soundIds.put(7, soundPool.load(context, R.raw.beep_high, 1));
  }

  public static SoundPlayer getInstance(Context context) {
    if (instance == null) {
      instance = new SoundPlayer(context);
    }
    return instance;
  }

  public int playSound(int id) {
    // Any other key, such as 3 or 4, returns 0 without playing.
    if (!MyApplication.voiceEnabled || soundIds.get(id) == null) { // 返回，如果voice没开启或缺少相应的音效
      return 0;
    }
    return soundPool.play(soundIds.get(id), 1, 1, 0, 0, 1);
  }

  public void stopSound(int id) {
    // SoundPool.stop expects the stream ID that playSound returned, not the key that was passed to
    // playSound.
    soundPool.stop(id);
  }
}
