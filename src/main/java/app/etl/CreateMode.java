/*
 * A three-way answer passed to diagram lookups; the constants carry no data.
 */
package app.etl;

/**
 * Whether a lookup of the diagram behind an element creates it when there is none: No leaves it
 * missing, Yes creates it beside the element, YesAsSubDiagram creates it under the element.
 */
public enum CreateMode {
    No, Yes, YesAsSubDiagram
}
