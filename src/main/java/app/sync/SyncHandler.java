package app.sync;

/**
 * The type of the listeners that are told of synced records of one kind: record R, change
 * detector D, state S.
 */
public interface SyncHandler<R, D, S> {
}
