/*
 * Pairs a stereotype with the names of the tagged value definitions it declares, as built by
 * StereotypeUsage.collect.
 */
package app.filters;

import java.util.Collection;

import app.datatable.StereotypeElement;

/**
 * A stereotype applied to shown elements and the names of the tagged values it declares.
 */
public class StereotypeUsageEntry
{
    public final StereotypeElement stereotype;
    /**
     * Holds the names of the tagged value definitions; when built by StereotypeUsage.collect it is
     * never null.
     */
    public final Collection<String> baseTypes;

    StereotypeUsageEntry(StereotypeElement stereotype, Collection<String> baseTypes)
    {
        this.stereotype = stereotype;
        this.baseTypes = baseTypes;
    }
}
