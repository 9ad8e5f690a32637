package app.jsbridge;

import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessCanvasView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEditorView;
import app.diagram.editor.ProcessModelView;
import app.diagram.editor.DiagramEditorView;
import app.browser.ProcessMapEditor;

/**
 * Process Map changes its read-only state.
 * 
 * <pre>
&#64;arg // Boolean //
			the readOnly flag.

 * </pre>
 * 
 */
public class ProcessMapReadOnlyChanged extends JsFunctionBase {
	public ProcessMapReadOnlyChanged(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "processMapReadOnlyChanged";
	}

	@Override
	public void handleEvent(Object... args) {
		if (host != null) {
			EditableProcessView process = host.getProcess();
			if (process != null) {
				// The flag is read only after both null checks pass, so with no host or view a
				// missing argument goes unnoticed.
				int a = 0;
				Boolean readOnly = (Boolean) args[a++];
				// Each view type gets its own setEditable call; a view of any other type ignores
				// the flag.
				if (process instanceof ProcessModelView) {
					((ProcessModelView) process).setEditable(!readOnly);
				}  else if (process instanceof ProcessDocumentView) {
					((ProcessDocumentView) process).setEditable(!readOnly);
				} else if (process instanceof ProcessEditorView) {
					((ProcessEditorView) process).setEditable(!readOnly);
				} else if (process instanceof DiagramEditorView) {					
					((DiagramEditorView) process).setEditable(!readOnly);					
				}
				else if (process instanceof ProcessCanvasView) {					
					((ProcessCanvasView) process).setEditable(!readOnly);					
				}
			}
		}
	}
}
