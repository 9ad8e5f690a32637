/*
 * Builds AssociationItem tree items for association ends and reports each end's type column and
 * kind through the NodeFactory contract. Every method casts its element to AssociationEnd, so
 * callers must pass only association ends or a ClassCastException follows.
 */
package app.diagram.sysml;

import app.datatable.AssociationEnd;
import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.datatable.Relationship;
import app.editor.ItemContext;
import app.shape.DiagramShape;

/**
 * Creates Association items in <code>DiagramEditor</code>. Implements the 
 * <code>NodeFactory</code> interface.
 * @see NodeFactory
 */
class AssociationFactory implements NodeFactory {

  final DiagramEditor owner;

  AssociationFactory(DiagramEditor owner) {
    this.owner = owner;
  }

	@Override
	public ModelItem createItem(DiagramShape node, DiagramElement element, ItemContext context) {
		return new AssociationItem(node, (AssociationEnd)element, context);
	}
	
  @Override
  public ColumnElement typeOf(DiagramElement element) {
    return ((AssociationEnd)element).getColumn();
  }
  
  /**
   * The kind comes from the related end, not from this end. A related AssociationEnd keeps kind 1
   * or 2, and any other related type, including null, gives 0.
   */
  @Override
  public int kindOf(DiagramElement element) {
    AssociationEnd end = (AssociationEnd)element;
    Relationship r = end.getRelationship();
    int kind;
    if (r instanceof AssociationEnd) {
      kind = ((AssociationEnd)r).getKind();
      // Any kind other than 1 or 2 is folded to 1, so a related end of kind 5 yields 1.
      if (kind != 2 && kind != 1) {
        kind = 1;
      }
    } else {
      kind = 0;
    }
    return kind;
  }
}
