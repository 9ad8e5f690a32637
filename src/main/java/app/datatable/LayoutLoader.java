/*
 * Static helper that turns the root page of a source container into a new DiagramLayout.
 */
package app.datatable;

import app.etl.DiagramContainer;
import app.layout.DiagramLayout;
import app.page.DiagramPage;

/**
 * Reads the layout that a diagram container is to take from its layout source.
 */
public final class LayoutLoader {
    private LayoutLoader() {
    }

    /**
     * Returns the layout of the source's pages, or null when the source has no pages (the
     * container then keeps its own layout).
     */
    public static DiagramLayout load(DiagramContainer container, DiagramContainer source) {
        // Passing false asks only for an existing root page, so a source without pages is not
        // given one here.
        DiagramPage rootPage = source.getRootPage(false);
        return rootPage == null ? null : new DiagramLayout(rootPage);
    }
}
