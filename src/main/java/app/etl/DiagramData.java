/*
 * An immutable wrapper that holds one value of any type, fixed when it is constructed.
 */
package app.etl;

/**
 * Data that a new process map is filled with.
 */
public class DiagramData<T> {
    private final T value;

    public DiagramData(T value) {
        this.value = value;
    }

    public T getValue() {
        return this.value;
    }
}
