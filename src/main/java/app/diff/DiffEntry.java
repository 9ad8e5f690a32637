/*
 * A mutable record of one differing shape property, with the key and kind fixed and the values set
 * afterwards.
 */
package app.diff;

import app.diffsupport.DiffContext;

/**
 * One property of a shape that differs: 'a' when nothing is saved to compare with, 'u' when it is
 * updated; with the current value and, where one is saved, the old value.
 */
public class DiffEntry {
    private final char kind;
    private final String key;
    private DiffContext context;
    /**
     * Integer rather than int, so null tells "not set" apart from a real 0.
     */
    private Integer newValue;
    /**
     * Example: kind 'u' with old 2 and new 4; kind 'a' sets only the new value, so getOldValue
     * answers null.
     */
    private Integer oldValue;

    public DiffEntry(char kind, String key) {
        this.kind = kind;
        this.key = key;
    }

    public char getKind() {
        return kind;
    }

    public String getKey() {
        return key;
    }

    public void setContext(DiffContext context) {
        this.context = context;
    }

    public void setNewValue(int value) {
        this.newValue = value;
    }

    public Integer getNewValue() {
        return newValue;
    }

    public void setOldValue(int value) {
        this.oldValue = value;
    }

    /** The saved value, or null when none was saved. */
    public Integer getOldValue() {
        return oldValue;
    }
}
