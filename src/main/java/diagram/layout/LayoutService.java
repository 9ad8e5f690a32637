/*
 * One shared instance writes layout bounds to the model by calling refresh on each figure, between
 * begin and commit of an edit session. applyMove uses whatever session is current when it is
 * called.
 */
package diagram.layout;

import app.edit.EditSession;

/**
 * Writes the bounds a layout computed to the model, in one transaction.
 */
public final class LayoutService {
	private static final LayoutService INSTANCE = new LayoutService();

	private LayoutService() {
	}

	public static LayoutService getInstance() {
		return INSTANCE;
	}

	/** Sets the shapes' bounds; the transaction of editSession, or none when it is null. */
	public void applyLayout(Object source, EditSession editSession, ShapeFigure[] shapes, LabelShape[] labels) {
		if (editSession != null) {
			editSession.begin();
		}
		// The finally block commits even when a refresh throws, so the session begun above is not
		// left open; refreshes done before the failure are committed.
		try {
			for (ShapeFigure shape : shapes) {
				shape.refresh();
			}
		} finally {
			if (editSession != null) {
				editSession.commit();
			}
		}
	}

	/** Sets the moved shapes' bounds in the current transaction. */
	public void applyMove(Object source, ShapeFigure[] shapes, LabelShape[] labels) {
		applyLayout(source, EditSession.getCurrent(), shapes, labels);
	}
}
