/*
 * Adapts the DiagramEditor's view to EditorSupport. The view, its editability and its Swing
 * container all come from owner.view. Text editors are created as EditorComponent fields bound to
 * the given session and are registered with EditorRegistry before they are returned.
 */
package app.diagram.sysml;

import java.awt.Container;

import javax.swing.text.JTextComponent;

import app.editor.EditorSession;
import app.editor.EditorSupport;
import app.editor.TreeItem;
import app.text.EditorRegistry;
import app.view.DiagramView;

class DiagramAdapter extends EditorSupport {

  final DiagramEditor owner;

  DiagramAdapter(DiagramEditor owner) {
    this.owner = owner;
  }

  @Override
  public DiagramView getView() {
    return owner.view;
  }

  @Override
  public boolean isEditable() {
    return owner.view.isEditable();
  }

  @Override
  public Container getContainer() {
    return owner.view.getComponent();
  }

  @Override
  public JTextComponent createEditor(EditorSession attributeItem) {
    EditorComponent editor = new EditorComponent(this, attributeItem);
    // Registration happens before the editor is handed back, so the registry knows the field
    // before the caller uses it.
    EditorRegistry.register(editor);
    return editor;
  }

  @Override
  public void setElements(TreeItem[] allItems) {}

}
