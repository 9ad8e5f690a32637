/*
 * A mutable record of one differing attribute: the kind and key are fixed at construction, and the
 * current and base values are set afterwards as boxed int or boolean.
 */
package app.diff;

/**
 * One attribute that differs: 'a' when the other side holds nothing to compare, 'u' when it is
 * updated. Carries the current value and, where one is stored, the stored (base) value.
 */
public class AttributeDifference {
    private final char kind;
    private final String key;
    /**
     * Holds whichever merger type was set last.
     */
    private Object merger;
    /**
     * The overloads box the value, so getValue answers an Integer, a Boolean, or null when nothing
     * was set; callers check the type before unboxing.
     */
    private Object value;
    /**
     * Example: a 'u' difference from 3 to 5 has value 5 and base value 3, while an 'a' difference
     * leaves the base value null.
     */
    private Object baseValue;

    public AttributeDifference(char kind, String key) {
        this.kind = kind;
        this.key = key;
    }

    public char getKind() {
        return kind;
    }

    public String getKey() {
        return key;
    }

    public void setMerger(app.merge.IntAttributeMerger merger) {
        this.merger = merger;
    }

    public void setMerger(app.merge.BooleanAttributeMerger merger) {
        this.merger = merger;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public void setBaseValue(int value) {
        this.baseValue = value;
    }

    public void setBaseValue(boolean value) {
        this.baseValue = value;
    }

    /** The stored value compared with, or null when nothing was stored. */
    public Object getBaseValue() {
        return baseValue;
    }
}
