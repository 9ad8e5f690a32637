/*
 * Builds AttributeItem tree items for attribute elements and reports their type column and kind.
 * Each method casts to AttributeElement, so any other element type throws a ClassCastException.
 */
package app.diagram.sysml;

import app.datatable.AttributeElement;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.editor.ItemContext;
import app.shape.DiagramShape;

/**
 * Creates Attribute items in <code>DiagramEditor</code>. Implements the 
 * <code>NodeFactory</code> interface.
 * @see NodeFactory
 */
class AttributeFactory implements NodeFactory {

  final DiagramEditor owner;

  AttributeFactory(DiagramEditor owner) {
    this.owner = owner;
  }

  @Override
  public ModelItem createItem(DiagramShape node, DiagramElement element, ItemContext context) {
    return new AttributeItem(node, (AttributeElement)element, context);
  }

  @Override
  public ColumnElement typeOf(DiagramElement element) {
    return ((AttributeElement)element).getColumn();
  }
  
  @Override
  public int kindOf(DiagramElement element) {
    // The attribute's kind is returned unchanged, with no clamping to a fixed range.
    return ((AttributeElement)element).getKind();
  }
}
