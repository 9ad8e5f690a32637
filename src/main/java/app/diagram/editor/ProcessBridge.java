/*
 * Declares the operations an editor uses to drive a process connection: readiness and connection
 * checks, opening and closing projects, typed or asynchronous endpoint queries, properties and
 * refresh.
 */
package app.diagram.editor;

public interface ProcessBridge extends MapObserver {
    boolean isReady();

    boolean isConnected();

    void openProject(String uri);

    <ReturnType> ReturnType readValue(String endpoint, Class<ReturnType> type);

    AsyncResult<Boolean> queryFlag(String endpoint);

    AsyncResult<Object> queryValue(String endpoint);

    void openProjectWith(String uri, String payload);

    void closeProject();

    void setProperty(String name, String value);

    void refresh();
}
