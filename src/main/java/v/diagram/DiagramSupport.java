/*
 * Declares a single accessor for the diagram an element is shown on.
 */
package v.diagram;

/**
 * An element shown on a diagram.
 */
public interface DiagramSupport {
	Diagram getDiagram();
}
