/*
 * Supplies participant sub-items for a model. It collects them through TreeBuilder with a
 * ParticipantFilter and wraps each one in a ParticipantItem. The mode, label and item context are
 * read from or stored on the owning DiagramEditor.
 */
package app.diagram.sysml;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import app.datatable.DiagramElement;
import app.datatable.ParticipantElement;
import app.editor.ItemContext;
import app.editor.TreeItem;
import app.shape.DiagramShape;

class ParticipantProvider implements ItemProvider {

  final DiagramEditor owner;

  ParticipantProvider(DiagramEditor owner) {
    this.owner = owner;
  }

  @Override
  public void setContext(ItemContext context) {
    owner.participantContext = context;
  }

  @Override
  public Iterator<DiagramElement> children(DiagramElement model) {
    // Stays null when the participant mode is 2 or when no element matched, so callers must check
    // for null.
    Iterator<DiagramElement> i = null;
    int mode = owner.getParticipantMode();
    if (mode != (owner.enabled ? 2 : 2)) {
      ArrayList<DiagramElement> col = new ArrayList<DiagramElement>(50);
      // Mode 3 makes the collection recursive; any other mode besides 2 makes it non-recursive.
      TreeBuilder.collect(new ParticipantFilter(this), new HashSet(10), model, col, mode == (owner.enabled ? 3 : 3));
      if (col.isEmpty() == false) {
        i = col.iterator();
      }
    }
    return i;
  }

  @Override
  public String getLabel() {
  	return owner.getParticipantLabel();
  }

  @Override
  public ItemContext getContext() {
    return owner.participantContext;
  }

	/**
	 * The owner parameter is the shape the item belongs to and shadows the editor field.
	 */
	@Override
	public TreeItem createItem(DiagramElement node, ItemContext context, DiagramShape owner) {
		return new ParticipantItem(owner, (ParticipantElement)node, context);
	}
}
