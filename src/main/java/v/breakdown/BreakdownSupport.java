package v.breakdown;

import v.diagram.DiagramSupport;
import v.model.StructureSupport;
import v.support.DeleteAction;

/**
 * Common interface for elements supporting breakdown structure diagrams.
 */
public interface BreakdownSupport extends StructureSupport, DiagramSupport {
	/**
	 * Interface fields are implicitly public static final, so all implementers share this one
	 * instance.
	 */
	DeleteAction defaultStyle = new DeleteAction();
}
