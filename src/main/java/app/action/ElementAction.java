/*
 * Base class for popup actions. It keeps the caption fixed at construction, and each subclass
 * supplies the work in execute.
 */
package app.action;

import java.awt.Component;

import app.model.ElementIdentifier;

/**
 * An action of an element's popup menu on a page, named by its caption.
 */
public abstract class ElementAction
{
    /**
     * Final, so an action keeps the caption it was created with.
     */
    private final String caption;

    protected ElementAction(String caption)
    {
        this.caption = caption;
    }

    /** The caption the page shows and names the action by. */
    public String getCaption()
    {
        return this.caption;
    }

    /**
     * Runs the action for the diagram the page identifies; returns whether it changed anything.
     */
    public abstract boolean execute(ElementIdentifier diagram, Component parent);
}
