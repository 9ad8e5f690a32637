/*
 * The callbacks of CreationWizard. onHandleReady and then onShapeCreated come once, during the
 * first pass. onPortPrepared and then onPortCreated come on every pass, with the same
 * CreationResult.
 */
package app.wizard;

import app.datatable.ElementRef;
import app.datatable.HandleElement;
import app.datatable.ShapeElement;

/**
 * Told the steps of a creation wizard pass that makes a port on a handle: the handle is ready, a
 * shape is created, the port is prepared and created with the element made for it.
 */
public interface CreationListener
{
    void onHandleReady(ElementRef port, HandleElement handle);

    void onShapeCreated(ElementRef port, HandleElement handle, ShapeElement shape);

    /**
     * Every listener gets this before any listener gets onPortCreated.
     */
    void onPortPrepared(ElementRef port, HandleElement handle, CreationResult wrapper);

    void onPortCreated(ElementRef port, HandleElement handle, CreationResult wrapper);
}
