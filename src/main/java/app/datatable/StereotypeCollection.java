package app.datatable;

/**
 * The stereotypes applied to an element.
 */
public interface StereotypeCollection extends MetaElementCollection {
}
