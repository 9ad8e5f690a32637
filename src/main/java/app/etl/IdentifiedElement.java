/*
 * Lets callers read a model id from anything that carries one.
 */
package app.etl;

/**
 * Something with a model id.
 */
public interface IdentifiedElement {
    String getId();
}
