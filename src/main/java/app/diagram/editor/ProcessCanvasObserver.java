/*
 * Declares what a process canvas page offers beyond MapObserver: readiness and connection checks,
 * typed reads from endpoints, setting named properties, refreshing and taking model statuses.
 */
package app.diagram.editor;

import app.architecture.ModelStatus;

/**
 * Observer of a process canvas page.
 */
public interface ProcessCanvasObserver extends MapObserver {
	boolean isReady();

	boolean isConnected();

	<ReturnType> ReturnType readValue(String endpoint, Class<ReturnType> type);

	void setProperty(String name, String value);

	void refresh();

	void setModelStatuses(ModelStatus[] statuses);

	/** Tells the page which diagram of the project it shows. */
	void setDiagram(app.etl.MapDiagram diagram);
}
