/*
 * A TreeItem that carries only a heading label, with no model element behind it.
 */
package app.diagram.sysml;

import app.editor.TreeItem;

/**
 * The heading item of a compartment.
 */
class GroupItem extends TreeItem {

  private final String label;

  GroupItem(String label) {
    this.label = label;
  }

  String getLabel() {
    return label;
  }
}
