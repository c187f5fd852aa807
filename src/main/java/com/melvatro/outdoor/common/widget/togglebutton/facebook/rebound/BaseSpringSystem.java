package com.melvatro.outdoor.common.widget.togglebutton.facebook.rebound;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves its springs on while any of them is away from rest. A spring that leaves rest starts the
 * looper; once all are at rest again the system is idle and the looper stops.
 */
public class BaseSpringSystem {

  private final SpringLooper mLooper;
  private final List<Spring> mActiveSprings = new ArrayList<Spring>();
  private boolean mIdle = true;
  private long mLastTime;

  public BaseSpringSystem(SpringLooper looper) {
    mLooper = looper;
    looper.setSpringSystem(this);
  }

  public Spring createSpring() {
    return new Spring(this);
  }

  public boolean getIsIdle() {
    return mIdle;
  }

  void activateSpring(Spring spring) {
    if (!mActiveSprings.contains(spring)) {
      mActiveSprings.add(spring);
    }
    if (mIdle) {
      mIdle = false;
      mLastTime = 0;
      mLooper.start();
    }
  }

  /**
   * Advances the active springs to the looper's time.
   * @param ellapsedMillis the milliseconds passed since the looper started
   */
  public void loop(long ellapsedMillis) {
    double seconds = (ellapsedMillis - mLastTime) / 1000.0;
    mLastTime = ellapsedMillis;
    // A copy, because a listener may set a spring moving again while this runs.
    for (Spring spring : new ArrayList<Spring>(mActiveSprings)) {
      spring.advance(seconds);
      if (spring.isAtRest()) {
        mActiveSprings.remove(spring);
      }
    }
    if (mActiveSprings.isEmpty()) {
      mIdle = true;
      mLooper.stop();
    }
  }
}
