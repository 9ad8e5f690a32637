/*
 * Queued by AsyncEventHandler.execute to call handleEvent with the original arguments on the Swing
 * event thread.
 */
package app.browser2;

class EventDispatchTask implements Runnable {
  final Object[] args;
  final AsyncEventHandler target;

  EventDispatchTask(AsyncEventHandler target, Object[] args) {
    this.target = target;
    this.args = args;
  }
  
  @Override
  public void run() {
    target.handleEvent(args);
  }
}
