package app.datatable;

/**
 * An element that holds lanes ("BPLane" children), such as a pool.
 */
public interface LaneContainer extends DiagramElement
{
}
