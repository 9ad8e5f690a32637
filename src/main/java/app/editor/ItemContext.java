package app.editor;

/**
 * The state shared by the items of one compartment of a shape.
 */
public class ItemContext {
}
