/*
 * Routes the phase outcomes of one operation to its SyncFactory, and does nothing when the factory
 * is null. completeLocal still records the item in the call's finished list, and fail with a
 * response still closes it.
 */
package app.sync;

import javax.ws.rs.core.Response;

/**
 * Reports the phases of one operation to its SyncFactory (none for an operation read back from
 * the queue).
 */
public class SyncHelper<T extends SyncItem> {
	private final T item;
	private final SyncFactory<T> factory;

	public SyncHelper(T item, SyncFactory<T> factory) {
		this.item = item;
		this.factory = factory;
	}

	public void completeLocal(SyncCall call) {
		call.finished(item);
		if (factory != null)
			factory.completedLocally(item);
	}

	public void completeRemote() {
		if (factory != null)
			factory.completedRemotely(item);
	}

	public void fail(int status, Response response) {
		// Closed before the factory is told, so the response is released even when the callback
		// throws.
		response.close();
		if (factory != null)
			factory.failed(item, status);
	}

	/**
	 * The request failed before the server answered.
	 */
	public void fail(RuntimeException e) {
		if (factory != null)
			factory.failed(item, e);
	}

	/**
	 * The operation had nothing to send.
	 */
	public void skip() {
		if (factory != null)
			factory.skipped(item);
	}
}
