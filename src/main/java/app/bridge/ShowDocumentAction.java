/*
 * Resolves a diagram id to a diagram view in the current project and briefly takes that view's
 * editor through the bridge. Each failed step answers false. Every editor that is obtained is
 * released again before the answer is returned.
 */
package app.bridge;

import java.util.concurrent.Callable;

import app.editor.Editor;
import app.etl.DiagramView;
import app.ids.IdCodec;
import app.project.Project;
import app.services.ServiceLocator;

/**
 * Shows a diagram's document in its editor: the diagram is found again from its encoded key in
 * the current project, its editor is opened and the annotation set as the editor's tooltip.
 * Answers whether the document was shown.
 */
class ShowDocumentAction implements Callable<Boolean> {
    private final ProjectBridge bridge;
    private final String diagramId;
    private final String annotation;

    ShowDocumentAction(ProjectBridge bridge, String diagramId, String annotation) {
        this.bridge = bridge;
        this.diagramId = diagramId;
        this.annotation = annotation;
    }

    @Override
    public Boolean call() {
        // The id is first turned into a project key through the codec registry. A missing key, or
        // no open project, ends the call before any lookup.
        String key = IdCodec.getRegistry().get(this.diagramId);
        Project project = ServiceLocator.getInstance().getApplication().getProject();
        if (key == null || project == null) {
            return Boolean.FALSE;
        }
        Object element = project.findElement(key);
        // The instanceof test also covers findElement returning null, since null is never an
        // instance.
        if (!(element instanceof DiagramView)) {
            return Boolean.FALSE;
        }
        Editor editor = ProjectBridge.accessObtainEditor(this.bridge, (DiagramView) element);
        if (editor == null) {
            return Boolean.FALSE;
        }
        try {
            // The tooltip is only set for a non-null annotation on a Swing JComponent. Any other
            // component still counts as shown.
            if (this.annotation != null && editor.getComponent() instanceof javax.swing.JComponent) {
                ((javax.swing.JComponent) editor.getComponent()).setToolTipText(this.annotation);
            }
            return Boolean.TRUE;
        } finally {
            // Being in finally, the release also runs when setting the tooltip throws, so the
            // obtain and release calls stay paired.
            editor.release();
        }
    }
}
