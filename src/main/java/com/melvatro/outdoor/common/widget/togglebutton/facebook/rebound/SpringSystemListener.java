package com.melvatro.outdoor.common.widget.togglebutton.facebook.rebound;

/**
 * Listener for changes in the state of a SpringSystem
 */
public interface SpringSystemListener {
  /**
   * Called while looping through simulation steps, before integrating.
   * @param springSystem about to be integrated
   */
  public abstract void onBeforeIntegrate(BaseSpringSystem springSystem);
  /**
   * Called while looping through simulation steps, after integrating.
   * @param springSystem that was integrated
   */
  public abstract void onAfterIntegrate(BaseSpringSystem springSystem);
}
