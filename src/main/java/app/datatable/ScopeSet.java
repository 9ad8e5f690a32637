/*
 * Wraps each repository in a ModelScope, keeping the given order so that index 0 is the project
 * itself. getScopes hands out a copy of the array, and containsElement asks each scope for the
 * element's id.
 */
package app.datatable;

import app.model.ModelRepository;

/**
 * The projects a project's tables select from: the project itself first, then the projects it
 * links to.
 */
public class ScopeSet
{
    private final ModelScope[] scopes;

    public ScopeSet(ModelRepository[] repositories)
    {
        this.scopes = new ModelScope[repositories.length];
        for (int i = 0; i < repositories.length; i++) {
            this.scopes[i] = new ModelScope(repositories[i]);
        }
    }

    /** The project's own scope, then the linked ones. */
    public ModelScope[] getScopes()
    {
        return this.scopes.clone();
    }

    /** Whether the element belongs to one of the projects. */
    public boolean containsElement(DiagramElement element)
    {
        for (ModelScope scope : this.scopes) {
            // Only the same instance counts: an element whose id is found but maps to another
            // object is not contained, and null is never contained.
            if (element != null && scope.findElement(element.getId()) == element) {
                return true;
            }
        }
        return false;
    }
}
