/*
 * A CopyFilter rooted at a ModelRoot of the given diagram. Only includeDiagram varies; the other
 * flags are fixed for the source side.
 */
package v.transformio;

import app.copy.CopyFilter;
import app.etl.DiagramView;
import app.etl.ModelRoot;

/**
 * The source side of a transformation over a diagram: the elements drawn on it (its children,
 * with the diagram itself when includeDiagram is set).
 */
public class DiagramSource extends CopyFilter {
	public DiagramSource(DiagramView diagram, boolean includeDiagram) {
		super(new ModelRoot(diagram, 0), includeDiagram, true, false);
	}
}
