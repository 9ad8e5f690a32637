package app.etl;

import app.page.DiagramPage;

/**
 * A diagram made of pages, each of which may hold sub-diagram pages.
 */
public interface DiagramContainer {

    /** The first page, or null. */
    DiagramPage getRootPage(boolean create);

    /** Takes over the layout's pages in place of its own. */
    void applyLayout(app.layout.DiagramLayout layout);
}
