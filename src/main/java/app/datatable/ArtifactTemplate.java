/*
 * Walks up the parent chain of an element. getArtifact wraps the parent and getDefinition returns
 * that same parent, so the element two levels up is getArtifact().getDefinition().
 */
package app.datatable;

/**
 * An artifact definition seen from its template: getArtifact is the element that owns it (the
 * artifact), getDefinition the element above that (the work item definition, "Daily Scrum"...).
 */
public class ArtifactTemplate
{
    private final DiagramElement element;

    public ArtifactTemplate(DiagramElement element)
    {
        this.element = element;
    }

    /** The owner of the element, seen as a template in turn. */
    public ArtifactTemplate getArtifact()
    {
        // A null element stays null along the chain instead of throwing.
        return new ArtifactTemplate(this.element == null ? null : this.element.getParent());
    }

    /** The owner of the element, or null. */
    public DiagramElement getDefinition()
    {
        return this.element == null ? null : this.element.getParent();
    }
}
