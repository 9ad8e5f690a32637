/*
 * Lets callers walk a tree of diagram pages by child count and child index.
 */
package app.page;

/**
 * A page of a diagram that holds sub-diagram pages.
 */
public interface DiagramPage {

    int getChildCount();

    DiagramPage getChild(int index);
}
