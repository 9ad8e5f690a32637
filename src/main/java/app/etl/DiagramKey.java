/*
 * An immutable value key that pairs a process type with an optional variant; equal pairs give
 * equal keys, so it works as a map key. of reads both parts from a diagram, and ofContext uses 0
 * with the context's type name.
 */
package app.etl;

import java.util.Objects;

/**
 * Identifies a kind of process diagram: its process type and, where the type has several, the
 * variant (stereotype) of the diagram. Used to look up the pages and the access of that kind.
 */
public final class DiagramKey {
    private final int processType;
    private final String variant;

    public DiagramKey(int processType, String variant) {
        this.processType = processType;
        this.variant = variant;
    }

    /** The key of the diagram's kind. */
    public static DiagramKey of(app.datatable.Diagram diagram) {
        return new DiagramKey(diagram.getProcessType(), diagram.getStereotype());
    }

    /**
     * The key of the diagrams made from the process-map template: they carry its type name and
     * no process type of their own (0, as an unset one reads).
     */
    public static DiagramKey ofContext(app.template.TechnologyContext context) {
        return new DiagramKey(0, context.getTypeName());
    }

    public int getProcessType() {
        return this.processType;
    }

    public String getVariant() {
        return this.variant;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null.
        if (!(o instanceof DiagramKey)) {
            return false;
        }
        DiagramKey other = (DiagramKey) o;
        // Objects.equals lets two null variants match.
        return this.processType == other.processType && Objects.equals(this.variant, other.variant);
    }

    @Override
    public int hashCode() {
        // A null variant hashes as 0, so the key (4, null) hashes to 124 and prints as "4", while
        // (0, "X") prints as "0:X".
        return this.processType * 31 + Objects.hashCode(this.variant);
    }

    @Override
    public String toString() {
        return this.variant == null ? String.valueOf(this.processType) : this.processType + ":" + this.variant;
    }
}
