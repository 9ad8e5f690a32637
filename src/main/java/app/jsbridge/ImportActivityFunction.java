/*
 * Handles importActivity by asking the current model or document view to create a process for an
 * activity id, with an optional whole number and the application's progress monitor. The
 * JavaScript callback then receives the created entry's details, and a document reply carries more
 * fields than a model reply.
 */
package app.jsbridge;

import app.bridge.AppContext;
import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessEntry;
import app.diagram.editor.ProcessModelView;
import app.progress.ProgressMonitor;

public class ImportActivityFunction extends JsFunctionBase {
	
	/**
	 * Supplies the progress monitor passed to createProcess.
	 */
	private final AppContext appContext;
	
	public ImportActivityFunction(AppContext appContext, ProcessMapEditor browser) {
		super(browser);
		this.appContext = appContext;
	}

	@Override
	public String getFunctionName() {
		return "importActivity";
	}

	// arguments: activity id, optional number (may arrive as a string), callback
	@Override
	public void handleEvent(Object ... args) {
		
		EditableProcessView p = host.getProcess();
		
		if (p != null) {
			
			int i = 0;
			
			String actId = (String) args[i++];
			// May be a Number, a numeric String or anything else; all three cases are handled
			// below.
			Object timeoutMinutes = args[i++];
			
			// A parseable string becomes a Double; one that fails to parse stays a String, fails
			// the Number test below and is passed as null.
			if (timeoutMinutes instanceof String) {
				try {
					double x = Double.parseDouble((String)timeoutMinutes);
					timeoutMinutes = Double.valueOf(x);
				} catch (NumberFormatException e) {
				}
			}
			
			ProgressMonitor m = appContext.getProgressMonitor();
		
			if (p instanceof ProcessModelView) {
				
				ProcessModelView model = (ProcessModelView)p;
				// Fractions are dropped by intValue: for example "2.5" becomes 2.5, then 2. The
				// model's callback receives only the entry's name.
				ProcessEntry node = model.createProcess(actId, timeoutMinutes instanceof Number ? Integer.valueOf(((Number)timeoutMinutes).intValue()) : null, m);
				callLater(args[i++], new Object[] {orEmpty(node.getName())});
				
			} else if (p instanceof ProcessDocumentView) {
				
				ProcessDocumentView doc = (ProcessDocumentView)p;
				ProcessEntry node = doc.createProcess(actId, timeoutMinutes instanceof Number ? Integer.valueOf(((Number)timeoutMinutes).intValue()) : null, m);			
				// The document's callback receives name, activity id, scope id and a created flag,
				// in that order.
				callLater(args[i++], new Object[] {orEmpty(node.getName()), orEmpty(node.getActivityId()), orEmpty(node.getScopeId()), Boolean.valueOf(node.isCreated())});
			}

		}
	}
	
	/**
	 * Turns null into "" so the JavaScript side always receives strings.
	 */
	private String orEmpty(String str) {
		return str != null ? str : "";
	}
}
