package app.datatable;

import java.util.Iterator;

import app.model.ModelRepository;

/**
 * An element that constraints are attached to.
 */
public interface ConstrainedElement
{
    /** The constraints of the element, as the project holds them. */
    Iterator constraintsIterator(ModelRepository repository);
}
