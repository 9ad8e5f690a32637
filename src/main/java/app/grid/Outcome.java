/*
 * Wraps a handler's answer as a value marked ok. Every factory sets ok to true, so a missing
 * answer is expressed by returning null instead of an Outcome.
 */
package app.grid;

public class Outcome<T> {
    private boolean ok;
    private T value;

    public static Outcome<Class> of(Class c) {
        return new Outcome<>(true, c);
    }

    public static Outcome<String> of(String s) {
        return new Outcome<>(true, s);
    }

    public static Outcome<Boolean> of(boolean b) {
        return new Outcome<>(true, b);
    }

    public static Outcome<Object> of(Object o) {
        return new Outcome<>(true, o);
    }

    /**
     * Used for void results; the value is null.
     */
    public static Outcome<Void> of() {
        return new Outcome<>(true, null);
    }

    private Outcome(boolean ok, T value) {
        this.ok = ok;
        this.value = value;
    }

    public boolean isOk() {
        return ok;
    }

    public T getValue() {
        return value;
    }

}
