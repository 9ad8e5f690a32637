package app.etl;

import app.page.DiagramPage;

/**
 * A diagram made of pages, each of which may hold sub-diagram pages.
 */
public interface DiagramContainer {

    /** The first page, or null. */
    DiagramPage getRootPage(boolean create);
}
