package app.datatable;

/**
 * Marks an element shown as a panel.
 */
public interface PanelElement
{
}
