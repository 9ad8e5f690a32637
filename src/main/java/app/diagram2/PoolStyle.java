/*
 * Adds a title to ShapeStyle; it starts as null and is stored as given.
 */
package app.diagram2;

/**
 * The look of a pool shape, with its title.
 */
public class PoolStyle extends ShapeStyle {
    private String title;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
