package app.team;

/**
 * Monitor object guarding the batch counter.
 */
final class StateLock {}
