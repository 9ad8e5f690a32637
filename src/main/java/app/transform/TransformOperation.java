/*
 * Copies the children of one element under another: run walks the original's children in order and
 * asks the target to create, for each, a child of the same model type with the prefixed name. All
 * the creations happen between one begin and one commit of the host's edit session, so they form a
 * single transaction.
 */
package app.transform;

import app.bridge.TransformHost;
import app.datatable.DiagramElement;
import app.edit.EditSession;

/**
 * Transforms an element of one diagram into an element of another: each child of the original
 * element gets a counterpart of the same model type under the target element, named by the name
 * prefix followed by the child's name. The changes are one transaction of the host's edit session.
 */
public class TransformOperation {
    private final TransformHost host;
    private final String namePrefix;
    private final DiagramElement original;
    private final DiagramElement target;

    /**
     * Creates the operation from the original element (shown in originalView) to the target
     * element (shown in targetView).
     */
    public TransformOperation(TransformHost host, String namePrefix, DiagramElement original, Object originalView,
            DiagramElement target, Object targetView, TransformCallback callback, UndoSaga saga) {
        this.host = host;
        this.namePrefix = namePrefix;
        this.original = original;
        this.target = target;
    }

    /**
     * Runs the transform.
     */
    public void run() {
        // The host may answer null, and then the children are still created, only outside any
        // transaction.
        EditSession session = this.host.getEditSession();
        if (session != null) {
            session.begin();
        }
        try {
            for (DiagramElement child : this.original.toChildrenArray()) {
                String name = child.getName();
                // A null prefix counts as empty, and an unnamed child gets the bare prefix: prefix
                // "Copy of " and child "Order" give "Copy of Order", and an unnamed child gets
                // "Copy of ".
                String prefix = this.namePrefix == null ? "" : this.namePrefix;
                this.target.createChild(child.getModelType(), name == null ? prefix : prefix + name);
            }
        } finally {
            // The commit is in finally, so a creation that throws still ends the transaction,
            // keeping the children made before it.
            if (session != null) {
                session.commit();
            }
        }
    }
}
