/*
 * Callbacks a SyncHelper invokes for one operation: after its local phase, after its remote phase,
 * on a wrong status, on a request exception, or when nothing was sent.
 */
package app.sync;

/**
 * Is told by a SyncHelper when its operation of type T has finished a phase or failed.
 */
public interface SyncFactory<T extends SyncItem> {
	void completedLocally(T item);

	void completedRemotely(T item);

	/**
	 * The server answered with this status instead of the expected one.
	 */
	void failed(T item, int status);

	/**
	 * The request failed before the server answered.
	 */
	void failed(T item, RuntimeException e);

	/**
	 * The operation had nothing to send.
	 */
	void skipped(T item);
}
