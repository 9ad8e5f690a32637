/*
 * Handles the page call only for a ProcessDocumentView; other views get no answer. args[0] is the
 * step id, args[1] and args[2] go to createCard, and args[3] is the callback.
 */
package app.jsbridge;

import app.browser.ProcessMapEditor;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.CardItem;
import app.diagram.editor.ProcessDocumentView;
import app.progress.ProgressMonitor;
import app.transaction.Transaction;

/**
 * Page function createStepArtifact(stepId, name, kind, callback): creates a card of the kind and name, as updateWorkItem does, moves it
 * under the step, in one undoable step, and answers its label, id and hidden flag; no answer when none is created.
 */
public class CreateStepArtifactFunction extends JsFunctionBase {

	public CreateStepArtifactFunction(ProcessMapEditor host) {
		super(host);
	}

	@Override
	public String getFunctionName() {
		return "createStepArtifact";
	}

	@Override
	public void handleEvent(Object... args) {
		EditableProcessView process = host.getProcess();
		if (process instanceof ProcessDocumentView) {
			ProcessDocumentView document = (ProcessDocumentView) process;
			CardItem card;
			// Creating the card and moving it share one transaction, committed in finally so the
			// transaction ends even when createCard throws.
			Transaction transaction = new Transaction();
			try {
				transaction.begin();
				card = document.createCard((String) args[1], (String) args[2], ProgressMonitor.begin());
				if (card != null) {
					document.mergeText((String) args[0], card.getId());
				}
			} finally {
				transaction.commit();
			}
			// The answer goes out after the commit, so the page sees the finished change.
			if (card != null) {
				callLater(args[3], card.getLabel(), card.getId(), card.isHidden());
			}
		}
	}
}
