/*
 * Accept-all base filter; subclasses override accept to narrow the elements a query returns.
 */
package app.architecture;

import app.datatable.DiagramElement;

/**
 * An element filter that lets every element through; a query narrows by subclassing it.
 */
public class ElementFilter implements app.datatable.ElementFilter {
    @Override
    public boolean accept(DiagramElement element) {
        return true;
    }
}
