/*
 * Builds a tree of shapes, each tied to a diagram and to the model element it shows.
 * setDiagramElement keeps the element's list of model views in step. addFolder links a child to
 * its holder and copies the holder's diagram. A shape deletes itself by asking its diagram to
 * remove it.
 */
package app.etl;

import java.util.ArrayList;
import java.util.List;

import app.datatable.DiagramElement;

/**
 * A shape of a diagram that shows one model element; shapes may hold other shapes.
 */
public class ModelFolder implements app.datatable.ViewReference {
    private Diagram diagram;
    private DiagramElement element;
    private ModelFolder ownerFolder;
    private final List<ModelFolder> folders = new ArrayList<ModelFolder>();

    public ModelFolder() {
    }

    public ModelFolder(Diagram diagram, DiagramElement element) {
        this.diagram = diagram;
        setDiagramElement(element);
    }

    /** The diagram the shape is on. */
    public Diagram getDiagram() {
        return diagram;
    }

    public void setDiagram(Diagram diagram) {
        this.diagram = diagram;
    }

    /** The model element the shape shows, or null. */
    public DiagramElement getDiagramElement() {
        return element;
    }

    /** Shows the element; the element lists the shape among its model views. */
    public void setDiagramElement(DiagramElement element) {
        // Unregisters from the old element before registering with the new one, so an element
        // never lists a shape that has moved on; passing null clears the link.
        if (this.element != null)
            this.element.removeModelView(this);
        this.element = element;
        if (element != null)
            element.addModelView(this);
    }

    /** The shape holding this one, or null for a shape placed on the diagram itself. */
    public ModelFolder getOwnerFolder() {
        return ownerFolder;
    }

    public void addFolder(ModelFolder folder) {
        folders.add(folder);
        // The child takes the holder's diagram at the time it is added, and a later setDiagram on
        // the holder does not reach it. To move a shape, remove it from its old holder first,
        // because adding only appends.
        folder.ownerFolder = this;
        folder.diagram = diagram;
    }

    public void removeFolder(ModelFolder folder) {
        // A folder that is not held here keeps its owner.
        if (folders.remove(folder))
            folder.ownerFolder = null;
    }

    public ModelFolder[] getFolders() {
        // Returns a copy, so changing the array leaves the held shapes as they are.
        return folders.toArray(new ModelFolder[folders.size()]);
    }

    /** The name of the element the shape shows, or "" for none. */
    public String getLabel() {
        return element == null || element.getName() == null ? "" : element.getName();
    }

    /** The diagram the shape is on. */
    public app.datatable.ViewSource getViewElement() {
        return getDiagram();
    }

    /** Removes the view from its diagram. */
    public void delete(DeleteOptions options) {
        if (getDiagram() != null)
            getDiagram().removeFolder(this);
    }
}
