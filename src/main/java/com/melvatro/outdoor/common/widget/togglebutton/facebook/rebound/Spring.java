package com.melvatro.outdoor.common.widget.togglebutton.facebook.rebound;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A damped spring pulling its value towards the end value. It comes to rest exactly on the end
 * value once both its speed and its distance to the end are tiny.
 */
public class Spring {

  private static final double TENSION = 260;
  private static final double FRICTION = 22;
  private static final double STEP = 0.004;
  /** A longer gap between two loops (a stalled frame) moves the spring this far at most. */
  private static final double MAX_ADVANCE = 0.064;
  private static final double REST_THRESHOLD = 0.005;

  private final BaseSpringSystem mSpringSystem;
  private final CopyOnWriteArrayList<SpringListener> mListeners = new CopyOnWriteArrayList<SpringListener>();
  private double mCurrentValue;
  private double mEndValue;
  private double mVelocity;

  Spring(BaseSpringSystem springSystem) {
    mSpringSystem = springSystem;
  }

  public Spring addListener(SpringListener listener) {
    mListeners.add(listener);
    return this;
  }

  public double getCurrentValue() {
    return mCurrentValue;
  }

  public boolean isAtRest() {
    return mVelocity == 0 && mCurrentValue == mEndValue;
  }

  /**
   * Puts the spring at rest on this value at once.
   */
  public Spring setCurrentValue(double value) {
    mCurrentValue = mEndValue = value;
    mVelocity = 0;
    for (SpringListener listener : mListeners) {
      listener.onSpringUpdate(this);
    }
    return this;
  }

  /**
   * Sets the value the spring moves to.
   */
  public Spring setEndValue(double endValue) {
    if (endValue == mEndValue) {
      return this;
    }
    boolean wasAtRest = isAtRest();
    mEndValue = endValue;
    for (SpringListener listener : mListeners) {
      listener.onSpringEndStateChange(this);
      if (wasAtRest) {
        listener.onSpringActivate(this);
      }
    }
    mSpringSystem.activateSpring(this);
    return this;
  }

  void advance(double seconds) {
    if (isAtRest()) {
      return;
    }
    for (double left = Math.min(seconds, MAX_ADVANCE); left > 0; left -= STEP) {
      double step = Math.min(left, STEP);
      mVelocity += (TENSION * (mEndValue - mCurrentValue) - FRICTION * mVelocity) * step;
      mCurrentValue += mVelocity * step;
    }
    boolean rest = Math.abs(mVelocity) < REST_THRESHOLD && Math.abs(mEndValue - mCurrentValue) < REST_THRESHOLD;
    if (rest) {
      mCurrentValue = mEndValue;
      mVelocity = 0;
    }
    for (SpringListener listener : mListeners) {
      listener.onSpringUpdate(this);
      if (rest) {
        listener.onSpringAtRest(this);
      }
    }
  }
}
