/*
 * Callback for a transformation run. It is called for each mapped element and each mapped diagram,
 * and once more with the run's result at the end.
 */
package v.transform;

import app.datatable.ModelElement;
import app.etl.Diagram;

/**
 * Hears a transformation run: each element mapped to a counterpart, each diagram mapped, and the
 * end of the run with its result.
 */
public interface TransformListener {
	void elementMapped(ModelElement source, ModelElement target);

	void diagramMapped(Diagram source, Diagram target);

	void finish(TransformResult result);
}
