/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

public class BrowserContext {
    private final BrowserContextParams params;
    private final SpellCheckerService spellCheckerService = new SpellCheckerService();

    public BrowserContext(BrowserContextParams params) {
        this.params = params;
    }

    public SpellCheckerService getSpellCheckerService() {
        return spellCheckerService;
    }
}
