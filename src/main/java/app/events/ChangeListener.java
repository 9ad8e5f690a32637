/*
 * A pair of callbacks for selection changes, each given the record's local key.
 */
package app.events;

/**
 * Hears of a record, by its local key, being selected or deselected.
 */
public interface ChangeListener
{
   void onSelected(Integer vpId);

   void onDeselected(Integer vpId);
}
