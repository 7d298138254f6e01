/*
 * Plays a video into a SurfaceView with a MediaPlayer and reports events to the caller's Handler
 * as empty messages 2 to 5. The constructor registers this object as the surface callback and as
 * the player's buffering, prepared and completion listener. After setDataSourceAndPrepare,
 * onPrepared sizes the surface to the screen, seeks to seekPosition, starts and sends 3;
 * completion sends 4, or 5 when the surface is gone; surfaceCreated reattaches the display and
 * either sends 2 or resumes. playState is -1 initially and after release, and 0 once started;
 * other values come only from setPlayState.
 */
package com.teltevex.xunzhitu_stu.utils;

import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.IOException;

public class VideoPlayer implements OnBufferingUpdateListener, OnCompletionListener,
    MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, MediaPlayer.OnErrorListener {
  public MediaPlayer mediaPlayer; // 媒体播放器
  private SurfaceView surfaceView; // 显示视频的SurfaceView
  private SurfaceHolder surfaceHolder;

  private int videoWidth; // 视频的宽
  private int videoHeight; // 视频的高
  private Handler handler;
  private SeekBar seekBar; // 滚动条
  private boolean surfaceDestroyed = false; // Surface已销毁
  /**
   * Milliseconds to seek to before playing; a value equal to the duration is treated as the end
   * and reset to 0.
   */
  private int seekPosition = 0; // 跳转播放位置
  private Display display;
  private int playState = -1; // 播放器状态
  private int currentPosition; // 当前播放位置
  private ImageView imageView;

  public void setPlayState(int state) {
    playState = state;
  }

  public VideoPlayer(SurfaceView surfaceView, SeekBar seekBar, Display display, Handler handler,
      ImageView imageView) {
    this.seekBar = seekBar;

    surfaceHolder = surfaceView.getHolder();
    surfaceHolder.addCallback(this);

    this.surfaceView = surfaceView;

    this.display = display;
    this.handler = handler;
    this.imageView = imageView;
    // 初始化媒体播放器
    mediaPlayer = new MediaPlayer();
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    mediaPlayer.setOnBufferingUpdateListener(this);
    mediaPlayer.setOnPreparedListener(this);
    mediaPlayer.setOnCompletionListener(this);
  }

  public void pause() {
    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      mediaPlayer.pause(); // 暂停
    }
  }

  public void setSeekPosition(int seekPosition) {
    this.seekPosition = seekPosition;
  }

  public void setDataSourceAndPrepare(String path) {
    try {
      if (mediaPlayer != null) {
        // reset returns the player to the idle state so a new source can be set after earlier use;
        // errors are only logged, leaving the player unprepared.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepare(); // 准备
      }
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    } catch (IllegalStateException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void start() {
    if (mediaPlayer != null) {
      if (seekPosition != 0) {
        // Example: with duration 60000 ms and seekPosition 60000, playback restarts from 0 instead
        // of seeking to the end.
        if (seekPosition == mediaPlayer.getDuration()) {
          seekPosition = 0;
        }
        mediaPlayer.seekTo(seekPosition);
      }
      mediaPlayer.start();
      playState = 0;
    }
  }

  public void release() {
    if (mediaPlayer != null) {
      if (mediaPlayer.isPlaying()) {
        // 停止播放
        mediaPlayer.stop();
      }
      // 释放Mediaplayer资源
      mediaPlayer.release();
      playState = -1;
      // Nulled so the null checks in pause, start, setDataSourceAndPrepare and onBufferingUpdate
      // skip the released player.
      mediaPlayer = null;
    }
  }

  /**
   * 调整SurfaceView大小
   */
  public void adjustVideoSize() {
    videoWidth = mediaPlayer.getVideoWidth();
    videoHeight = mediaPlayer.getVideoHeight();
    Point screenSize = new Point();
    display.getSize(screenSize);
    // A width of 0, which MediaPlayer reports while no video size is known, is treated as 1280 by
    // 720.
    if (videoWidth == 0) {
      videoWidth = 1280;
      videoHeight = 720;
    }
    // A video larger than the screen in either dimension shrinks by the larger ratio: a 2000x1000
    // video on a 1000x2000 screen gives ratio 2 and a 1000x500 surface.
    if (videoWidth > screenSize.x || videoHeight > screenSize.y) {
      float widthRatio = (float) videoWidth / (float) screenSize.x;
      float heightRatio = (float) videoHeight / (float) screenSize.y;
      float ratio = Math.max(widthRatio, heightRatio);
      videoWidth = (int) Math.ceil((float) videoWidth / ratio);
      videoHeight = (int) Math.ceil((float) videoHeight / ratio);
      surfaceView.setLayoutParams(
          new FrameLayout.LayoutParams(videoWidth, videoHeight, Gravity.CENTER));
    } else {
      // Otherwise it grows by the smaller ratio until one side fills: 640x480 on 1920x1080 gives
      // ratios 3 and 2.25, so 1440x1080.
      float widthRatio = (float) screenSize.x / (float) videoWidth;
      float heightRatio = (float) screenSize.y / (float) videoHeight;
      float ratio = Math.min(widthRatio, heightRatio);
      videoWidth = (int) Math.ceil((float) videoWidth * ratio);
      videoHeight = (int) Math.ceil((float) videoHeight * ratio);
      surfaceView.setLayoutParams(
          new FrameLayout.LayoutParams(videoWidth, videoHeight, Gravity.CENTER));
    }
    // A visible cover image is resized to the same box; its layout params must be FrameLayout
    // params for the cast.
    if (imageView.getVisibility() == View.VISIBLE) {
      FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) imageView.getLayoutParams();
      param.width = videoWidth;
      param.height = videoHeight;
      imageView.setLayoutParams(param);
    }
  }

  /**
   * 返回播放状态
   *
   * @return playState
   */
  public int getPlayState() {
    return playState;
  }

  public int getSeekPosition() {
    return seekPosition;
  }

  public boolean isSurfaceDestroyed() {
    return surfaceDestroyed;
  }

  /**
   * percent is the buffered percentage, 0 to 100. The position saved here is what onCompletion
   * checks.
   */
  @Override public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
    // Checks the field, not the parameter, so callbacks arriving after release are ignored.
    if (this.mediaPlayer != null) {
      seekBar.setSecondaryProgress(percent);
      currentPosition = this.mediaPlayer.getCurrentPosition();// 获取播放的位置
    }
  }

  @Override public void onCompletion(MediaPlayer mediaPlayer) {
    // Completion is reported only if a position was recorded during buffering and the player has
    // not been released.
    if (currentPosition > 0 && playState != -1) {
      if (surfaceDestroyed) {
        handler.sendEmptyMessage(5);
      } else {
        handler.sendEmptyMessage(4);
      }
    }
  }

  @Override public boolean onError(MediaPlayer mp, int what, int extra) {
    return false;
  }

  @Override public void onPrepared(MediaPlayer mediaPlayer) { // 准备完了
    // State 3, set only through setPlayState, stops onPrepared from resizing and starting
    // playback.
    if (playState != 3) {
      adjustVideoSize();
      int duration = this.mediaPlayer.getDuration();// 获取视频时间
      if (seekPosition == duration) {
        seekPosition = 0;
      }
      mediaPlayer.seekTo(seekPosition); // 移动到指定的位置播放
      mediaPlayer.start();
      handler.sendEmptyMessage(3);
      playState = 0;
    }
  }

  @Override public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

  }

  @Override public void surfaceCreated(SurfaceHolder surfaceHolder) {
    surfaceDestroyed = false;
    // Each newly created surface needs the display attached again.
    mediaPlayer.setDisplay(this.surfaceHolder);
    // At position 0 the handler decides via message 2; otherwise playback resumes here only in
    // state 2 and when not at the end.
    if (seekPosition == 0) {
      handler.sendEmptyMessage(2);
    } else if (playState == 2 && seekPosition != mediaPlayer.getDuration()) {
      start();
    }
  }

  @Override public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    surfaceDestroyed = true;
  }
}
