/*
 * Extends a property set with the ends a relationship type may join. Each call to loadEnds adds to
 * both lists rather than replacing them, and the getters return new arrays.
 */
package app.alvotor;

import java.util.ArrayList;
import java.util.List;

/**
 * The definitions of a relationship type: its properties, and the element types it connects,
 * read from the profile as pairs "From>To" (directed) or "From<>To" (either way) and as single
 * types that may stand at either end.
 */
public class RelationshipDefinitionSet extends PropertyDefinitionSet {
    private final List<EndTypePair> endTypePairs = new ArrayList<EndTypePair>();

    private final List<EndTypeRule> additionalEndTypes = new ArrayList<EndTypeRule>();

    public RelationshipDefinitionSet(String modelType) {
        super(modelType);
    }

    /** Reads the end types: pairs separated by ',', then the types allowed at either end. */
    public void loadEnds(String pairs, String others) {
        if (pairs != null) {
            for (String pair : pairs.split(",")) {
                pair = pair.trim();
                // Looks for "<>" first, because a "<>" pair also contains '>'. For "A<>B", both is
                // 1, and the ends are A and B.
                int both = pair.indexOf("<>");
                int directed = pair.indexOf('>');
                // An index of 0 means the piece has no from type, so ">B" is skipped, and so is
                // any piece with no '>' at all.
                if (both > 0) {
                    this.endTypePairs.add(new EndTypePair(pair.substring(0, both).trim(), pair.substring(both + 2).trim(), true));
                } else if (directed > 0) {
                    this.endTypePairs.add(new EndTypePair(pair.substring(0, directed).trim(), pair.substring(directed + 1).trim(), false));
                }
            }
        }
        if (others != null) {
            for (String type : others.split(",")) {
                // Blank names are skipped.
                if (!type.trim().isEmpty()) {
                    this.additionalEndTypes.add(new EndTypeRule(type.trim()));
                }
            }
        }
    }

    public EndTypePair[] getEndTypePairs() {
        return this.endTypePairs.toArray(new EndTypePair[this.endTypePairs.size()]);
    }

    public EndTypeRule[] getAdditionalEndTypes() {
        return this.additionalEndTypes.toArray(new EndTypeRule[this.additionalEndTypes.size()]);
    }
}
