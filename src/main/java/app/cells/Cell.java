package app.cells;

/**
 * A cell of a matrix: the value at one row and one column.
 */
public interface Cell {
}
