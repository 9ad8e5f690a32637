/*
 * Holds the settings of one side of a relationship scope. The kind of scope is fixed at
 * construction, while the other settings can change: the related-scope flag, selectability, and
 * the chosen diagrams or container elements. itemsFor does not use that state: it walks the given
 * containers' descendants depth-first and collects each distinct model type. Each type then
 * becomes an ElementItem for a built-in model filter.
 */
package v.cvl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.etl.Diagram;
import app.excel.ElementItem;
import app.model.ModelRepository;
import v.modelfilter.ModelFilter;

/**
 * Where the models of one side of a relationship scope come from: the whole project, some
 * diagrams, some model packages or some process steps. Unscoped, every model type is offered.
 */
public class ScopeModel
{
    /** The kinds of scope. */
    public enum Scope
    {
        Project,
        Diagrams,
        ModelPackages,
        EaProcessSteps
    }

    private final Scope scope;
    /**
     * Derived once from scope being non-null, so it cannot change later.
     */
    private final boolean scoped;
    private boolean includesRelatedScopes;
    /**
     * Starts true, while the other flag starts false and the arrays stay null until set.
     */
    private boolean selectable = true;
    /**
     * Getters return this same array, not a copy, so changes made by callers show through.
     */
    private Diagram[] diagrams;
    private ColumnElement[] elements;

    /**
     * @param scope the kind of scope, null for no scope (every model type)
     */
    public ScopeModel(Scope scope)
    {
        this.scope = scope;
        this.scoped = scope != null;
    }

    /** Whether a scope is set; without one every model type is offered. */
    public boolean isScoped()
    {
        return this.scoped;
    }

    /** The kind of scope. */
    public Scope getScope()
    {
        return this.scope;
    }

    /** Whether the projects that the project references are searched too. */
    public boolean includesRelatedScopes()
    {
        return this.includesRelatedScopes;
    }

    /** Sets whether the projects that the project references are searched too. */
    public void setIncludesRelatedScopes(boolean includesRelatedScopes)
    {
        this.includesRelatedScopes = includesRelatedScopes;
    }

    /** Whether the user can choose models of this side. */
    public boolean isSelectable()
    {
        return this.selectable;
    }

    /** Sets whether the user can choose models of this side. */
    public void setSelectable(boolean selectable)
    {
        this.selectable = selectable;
    }

    /** The diagrams of a Diagrams scope. */
    public Diagram[] getDiagrams()
    {
        return this.diagrams;
    }

    /** Sets the diagrams of a Diagrams scope. */
    public void setDiagrams(Diagram[] diagrams)
    {
        this.diagrams = diagrams;
    }

    /** The packages or steps of a ModelPackages or EaProcessSteps scope. */
    public ColumnElement[] getElements()
    {
        return this.elements;
    }

    /** Sets the packages or steps of a ModelPackages or EaProcessSteps scope. */
    public void setElements(ColumnElement[] elements)
    {
        this.elements = elements;
    }

    /**
     * One item per model type found among the descendants of the elements.
     *
     * @param elements the containers
     * @param project the project searched
     * @return the items, in the order first found
     */
    public ElementItem[] itemsFor(ColumnElement[] elements, ModelRepository project)
    {
        // A LinkedHashSet drops repeated types while keeping first-found order; for example,
        // children of types Class, Package, Class give Class, Package.
        Collection<String> types = new LinkedHashSet<String>();
        // A null array of elements gives an empty result, not null.
        if (elements != null)
        {
            for (ColumnElement element : elements)
            {
                DiagramElement container = element.getMetaModelElement();
                // Entries without an element are skipped.
                if (container != null)
                {
                    collectTypes(container, types);
                }
            }
        }
        Collection<ElementItem> items = new ArrayList<ElementItem>();
        for (String type : types)
        {
            // Each distinct type becomes one item, built from the built-in filter of that name.
            items.add(new ElementItem(ModelFilter.ofBuiltIn(type)));
        }
        return items.toArray(new ElementItem[items.size()]);
    }

    private static void collectTypes(DiagramElement container, Collection<String> types)
    {
        // Pre-order walk: a child's type is added before its own children are visited, and the
        // container's own type is never added.
        for (DiagramElement child : container.toChildrenArray())
        {
            types.add(child.getModelType());
            collectTypes(child, types);
        }
    }
}
