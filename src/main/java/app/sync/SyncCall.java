/*
 * Carries the local phase of applying queued operations: the session to write, the project model
 * (possibly null), the sync method, and a list of items whose local change finished. Only
 * SyncHelper.completeLocal appends to that list, through the package-private finished method.
 */
package app.sync;

import java.util.ArrayList;
import java.util.List;

import app.database.SessionContext;
import app.model.ModelRepository;
import v.model.SyncMethod;

/**
 * The local phase of queued operations: the store they change, and the operations that have
 * finished their local change.
 */
public class SyncCall {
	private final SessionContext context;
	private final ModelRepository repository;
	private final SyncMethod method;
	private final List<SyncItem> finished = new ArrayList<>();

	public SyncCall(SessionContext context) {
		// Without a project model, and with the default sync method.
		this(context, null, SyncMethod.Default);
	}

	/**
	 * @param repository the model of the project whose store is changed, or null
	 */
	public SyncCall(SessionContext context, ModelRepository repository, SyncMethod method) {
		this.context = context;
		this.repository = repository;
		this.method = method;
	}

	public ModelRepository getRepository() {
		return repository;
	}

	public SyncMethod getMethod() {
		return method;
	}

	public SessionContext getContext() {
		return context;
	}

	void finished(SyncItem item) {
		finished.add(item);
	}
}
