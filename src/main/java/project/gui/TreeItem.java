/*
 * Value object for tree node data: a type code, id, label, value and optional session. The key,
 * string form, equality and hash are all built from the id.
 */
package project.gui;

import app.database.DatabaseSession;
import project.database.Project;

public class TreeItem {
  public static final int TYPE_ROOT = 1;
  public static final int TYPE_REVISION = 2;
  public static final int TYPE_ENTRY = 3;
  public static final int TYPE_PROJECT = 4;
  public final int type;
  public final String id;
  public final String label;
  public final String value;
  public final DatabaseSession session;

  /**
   * The short form uses the id as the label and leaves both value and session null.
   */
  public TreeItem(int type, String id) {
    this(type, id, id, null, null);
  }

  public TreeItem(int type, String id, String label, String value) {
    this(type, id, label, value, null);
  }

  public TreeItem(int type, String id, String label, String value, DatabaseSession session) {
    this.type = type;
    this.id = id;
    this.label = label;
    // A null value is stored as "N/A", so the value field is never null.
    if( value == null ) {
      value = "N/A";
    }
    this.value = value;
    this.session = session;
  }

  public static TreeItem fromProject(Project project) {
    return new TreeItem(TYPE_PROJECT, project.getName(), project.getName(), null);
  }

  /**
   * Combines type and id, e.g. type 2 with id "r5" gives "2~r5".
   */
  public String key() {
    return type + "~" + id;
  }

  public String toString() {
    return key();
  }

  public String label() {
    return label;
  }

  public String id() {
    return id;
  }

  /**
   * Equality compares only the id, so items of different types with the same id are equal.
   * Matching hashCode keeps HashMap and HashSet use consistent. A null id fails here with a
   * NullPointerException.
   */
  public boolean equals(Object obj) {
    if( obj instanceof TreeItem ) {
      final TreeItem other = (TreeItem)obj;
      if( id.equals(other.id) ) {
        return true;
      }
    }
    // Falls back to identity comparison when the ids differ or the other object is not a TreeItem.
    return super.equals(obj);
  }

  public int hashCode() {
    return id.hashCode();
  }
}
