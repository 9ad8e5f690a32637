/*
 * Builds the labels that tree items show, from a revision's id and name or an entry's name and id.
 * A null or empty name falls back to the id alone.
 */
package project.gui;

import project.database.ModelEntry;
import project.database.Revision;

/**
 * Tree labels of revisions and entries.
 */
class DisplayNames {
  /**
   * "Revision 3", or "Revision 3: name" when the revision has a name.
   */
  static String revisionName(Revision revision) {
    final String name = revision.getName();
    return "Revision " + revision.getId() + (name == null || name.isEmpty() ? "" : ": " + name);
  }

  /**
   * "name (id)", or the id alone when the entry has no name.
   */
  static String entryName(ModelEntry entry) {
    final String name = entry.getName();
    return name == null || name.isEmpty() ? entry.getId() : name + " (" + entry.getId() + ")";
  }
}
