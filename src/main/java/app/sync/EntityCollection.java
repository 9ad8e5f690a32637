/*
 * Pairs each local record with its server entity and builds, in record order, a change detector
 * and a state for it, so both lists share one index per record. The subclass hooks run from this
 * constructor, before any subclass fields are assigned, so they must rely only on their
 * parameters. The collection registers with the tracker only after every pair exists.
 */
package app.sync;

import java.util.ArrayList;
import java.util.List;

/**
 * Local records of type R paired with the server entities they match: for each record a change
 * detector D and a state S.
 */
public abstract class EntityCollection<R, D, S> {
	private final List<D> detectors = new ArrayList<>();
	private final List<S> states = new ArrayList<>();

	protected EntityCollection(R[] records, List<Object> entities, RecordTracker tracker) {
		for (R record : records) {
			Object entity = findMatch(entities, record, tracker);
			detectors.add(createChangeDetector(record, entity));
			states.add(createState(record, entity, tracker));
		}
		tracker.track(this);
	}

	/**
	 * The entity that stands for record on the server, or null.
	 */
	protected abstract Object findMatch(List<Object> entities, R record, RecordTracker tracker);

	protected abstract D createChangeDetector(R record, Object entity);

	protected abstract S createState(R record, Object entity, RecordTracker tracker);
}
