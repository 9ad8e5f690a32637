/*
 * Null-safe equality through Objects.equals: two nulls are equal, one null is not.
 */
package app.core;

import java.util.Objects;

/**
 * Value comparisons that treat two nulls as equal.
 */
public final class Comparisons {

    private Comparisons() {
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
