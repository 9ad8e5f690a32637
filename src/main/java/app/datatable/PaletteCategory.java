package app.datatable;

/**
 * A category of element types as the diagram palette groups them; categories sort among
 * themselves.
 */
@SuppressWarnings("rawtypes")
public interface PaletteCategory extends Comparable {
}
