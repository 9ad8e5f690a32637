/*
 * An immutable pairing of a DiffEntry with the DiffBuilder collecting it, both set once in the
 * constructor.
 */
package app.diffsupport;

import app.diff.DiffBuilder;
import app.diff.DiffEntry;

/**
 * Where a difference was found: the entry and the builder it was added to.
 */
public class DiffContext {
    private final DiffEntry entry;
    private final DiffBuilder builder;

    public DiffContext(DiffEntry entry, DiffBuilder builder) {
        this.entry = entry;
        this.builder = builder;
    }
}
