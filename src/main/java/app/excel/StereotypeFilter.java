package app.excel;

import java.util.Arrays;

/**
 * The stereotype names an element type is filtered by.
 */
public class StereotypeFilter {
    private final String[] names;

    public StereotypeFilter(String[] names) {
        this.names = names;
    }

    /** TRUE when the stereotype is one of the filter's names. */
    public boolean matches(String stereotype) {
        return Arrays.asList(names).contains(stereotype);
    }
}
