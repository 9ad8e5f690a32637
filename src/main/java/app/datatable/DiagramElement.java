/*
 * Declares the contract of a model tree node whose state is a set of named properties, reached
 * through typed get and set accessors. Tree methods create, attach, detach and list children. The
 * default methods are built only on the property accessors and addChild: link ends come from
 * "fromModel" and "toModel", labels from "labels", labelled elements from "labelled", and a
 * sub-diagram is simply added as a child.
 */
package app.datatable;

import java.util.Iterator;

/**
 * An element of the model: id, model type, name, parent, children and named properties.
 * app.datatable.ModelElement is the generic implementation that typed elements build on.
 */
public interface DiagramElement extends MetaModelElement, ColumnElement, ConnectableElement, ElementContainer {
    DiagramElement getMetaModelElement();

    /** The element's own model type (getModelType may stand for the type the element stands for). */
    String getType();

    void setName(String name);

    /** Gives a newly created element its name. */
    void setNameForCreate(String name);

    DiagramElement getParent();

    String getKey();

    String getStereotype();

    boolean canModify();

    /** Detaches this element and its children from the parent and the repository. */
    void delete(DeleteContext context);

    /** Creates a new element of the given model type in the repository and adds it as a child. */
    DiagramElement createChild(String modelType);

    /** Creates a child as createChild(modelType) and gives it the name. */
    DiagramElement createChild(String modelType, String name);

    void addChild(DiagramElement child);

    void removeChild(DiagramElement child);

    int childrenCount();

    /** The index of the child among this element's children, or -1. */
    int indexOfChild(DiagramElement child);

    int childrenCount(String modelType);

    DiagramElement[] toChildrenArray();

    DiagramElement[] toChildrenArray(String modelType);

    Iterator childIterator();

    Iterator childIterator(String modelType);

    /** The children as list and tree entries. */
    Iterator childProxyIterator();

    Iterator childProxyIterator(String modelType);

    /** The first child of the model type with the name, or null. */
    DiagramElement getChildByName(String modelType, String name);

    /** The views that show this element on diagrams. */
    int modelViewCount();

    Iterator modelViewIterator();

    void addModelView(Object view);

    void removeModelView(Object view);

    /** The element's properties, each as a ModelProperty. */
    int modelPropertyCount();

    Iterator modelPropertyIterator();

    /** The back-references of the properties that refer to this element. */
    Iterator referencedByIterator();

    /**
     * Typed readers and writers of one named property; the element classes of this package read
     * their fields through these by fixed names such as "hidden", "style" or "url".
     */
    ModelProperty getModelPropertyByName(String propertyName);

    String getModelPropertyAsString(String propertyName);

    /**
     * Each setter answers a boolean, which ElementModelProperty and ElementCollectionModelProperty
     * hand back to their own callers unchanged.
     */
    boolean setModelPropertyAsString(String propertyName, String value);

    boolean getModelPropertyAsBoolean(String propertyName);

    boolean setModelPropertyAsBoolean(String propertyName, boolean value);

    int getModelPropertyAsInt(String propertyName);

    boolean setModelPropertyAsInt(String propertyName, int value);

    String[] getModelPropertyAsStringArray(String propertyName);

    boolean setModelPropertyAsStringArray(String propertyName, String[] value);

    MetaModelElement getModelPropertyAsMetaModelElement(String propertyName);

    boolean setModelPropertyAsMetaModelElement(String propertyName, MetaModelElement element);

    MetaModelElement getModelPropertyAsCompositeMetaModelElement(String propertyName);

    boolean setModelPropertyAsCompositeMetaModelElement(String propertyName, MetaModelElement element);

    /**
     * With create false the answer may be null, which callers such as ElementRef's input and
     * output readers check; the one-argument default below always passes false.
     */
    MetaElementCollection getModelPropertyAsMetaModelElementCollection(String propertyName, boolean create);
    /** The collection of the property, or null when it has none. */
    default MetaElementCollection getModelPropertyAsMetaModelElementCollection(String propertyName) {
        return getModelPropertyAsMetaModelElementCollection(propertyName, false);
    }

    /**
     * Writes the whole collection of the property; ElementCollectionModelProperty.setValue returns
     * this method's result as its own.
     */
    boolean setModelPropertyAsMetaModelElementCollection(String propertyName, MetaElementCollection collection);

    /**
     * Composite counterpart of the collection reader; ElementReference reads its "elementTypes"
     * step list through it and likewise treats null as absent.
     */
    MetaElementCollection getModelPropertyAsCompositeMetaModelElementCollection(String propertyName, boolean create);

    boolean setModelPropertyAsCompositeMetaModelElementCollection(String propertyName, MetaElementCollection collection);

    /** The element at the "fromModel" end of a model link, or null. */
    default ColumnElement getFromModelProxy() {
        MetaModelElement end = getModelPropertyAsMetaModelElement("fromModel");
        // A null end, or one that is not a ColumnElement, yields null rather than a
        // ClassCastException.
        return end instanceof ColumnElement ? (ColumnElement) end : null;
    }

    /** The element at the "toModel" end of a model link, or null. */
    default ColumnElement getToModelProxy() {
        MetaModelElement end = getModelPropertyAsMetaModelElement("toModel");
        return end instanceof ColumnElement ? (ColumnElement) end : null;
    }

    /** The labels (Glossary elements) given to this element; with create, made when missing. */
    default MetaElementCollection getMetaElements(boolean create) {
        // Passes create straight through, so with create false a missing "labels" collection comes
        // back as null.
        return getModelPropertyAsMetaModelElementCollection("labels", create);
    }

    /** The elements this label is given to, never null. */
    default MetaElementCollection getMetaModel() {
        MetaElementCollection labelled = getModelPropertyAsMetaModelElementCollection("labelled", false);
        // The empty fallback is a new collection on each call and is never stored on the element
        // by this method, so callers should treat it as read-only.
        return labelled != null ? labelled : new MetaElementCollectionImpl();
    }
    /** Deletes the element as the user's delete does, with the confirmations the context asks for. */
    void deleteFromUI(DeleteContext context);

    /** Makes the diagram a sub-diagram of this element: the diagram's owner. */
    default void addSubDiagram(app.etl.Diagram diagram) {
        // Delegates to addChild alone; no property is written.
        addChild(diagram);
    }
}
