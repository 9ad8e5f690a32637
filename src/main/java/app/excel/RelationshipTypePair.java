/*
 * Holds a source type, a target type and a "By" byte as an immutable value usable as a key:
 * equality and hash cover all three, while the text shows only the two types.
 */
package app.excel;

/**
 * A template of the relationship scope: a source and a target model type and the "By" value.
 * Two pairs are equal when all three are.
 */
public final class RelationshipTypePair
{
    private final String sourceType;
    private final String targetType;
    private final byte by;

    /**
     * @param sourceType source model type ("" for any)
     * @param targetType target model type ("" for any)
     * @param by "By" value
     */
    public RelationshipTypePair(String sourceType, String targetType, byte by)
    {
        this.sourceType = sourceType;
        this.targetType = targetType;
        this.by = by;
    }

    /** The source model type. */
    public String getSourceType()
    {
        return this.sourceType;
    }

    /** The target model type. */
    public String getTargetType()
    {
        return this.targetType;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof RelationshipTypePair))
        {
            return false;
        }
        RelationshipTypePair other = (RelationshipTypePair)o;
        return this.sourceType.equals(other.sourceType) && this.targetType.equals(other.targetType)
            && this.by == other.by;
    }

    public int hashCode()
    {
        // For example, the same types with "By" 1 and with "By" 2 differ by one in hash and are
        // unequal.
        return this.sourceType.hashCode() * 31 + this.targetType.hashCode() + this.by;
    }

    public String toString()
    {
        // Both types empty gives ""; otherwise the text is "Class - Interface", or " - Interface"
        // when only the source is empty. Two pairs that differ only in "By" show the same text.
        return this.sourceType.length() == 0 && this.targetType.length() == 0 ? ""
            : this.sourceType + " - " + this.targetType;
    }
}
