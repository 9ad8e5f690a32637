/*
 * A callback that takes one row's column values as objects.
 */
package app.support;

/**
 * Receives the column values of a row, one after another.
 */
public interface ColumnSink
{
   void add(Object value);
}
