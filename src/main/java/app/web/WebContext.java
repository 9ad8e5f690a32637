/*
 * Records the creation time in milliseconds once, and every call returns that same time.
 */
package app.web;

/**
 * What the items sent to a web page are built against: the time of the build, which the items of
 * one build share.
 */
public class WebContext {
    private final long time = System.currentTimeMillis();

    public long getTime() {
        return this.time;
    }
}
