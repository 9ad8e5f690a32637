package app.diagram.editor;

/**
 * A labeled item that also has a name. The NullProcessEntry classes implement it with empty
 * values.
 */
public interface ProcessEntry extends Labeled {
   String getName();
}
