/*
 * Holds the next argument index that WorkItemRequest advances while reading its parameters.
 */
package app.jsbridge;

class ArgumentCursor {

    final WorkItemUpdater owner;

    int position;

    ArgumentCursor(WorkItemUpdater owner) {
        this.owner = owner;
    }
}
