/*
 * A plain mutable holder that createDiagram reads; open, select and remember start as true, and
 * the string fields start as null.
 */
package app.etl;

/**
 * What a new diagram is created as: its type, name and description reference, and whether it is
 * opened, selected and remembered once created.
 */
public class DiagramCreationSettings {
    public String type;
    public String name;
    public boolean open = true;
    public boolean select = true;
    public boolean remember = true;
    public String describedBy;
}
