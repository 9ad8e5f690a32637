package app.sync;

/**
 * The type of the listeners that are told of a synced collection of records of one kind: record
 * R, change detector D, state S, collection C.
 */
public interface SyncCollectionHandler<R, D, S, C> {
}
