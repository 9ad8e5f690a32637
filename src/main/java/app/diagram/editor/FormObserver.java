/*
 * Adds readiness and connection checks, typed reads, property writes and refresh to the viewport
 * contract.
 */
package app.diagram.editor;

/**
 * Observer of a form page.
 */
public interface FormObserver extends MapObserver {
	boolean isReady();

	boolean isConnected();

	<ReturnType> ReturnType readValue(String endpoint, Class<ReturnType> type);

	void setProperty(String name, String value);

	void refresh();
}
