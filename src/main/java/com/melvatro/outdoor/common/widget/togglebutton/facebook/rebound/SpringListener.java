package com.melvatro.outdoor.common.widget.togglebutton.facebook.rebound;

/**
 * This interface allows for a listener to be notified of Spring updates at different stages in its
 * dynamics.
 */
public interface SpringListener {

  /**
   * Called every frame on every <code>Spring</code> that is not at rest.
   * @param spring the changed <code>Spring</code>
   */
  public abstract void onSpringUpdate(Spring spring);

  /**
   * Called when the <code>Spring</code> achieves a stable state
   * in which its position and velocity are no longer changing.
   * @param spring the changed <code>Spring</code>
   */
  public abstract void onSpringAtRest(Spring spring);

  /**
   * Called when a spring goes from a resting state to a non-resting state.
   * @param spring the changed <code>Spring</code>
   */
  public abstract void onSpringActivate(Spring spring);

  /**
   * Called when the end state of a <code>Spring</code> changes.
   * @param spring the changed <code>Spring</code>
   */
  public abstract void onSpringEndStateChange(Spring spring);
}
