/*
 * Reads presentation options from a diagram's model properties on each call, so property changes
 * take effect without rebuilding this object.
 */
package v.editor;

import app.datatable.DiagramElement;

/**
 * The presentation options of a diagram, read from its properties.
 */
public class DiagramOptions {
	private final DiagramElement diagram;

	public DiagramOptions(DiagramElement diagram) {
		this.diagram = diagram;
	}

	/** Whether shapes show their structure code before their name; yes unless "hideCodePrefix" is set. */
	public boolean isPrefixShown() {
		// The property is inverted: setting it to true hides the prefix.
		return !diagram.getModelPropertyAsBoolean("hideCodePrefix");
	}
}
