package com.melvatro.outdoor.common.widget.togglebutton.facebook.rebound;

/**
 * Drives a BaseSpringSystem: between start() and stop() it calls the system's loop() with the
 * milliseconds passed on its own clock, which start() sets back to zero.
 */
public abstract class SpringLooper {

  protected BaseSpringSystem mSpringSystem;

  public void setSpringSystem(BaseSpringSystem springSystem) {
    mSpringSystem = springSystem;
  }

  public abstract void start();

  public abstract void stop();
}
