/*
 * Wraps an element and a place. Identity, names, repository, address and index come from the
 * element, while parent, parent id and owner answer the place. Only the nickname is held locally,
 * and it overrides the element's until it is set back to null.
 */
package app.datatable;

import app.model.ModelRepository;

/**
 * An element as it stands in another place (at a relationship's end): it reads as the element,
 * with the place as its parent.
 */
public class ElementProxy implements ColumnElement
{
    private final DiagramElement element;

    private final DiagramElement place;

    /**
     * Local override; null means the element's own nickname is shown.
     */
    private String nickname;

    public ElementProxy(DiagramElement element, DiagramElement place)
    {
        this.element = element;
        this.place = place;
    }

    public String getModelType() { return this.element.getModelType(); }

    public String getId() { return this.element.getId(); }

    public String getName() { return this.element.getName(); }

    public String getNickname() { return this.nickname != null ? this.nickname : this.element.getNickname(); }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public DiagramElement getMetaModelElement() { return this.element; }

    public ColumnElement getParentProxy() { return this.place; }

    /**
     * The place must not be null here, since its id is read.
     */
    public String getParentId() { return this.place.getId(); }

    public DiagramElement getOwner() { return this.place; }

    public ModelRepository getModelRepository() { return this.element.getModelRepository(); }

    public String getAddress() { return this.element.getAddress(); }

    public int getModelIndex() { return this.element.getModelIndex(); }
}
