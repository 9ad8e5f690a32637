package app.team;

/**
 * Monitor object guarding the list of active syncs.
 */
final class SyncLock {}
