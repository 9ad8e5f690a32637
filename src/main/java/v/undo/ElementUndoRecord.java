/*
 * An undoable edit that snapshots an element's child order when constructed, so it must be made
 * before the reorder happens. Undo records the current order as the redo state, then restores the
 * snapshot. Redo applies that recorded order.
 */
package v.undo;

import javax.swing.undo.AbstractUndoableEdit;

import app.datatable.MetaElementCollection;
import app.datatable.MetaElementCollectionImpl;
import app.datatable.MetaModelElement;
import v.model.PersistentElement;

/**
 * Undo record of the order of an element's children: made before the order changes, undo puts
 * that order back and redo the one undone.
 */
public class ElementUndoRecord extends AbstractUndoableEdit {
	private final PersistentElement element;
	private final MetaElementCollection before;
	private MetaElementCollection after;

	public ElementUndoRecord(PersistentElement element) {
		this.element = element;
		this.before = orderOf(element);
	}

	private static MetaElementCollection orderOf(PersistentElement element) {
		MetaElementCollection order = new MetaElementCollectionImpl();
		for (MetaModelElement child : element.toChildrenArray()) {
			order.addMetaModelElement(child);
		}
		return order;
	}

	@Override
	public void undo() {
		// The superclass call comes first, so an illegal undo throws before any order changes.
		super.undo();
		after = orderOf(element);
		element.reorderChildren(before);
	}

	@Override
	public void redo() {
		super.redo();
		// after is set only by undo, and the superclass check refuses a redo before an undo, so
		// after is never null here.
		element.reorderChildren(after);
	}
}
