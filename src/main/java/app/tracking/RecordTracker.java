/*
 * An unsynchronized list of change listeners; adding a listener twice keeps two entries.
 */
package app.tracking;

import java.util.ArrayList;

import app.events.ChangeListener;

/**
 * Keeps the listeners that hear of records being selected and deselected.
 */
public class RecordTracker
{
   private final ArrayList<ChangeListener> listeners = new ArrayList<ChangeListener>();

   public void addListener(ChangeListener listener)
   {
      listeners.add(listener);
   }

   public void removeListener(ChangeListener listener)
   {
      listeners.remove(listener);
   }

   public ChangeListener[] getListeners()
   {
      // An array copy is returned, so callers can notify listeners while others are added or
      // removed.
      return listeners.toArray(new ChangeListener[listeners.size()]);
   }
}
