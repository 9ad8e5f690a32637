/*
 * Pairs a model filter with optional stereotypes and a stereotype filter, forming one entry of a
 * type list. Entries sort by their filter's text. They are equal when the filters are equal, the
 * stereotype names match in order with the same AND flag, and the stereotype filter is the very
 * same object. The hash uses only the filter, which equal entries share, so it stays consistent
 * with equals.
 */
package app.excel;

import java.util.Arrays;
import java.util.Objects;

import v.modelfilter.ModelFilter;

/**
 * An entry of an element type list: the type's filter, with the stereotypes and the stereotype
 * filter that narrow it, if any. Two entries are equal when all three are.
 */
public class ElementItem implements Comparable<ElementItem>
{
    public final ModelFilter filter;
    private StereotypeSet stereotypes;
    private StereotypeFilter stereotypeFilter;

    public ElementItem(ModelFilter filter)
    {
        this(filter, null, null);
    }

    public ElementItem(ModelFilter filter, StereotypeSet stereotypes, StereotypeFilter stereotypeFilter)
    {
        this.filter = filter;
        this.stereotypes = stereotypes;
        this.stereotypeFilter = stereotypeFilter;
    }

    public StereotypeSet getStereotypes()
    {
        return stereotypes;
    }

    public boolean hasStereotypes()
    {
        return stereotypes != null;
    }

    public StereotypeFilter getStereotypeFilter()
    {
        return stereotypeFilter;
    }

    public void setStereotypes(StereotypeSet stereotypes)
    {
        this.stereotypes = stereotypes;
    }

    public void setStereotypeFilter(StereotypeFilter stereotypeFilter)
    {
        this.stereotypeFilter = stereotypeFilter;
    }

    /** A new entry of the same type, stereotypes and stereotype filter (equal to this one). */
    public ElementItem copy()
    {
        // The new entry holds the same stereotype set and stereotype filter objects, so a change
        // made inside those objects shows in both entries; a setter replaces the value in one
        // entry only.
        return new ElementItem(filter, stereotypes, stereotypeFilter);
    }

    public boolean hasStereotypeFilter()
    {
        return stereotypeFilter != null;
    }

    /** Orders entries by the text of their filters. */
    @Override
    public int compareTo(ElementItem other)
    {
        // String.valueOf turns a null filter into "null", which then sorts like any other text.
        return String.valueOf(filter).compareTo(String.valueOf(other.filter));
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ElementItem))
        {
            return false;
        }
        ElementItem other = (ElementItem) obj;
        // Stereotype names compare as lists, so order matters and "A","B" differs from "B","A".
        // The stereotype filter is compared by identity.
        return Objects.equals(filter, other.filter)
                && Objects.equals(stereotypes == null ? null : Arrays.asList(stereotypes.getNames()),
                        other.stereotypes == null ? null : Arrays.asList(other.stereotypes.getNames()))
                && (stereotypes == null || stereotypes.isAnd() == other.stereotypes.isAnd())
                && stereotypeFilter == other.stereotypeFilter;
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(filter);
    }

    @Override
    public String toString()
    {
        return String.valueOf(filter);
    }
}
