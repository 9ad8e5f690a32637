/*
 * Carries a web context, fixed at construction, that the ProcessItems builders receive throughout
 * one build.
 */
package app.process;

import app.web.WebContext;

/**
 * The context one build of process items shares.
 */
public class ItemContext {
    private final WebContext webContext;

    public ItemContext(WebContext webContext) {
        this.webContext = webContext;
    }

    public WebContext getWebContext() {
        return this.webContext;
    }
}
