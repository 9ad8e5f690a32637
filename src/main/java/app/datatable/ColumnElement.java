/*
 * Describes what lists, tables and the model tree read from an element: its identity, names,
 * parent links, repository, path and position under its parent.
 */
package app.datatable;

import app.model.ModelRepository;

/**
 * An element as lists, tables and the model tree show it.
 */
public interface ColumnElement {
    String getModelType();

    String getId();

    String getName();

    String getNickname();

    /** Sets the name the element is shown by. */
    void setNickname(String nickname);

    /** The element itself, resolved. */
    DiagramElement getMetaModelElement();

    /** The parent element, or null for a top-level element. */
    ColumnElement getParentProxy();

    /** The parent element's id, or null for a top-level element. */
    String getParentId();

    /** The element owning this one (its parent), or null. */
    DiagramElement getOwner();

    ModelRepository getModelRepository();

    /** The path of names from the top-level element down to this one, joined by "::". */
    String getAddress();

    /** Position of this element among its parent's children, -1 for a top-level element. */
    int getModelIndex();
}
