/*
 * Base for item providers whose items are attributes. createItem casts the element to
 * AttributeElement and wraps it in an AttributeItem owned by the given shape.
 */
package app.diagram.sysml;

import app.datatable.AttributeElement;
import app.datatable.DiagramElement;
import app.editor.ItemContext;
import app.editor.TreeItem;
import app.shape.DiagramShape;

public abstract class ItemProviderBase implements ItemProvider {

  protected ItemProviderBase() {}

  @Override
  public TreeItem createItem(DiagramElement node, ItemContext context, DiagramShape owner) {
    return new AttributeItem(owner, (AttributeElement)node, context);
  }
}
