/*
 * Sort order for attribute entries.
 */
package app.columns;

import java.util.Comparator;

/**
 * Orders properties by name ignoring case, then by model type.
 */
class AttributeEntryComparator implements Comparator<AttributeEntry> {
  public int compare(AttributeEntry first, AttributeEntry second) {
    // String.valueOf turns a null name into the text "null", so an entry without a name sorts as
    // that word instead of throwing.
    int result = String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(first.property.getName()), String.valueOf(second.property.getName()));
    // The model-type tie-break is case-sensitive.
    return result != 0 ? result : String.valueOf(first.type.getModelType()).compareTo(String.valueOf(second.type.getModelType()));
  }
}
