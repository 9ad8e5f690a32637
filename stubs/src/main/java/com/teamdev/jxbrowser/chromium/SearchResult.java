/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium;

public class SearchResult {
    private final int numberOfMatches;
    private final int indexOfSelectedMatch;

    public SearchResult(int numberOfMatches, int indexOfSelectedMatch) {
        this.numberOfMatches = numberOfMatches;
        this.indexOfSelectedMatch = indexOfSelectedMatch;
    }

    public int getNumberOfMatches() { return numberOfMatches; }
    public int indexOfSelectedMatch() { return indexOfSelectedMatch; }
}
