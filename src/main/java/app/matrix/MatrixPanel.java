/*
 * Opens the matrix view by passing the project context and canvas straight to ContextUtil, adding
 * nothing of its own.
 */
package app.matrix;

import app.bridge.ProjectContext;
import app.excel.ContextUtil;
import v.canvas.DiagramCanvas;

/**
 * The matrix view of a diagram, as the matrix settings open it: the same view as {@link ContextUtil}.
 */
public class MatrixPanel extends ContextUtil {

	public MatrixPanel(ProjectContext context, DiagramCanvas canvas) {
		super(context, canvas);
	}
}
