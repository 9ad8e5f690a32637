/*
 * Holds one element id. parse takes the whole text as the id unchanged, so parse and setId have
 * the same effect.
 */
package app.model;

/**
 * Identifies one element of the project by its id, as a page names it.
 */
public class ElementIdentifier {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Reads the identifier from the text form a page sends: the element's id. */
    public void parse(String text) {
        this.id = text;
    }
}
