/*
 * Renders a model item with its nodes drawn in plain style. Hit tests are ignored while the
 * editor's current tool is a CreateAction.
 */
package app.diagram.sysml;

import java.awt.Font;

import app.action.CreateAction;
import app.datatable.DiagramElement;
import app.editor.ItemModel;
import app.editor.ItemRenderer;
import app.shape.DiagramShape;

class FontOverrideItem extends ItemRenderer {

  final DiagramEditor owner;

  FontOverrideItem(DiagramEditor owner, DiagramShape forward, ItemModel model) {
    super(forward, model);
    this.owner = owner;
  }

  @Override
  protected Font fontFor(DiagramElement node) {
    // Family and size come from the base font and only the style is reset, so a bold or italic
    // base font is drawn plain.
    return super.fontFor(node).deriveFont(Font.PLAIN);// We derive the PLAIN style font.
  }

  // No hits while the create tool is selected.
  @Override
  public boolean contains(int x, int y) {
    // The tool is checked on every call, so a change of tool takes effect without rebuilding the
    // item.
    if (owner.getTool() instanceof CreateAction) {
      return false;
    } else {
      return super.contains(x, y);
    }
  }
}
