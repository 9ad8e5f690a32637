/*
 * Deferred search after a text edit; it checks visibility again because the bar may have closed in
 * the meantime.
 */
package app.browser2;

class FindRefreshTask implements Runnable {
  final FindTextChangeListener listener;

  FindRefreshTask(FindTextChangeListener listener) {
    this.listener = listener;
  }
  
  @Override
  public void run() {
    if (listener.bar.isVisible()) {
      listener.bar.performSearch(true);
    }
  }
}
