/*
 * Keeps a count and a thread for each string key, creating an entry only when a non-zero count or
 * a non-null thread is stored.
 */
package app.browser2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class ThreadStateRegistry {
  private Map<String, ThreadState> states = 
      Collections.synchronizedMap(new HashMap<String, ThreadState>());
  
  public void setCount(String type, int count) {
    // Setting 0 on an unknown key creates no entry; getCount reports 0 for that key anyway, so the
    // result is the same.
    if (count != 0) {
      ThreadState state = getOrCreate(type, true);
      state.setCount(count);
    }
    else {
      ThreadState state = getOrCreate(type, false);
      if (state != null) {
        state.setCount(count);
      }
    }
  }
  
  public int getCount(String type) {
    ThreadState state = getOrCreate(type, false);
    // Unknown keys read as 0 and null.
    return state != null ? state.getCount() : 0;
  }
  
  public void setThread(String type, Thread thread) {
    if (thread != null) {
      ThreadState state = getOrCreate(type, true);
      state.setThread(thread);
    }
    else {
      ThreadState state = getOrCreate(type, false);
      if (state != null) {
        state.setThread(thread);
      }
    }
  }
  
  public Thread getThread(String type) {
    ThreadState state = getOrCreate(type, false);
    return state != null ? state.getThread() : null;
  }
  
  private ThreadState getOrCreate(String type, boolean create) {
    ThreadState state = states.get(type);
    // Only setters with a real value pass create as true, so readers never add entries.
    if ((state == null) && create) {
      state = new ThreadState();
      states.put(type, state);
    }
    return state;
  }
}
