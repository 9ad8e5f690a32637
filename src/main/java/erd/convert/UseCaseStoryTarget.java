/*
 * A model target that writes into the target diagram's own repository. mode is read only once, in
 * the constructor, and only mode 1 changes anything.
 */
package erd.convert;

import app.datatable.DiagramElement;
import app.etl.DiagramView;
import v.transformio.ModelTarget;

/**
 * The target side of "Use Case Stories": the target diagram, which gets the use cases and actors
 * in a row; with mode 1 its former content is removed first, with any other mode it is kept and
 * updated.
 */
class UseCaseStoryTarget extends ModelTarget {
	UseCaseStoryTarget(DiagramView target, int mode) {
		super(target.getModelRepository(), target);
		if (mode == 1) {
			// The children array is taken once before the loop, so removing children does not
			// disturb the iteration.
			for (DiagramElement child : target.toChildrenArray()) {
				target.removeChild(child);
			}
		}
	}
}
