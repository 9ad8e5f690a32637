/*
 * Keeps every entry added, in insertion order with duplicates included, and counts them;
 * getEntries hands out the live list rather than a copy.
 */
package app.excel;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The elements found in one pass of a content search.
 */
class CountTracker
{
    private final Collection<CandidateEntry> entries = new ArrayList<CandidateEntry>();

    /** Adds a found element. */
    void add(CandidateEntry entry)
    {
        this.entries.add(entry);
    }

    /** How many were found. */
    int count()
    {
        return this.entries.size();
    }

    /** The found elements. */
    Collection<CandidateEntry> getEntries()
    {
        return this.entries;
    }
}
