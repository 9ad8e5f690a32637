/*
 * A value object of three strings, compared through all three with null-safe equality so it can
 * serve as a hash key. The ElementRef constructor derives the strings by climbing the parent chain
 * to the nearest Lane. Two work items count as equal only when part, lane and activity all match.
 */
package app.architecture;

import java.util.Objects;

import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.Lane;

/**
 * Where a work item stands on a process map: the part (the key of the element holding its lane),
 * the lane's key and the work item's own key (its activity), such as ("...-P01", "L2", "A1").
 */
public class LaneDefinition {
    private final String part;
    private final String lane;
    private final String activity;

    public LaneDefinition(String part, String lane, String activity) {
        this.part = part;
        this.lane = lane;
        this.activity = activity;
    }

    /** The definition of the work item: its key, its lane's and the lane's parent's. */
    public LaneDefinition(ElementRef ref) {
        // The climb starts at the parent, so the ref itself is never taken for its own lane, even
        // if it is a Lane.
        DiagramElement laneElement = ref.getParent();
        // Climbs past every ancestor that is not a Lane. For example, activity A1 inside a group
        // inside lane L2 under P01 stops at L2, giving part P01. With no Lane above, part and lane
        // both stay null and only the activity is set.
        while (laneElement != null && !(laneElement instanceof Lane)) {
            laneElement = laneElement.getParent();
        }
        DiagramElement partElement = laneElement == null ? null : laneElement.getParent();
        this.part = partElement == null ? null : partElement.getKey();
        this.lane = laneElement == null ? null : laneElement.getKey();
        this.activity = ref.getKey();
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null, and an instance of a subclass with equal fields compares
        // equal.
        if (!(o instanceof LaneDefinition)) {
            return false;
        }
        LaneDefinition other = (LaneDefinition) o;
        return Objects.equals(this.part, other.part) && Objects.equals(this.lane, other.lane)
                && Objects.equals(this.activity, other.activity);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.part, this.lane, this.activity);
    }
}
