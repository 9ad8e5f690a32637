/*
 * Answers getProcessCanvasTaggedValueValue: args[0] names a property, args[1] is the callback, and
 * the property's value comes from the current model or document view.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessModelView;

public class GetCanvasTaggedValueFunction extends JsFunctionBase{

	public GetCanvasTaggedValueFunction(ProcessMapEditor browser) {
		super(browser);
	}

	@Override
	public String getFunctionName() {
		return "getProcessCanvasTaggedValueValue";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView p = host.getProcess();
		
		if (p != null) {
			
			int i = 0;
			
			// The name is read for any non-null view, before the type check; a non-String argument
			// throws ClassCastException.
			String name = (String)args[i++];

			if (p instanceof ProcessModelView) {
				ProcessModelView model = (ProcessModelView)p;
				String value = model.getProperty(name);
				// A missing property is sent as "", so the callback always receives a string.
				if (value == null) value = "";
				Object[] str = new Object[] {value};
				callLater(args[i++], str);
			} else if (p instanceof ProcessDocumentView) {
				ProcessDocumentView doc = (ProcessDocumentView)p;
				String value = doc.getProperty(name);
				if (value == null) value = "";
				Object[] str = new Object[] {value};
				callLater(args[i++], str);
			}
		}
	}
}
