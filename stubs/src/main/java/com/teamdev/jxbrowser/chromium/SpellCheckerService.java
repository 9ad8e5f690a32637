/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

import java.util.LinkedHashSet;
import java.util.Set;

public class SpellCheckerService {
    private boolean enabled;
    private String language = "en-US";
    private final Set<String> dictionary = new LinkedHashSet<String>();

    /**
     * Only stored here; unlike the library, no text is spell-checked.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    void addWord(String word) {
        dictionary.add(word);
    }
}
