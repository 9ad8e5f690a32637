/*
 * Immutable holder of the root DiagramPage, handed from one diagram container to another.
 */
package app.layout;

import app.page.DiagramPage;

/**
 * The layout a diagram container takes over from another: the page tree of its source.
 */
public class DiagramLayout {
    private final DiagramPage rootPage;

    /**
     * Creates the layout of the page tree under the root page.
     */
    public DiagramLayout(DiagramPage rootPage) {
        this.rootPage = rootPage;
    }

    /**
     * Returns the root page of the layout.
     */
    public DiagramPage getRootPage() {
        return this.rootPage;
    }
}
