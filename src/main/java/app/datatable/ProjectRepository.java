/*
 * Adapts a ModelRepository for lookups by model type and by address. Type lookups use
 * findElements; address lookups try the id first and then scan every element for a matching
 * address.
 */
package app.datatable;

import java.util.Arrays;
import java.util.Iterator;

import app.model.ModelRepository;

/**
 * A project seen as the store of its elements by type and address.
 */
public class ProjectRepository
{
    private final ModelRepository repository;

    public ProjectRepository(ModelRepository repository)
    {
        this.repository = repository;
    }

    public ModelRepository getRepository()
    {
        return this.repository;
    }

    /** The elements of the model type. */
    public Iterator<DiagramElement> iterateElements(String modelType)
    {
        // The iterator comes from Arrays.asList, so its remove throws
        // UnsupportedOperationException.
        return Arrays.asList(this.repository.findElements(modelType)).iterator();
    }

    /** The first element of the model type; with create, a new one when there is none. */
    public DiagramElement getElement(String modelType, boolean create)
    {
        // With several elements of the type, the first in findElements order wins; create acts
        // only when there are none.
        DiagramElement[] found = this.repository.findElements(modelType);
        if (found.length > 0) {
            return found[0];
        }
        return create ? this.repository.createElement(modelType) : null;
    }

    /** The element of the address (its id, or its path of names), or null. */
    public DiagramElement findElement(String address)
    {
        DiagramElement element = this.repository.findById(address);
        // The id lookup runs first, so an address that is one element's id and another's path
        // resolves to the id's element. The fallback costs one pass over all the project's
        // elements.
        if (element == null && address != null) {
            for (DiagramElement candidate : this.repository.getAllElements()) {
                if (address.equals(candidate.getAddress())) {
                    return candidate;
                }
            }
        }
        return element;
    }
}
