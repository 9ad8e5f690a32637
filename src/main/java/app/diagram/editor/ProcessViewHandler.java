package app.diagram.editor;

import java.util.HashSet;

import app.etl.MapReference;

/**
 * Base operations shared by all process view interfaces. Parameter names are kept exactly as
 * declared.
 */
public interface ProcessViewHandler {
    void clear();
    void setEditable (boolean diagram);
    void setViewType (MapKind name);
    void setDiagramProperty (String key, String value);
    void addElement (String name, String role, int type, MapReference role2);
    void refresh();
    void setResult (int result);
    void select (String role);
    void setFilter (String name, HashSet<String> attributes);
    void close();
    String resolveName (String role, String role2);

    /** Tells the view the server, session, project and map that its page was opened with. */
    void configure(String serverUrl, String sessionKey, int projectId, MapReference target);

    /** Sets a property of the map that the page changed. */
    void setPropertyValue(String name, String value);

    /** Records the version that the page saved the map as. */
    void setSavedVersion(int version);

    /** Asks the user for a text, starting from the initial value; null when cancelled. */
    Object prompt(String title, String initialValue);
}
