/*
 * Immutable sort direction and position of one sorted column.
 */
package app.columns;

/**
 * Sort direction and position of a sorted column.
 */
class ColumnSequence {
  final boolean ascending;
  final int index;

  ColumnSequence(boolean ascending, int index) {
    this.ascending = ascending;
    this.index = index;
  }
}
