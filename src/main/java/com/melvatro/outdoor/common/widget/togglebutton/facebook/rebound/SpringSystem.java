package com.melvatro.outdoor.common.widget.togglebutton.facebook.rebound;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A BaseSpringSystem looped on the main thread once a frame.
 */
public class SpringSystem extends BaseSpringSystem {

  private static final long FRAME_MILLIS = 16;

  public static SpringSystem create() {
    return new SpringSystem(new HandlerLooper());
  }

  private SpringSystem(SpringLooper looper) {
    super(looper);
  }

  private static class HandlerLooper extends SpringLooper implements Runnable {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStartTime;

    @Override
    public void start() {
      mStartTime = SystemClock.uptimeMillis();
      mHandler.removeCallbacks(this);
      mHandler.postDelayed(this, FRAME_MILLIS);
    }

    @Override
    public void stop() {
      mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
      // Posted first, so that a loop which brings the system to rest can take it back by stop().
      mHandler.postDelayed(this, FRAME_MILLIS);
      mSpringSystem.loop(SystemClock.uptimeMillis() - mStartTime);
    }
  }
}
