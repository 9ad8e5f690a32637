package app.sync;

/**
 * What a record operation hands to the loading of its record.
 */
public interface OpContext {
}
