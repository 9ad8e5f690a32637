/*
 * An immutable pair of the visible link text and its target URL; LinkTextPane reads it to style
 * and open links.
 */
package app.links;

/**
 * A part of a text that is a link, and the address it leads to.
 */
public class Link {
    private final String text;
    private final String url;

    public Link(String text, String url) {
        this.text = text;
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}
