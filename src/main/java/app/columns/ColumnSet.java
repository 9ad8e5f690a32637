/*
 * Immutable bundle of what column building yields besides the columns: the group label resolver,
 * the custom properties by name (split into those one stereotype declares and those several do)
 * and the leveling column.
 */
package app.columns;

import java.util.Map;

/**
 * What building the columns of some model types gives besides the columns: the group labels,
 * the custom properties by name (declared by one stereotype, by several) and the leveling column.
 */
class ColumnSet {
  final ColumnGroupResolver labels;
  final Map<String, CustomPropertyInfo> singleProperties;
  final Map<String, CustomPropertyInfo> multiProperties;
  final ColumnDefinition levelingColumn;

  ColumnSet(ColumnGroupResolver labels, Map<String, CustomPropertyInfo> singleProperties, Map<String, CustomPropertyInfo> multiProperties, ColumnDefinition levelingColumn) {
    this.labels = labels;
    this.singleProperties = singleProperties;
    this.multiProperties = multiProperties;
    this.levelingColumn = levelingColumn;
  }
}
