/*
 * Text field bound to an editor session; closing the field also closes that session.
 */
package app.diagram.sysml;

import app.editor.EditorSession;
import app.text.EditorField;

class EditorComponent extends EditorField {

  final EditorSession attributeItem;
  final DiagramAdapter adapter;

  EditorComponent(DiagramAdapter adapter, EditorSession attributeItem) {
    this.attributeItem = attributeItem;
    this.adapter = adapter;
  }

  @Override
  public void onClose() {
    // The base close runs first, then the session, if one was supplied; a null session is allowed.
    super.onClose();
    if (attributeItem != null) {
      attributeItem.close();
    }
  }
}
