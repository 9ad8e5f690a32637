package app.methodology;

/**
 * A part of a work item: an artifact definition or a structured block.
 */
public interface WorkItemPart {
}
