/*
 * Immutable pair of a diagram's model type and display name, e.g. "UserStoryMapDiagram" and "User
 * Story Map", both set once at construction.
 */
package app.core;

/**
 * A diagram type: its model type and the name it is shown by.
 */
public final class DiagramInfo {

    private final String diagramType;
    private final String diagramTypeName;

    public DiagramInfo(String diagramType, String diagramTypeName) {
        this.diagramType = diagramType;
        this.diagramTypeName = diagramTypeName;
    }

    public String getDiagramType() {
        return diagramType;
    }

    public String getDiagramTypeName() {
        return diagramTypeName;
    }
}
