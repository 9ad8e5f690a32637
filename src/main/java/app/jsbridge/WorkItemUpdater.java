/*
 * Handles "updateWorkItem". Each call becomes a WorkItemRequest that is either dispatched at once
 * or held by a WorkItemQueue thread named in the request, which dispatches its requests by index.
 * Dispatching asks the current model or document view for a card and sends the card's label, id
 * and hidden flag to the callback; if there is no card, no reply is sent. The queues map is shared
 * with those threads.
 */
package app.jsbridge;

import java.util.LinkedHashMap;

import app.bridge.AppContext;
import app.diagram.editor.CardItem;
import app.diagram.editor.EditableProcessView;
import app.diagram.editor.ProcessDocumentView;
import app.diagram.editor.ProcessModelView;
import app.browser.ProcessMapEditor;

public class WorkItemUpdater extends JsFunctionBase {

    private final AppContext workspace;
    final LinkedHashMap<String, WorkItemQueue> queues;


    public WorkItemUpdater(AppContext testInfoEditor, ProcessMapEditor browserProcessMapEditor) {
        super(browserProcessMapEditor);

        workspace = testInfoEditor;

        queues = new LinkedHashMap<String, WorkItemQueue>();
    }


    @Override
    public String getFunctionName() {
        return "updateWorkItem";
    }


    @Override
    public void handleEvent(Object... param) {
        WorkItemRequest request = new WorkItemRequest(this, param);

        String queueName = request.queueName;
        // For example, with queue "q" and count 3, the first request creates, stores and starts a
        // three-slot queue, and each request, in whatever order it arrives, fills the slot of its
        // index.
        if (queueName != null && queueName.length() > 0) {
            // The queue threads take themselves out of the map under the same lock.
            synchronized (queues) {
                WorkItemQueue queue = queues.get(queueName);
                if (queue == null) {
                    queue = new WorkItemQueue(this, queueName, request.count.intValue());
                    queues.put(queueName, queue);
                    queue.start();
                }

                queue.enqueue(request);
            }
        }
        else {
            // A null or empty queue name means no ordering, and the card is created on the calling
            // thread.
            dispatchWorkItem(request);
        }
    }

    void dispatchWorkItem(WorkItemRequest request) {
        EditableProcessView model = host.getProcess();
        CardItem card = null;

        if (model instanceof ProcessModelView) {
            card = ((ProcessModelView)model).createCard(request.name, request.kind, workspace.getProgressMonitor());
            if (card != null) callLater(request.callback, card.getLabel(), card.getId(), card.isHidden());
        }
        else if (model instanceof ProcessDocumentView) {
            card = ((ProcessDocumentView)model).createCard(request.name, request.kind, workspace.getProgressMonitor());
            if (card != null) callLater(request.callback, card.getLabel(), card.getId(), card.isHidden());
        }
    }
}
