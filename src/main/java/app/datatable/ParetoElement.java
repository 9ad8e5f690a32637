package app.datatable;

/**
 * Diagram element whose content a transform copies between two qualified elements.
 */
public interface ParetoElement extends DiagramElement {
}
