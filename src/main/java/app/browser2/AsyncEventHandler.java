/*
 * Event callback base that makes sure handleEvent runs on the Swing event thread. Calls from other
 * threads are queued with invokeLater, and calls already on that thread run directly.
 */
package app.browser2;

import javax.swing.SwingUtilities;

import app.support.ErrorLogger;

public abstract class AsyncEventHandler extends VoidCallback {
  /**
   * Controls whether events should be dispatched later on the Swing EDT.
   * @return <tt>true</tt> by default. Override to change.
   */
  protected boolean shouldDispatchAsync() {
    return true;
  }

  @Override
  public final void execute(Object... args) {
    // Runs inline when already on the EDT, or when a subclass returns false from
    // shouldDispatchAsync; in that second case handleEvent runs on whatever thread called execute.
    if (!SwingUtilities.isEventDispatchThread() && shouldDispatchAsync()) {
      try {
        SwingUtilities.invokeLater(new EventDispatchTask(this, args));
      } catch (Exception e) {
        ErrorLogger.log(e);
      }
    }
    else {
      handleEvent(args);
    }
  }
  
  /**
   * Invoked either immediately or later on the Swing EDT to handle the event.
   * @param args the arguments passed to {@link #execute(Object...)}.
   */
  protected abstract void handleEvent(Object... args);
}
