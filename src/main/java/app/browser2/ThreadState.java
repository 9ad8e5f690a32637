/*
 * Mutable count and thread pair stored per key by ThreadStateRegistry; it has no synchronization
 * of its own.
 */
package app.browser2;

class ThreadState {
  private int count;
  private Thread thread;
  
  public void setCount(int count) {
    this.count = count;
  }
  
  public int getCount() {
    return count;
  }
  
  public void setThread(Thread thread) {
    this.thread = thread;
  }
  
  public Thread getThread() {
    return thread;
  }
}
