/*
 * Names the two outcomes a listener hears about a record after a server exchange.
 */
package app.sync;

/**
 * What a sync listener is told about a record: ServerRollback, the server refused a change and
 * the local record was set back; Server, the server's answer was written to it.
 */
public enum SyncEvent {
	ServerRollback,
	/** The server's answer was written to the local record. */
	Server
}
