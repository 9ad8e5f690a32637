/*
 * Immutable holder of one relationship mapping, read directly through its public final fields. The
 * two constructors are exclusive ways of saying where the source relation comes from: an owner
 * filter (sourceProperty stays null) or a property of the source "from" element (sourceOwner stays
 * null). A mapping built with the first constructor and a null owner filter therefore has neither,
 * which is the containment case.
 */
package app.datatable;

import v.modelfilter.ModelFilter;

/**
 * A relationship mapping of a transformation: a relationship (or, without owner type, a
 * containment) between elements of two source classes is copied between their counterparts of
 * the two target classes. The owner filters select the relationship elements; null means
 * containment.
 */
public class RelationMapping
{
    public final ClassElement sourceFrom;
    public final ClassElement sourceTo;
    public final ModelFilter sourceOwner;
    public final ClassElement targetFrom;
    public final ClassElement targetTo;
    public final ModelFilter targetOwner;
    /** The property of the source "from" element that holds the related elements, or null. */
    public final String sourceProperty;

    public RelationMapping(ClassElement sourceFrom, ClassElement sourceTo, ModelFilter sourceOwner,
            ClassElement targetFrom, ClassElement targetTo, ModelFilter targetOwner)
    {
        this.sourceFrom = sourceFrom;
        this.sourceTo = sourceTo;
        this.sourceOwner = sourceOwner;
        this.targetFrom = targetFrom;
        this.targetTo = targetTo;
        this.targetOwner = targetOwner;
        // Left null so that code reading the mapping can tell this form from the property form.
        this.sourceProperty = null;
    }

    /** A mapping of the elements a property holds onto relationships of the target owner type. */
    public RelationMapping(ClassElement sourceFrom, ClassElement sourceTo, String sourceProperty,
            ClassElement targetFrom, ClassElement targetTo, ModelFilter targetOwner)
    {
        this.sourceFrom = sourceFrom;
        this.sourceTo = sourceTo;
        // This form has no owner filter; the related elements come from sourceProperty instead.
        this.sourceOwner = null;
        this.targetFrom = targetFrom;
        this.targetTo = targetTo;
        this.targetOwner = targetOwner;
        this.sourceProperty = sourceProperty;
    }
}
