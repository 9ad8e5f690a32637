/*
 * Wraps a backing MetaElementCollection as a typed view of Phase elements, and adds phases to it
 * through the base view's addMetaModelElement.
 */
package app.datatable;

/**
 * The Phases held by one collection property of an element.
 */
public class PhaseCollection extends ElementCollectionView<Phase>
{
    public PhaseCollection(MetaElementCollection backing)
    {
        super(backing, Phase.class);
    }

    public void addPhase(Phase element)
    {
        addMetaModelElement(element);
    }
}
