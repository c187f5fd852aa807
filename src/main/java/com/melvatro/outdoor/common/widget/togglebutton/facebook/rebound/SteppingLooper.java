package com.melvatro.outdoor.common.widget.togglebutton.facebook.rebound;

/**
 * SteppingLooper extends SpringLooper and pumps the SpringSystem loop
 * in a fixed time step using the step() method.
 */
public class SteppingLooper extends SpringLooper {

  private boolean mStarted;
  private long mLastTime;

  /**
   * Start stepping through the animation. The step clock restarts from zero.
   */
  public void start() {
    mStarted = true;
    // The clock restarts at zero, so after start() a step(16) calls loop(16), then loop(32), and
    // so on.
    mLastTime = 0;
  }

  /**
   * Step through the SpringSystem's loop. The timestep should remain fixed or your animations will
   * not be smooth.
   */
  public boolean step(long timestep) {
    boolean idle = false;
    // Before start(), after stop(), or with no system, nothing is looped and step() reports false.
    if (mSpringSystem != null && mStarted) {
      // Fixed timestep loop
      long time = mLastTime + timestep;
      mSpringSystem.loop(time);
      mLastTime = time;
      // Report on whether the system is idle.
      idle = mSpringSystem.getIsIdle();
    }
    return idle;
  }

  public void stop() {
    mStarted = false;
  }
}
