/*
 * A typed view over one collection property; addSection only adds to the backing collection.
 */
package app.datatable;

/**
 * The Sections held by one collection property of an element.
 */
public class SectionCollection extends ElementCollectionView<Section>
{
    public SectionCollection(MetaElementCollection backing)
    {
        super(backing, Section.class);
    }

    public void addSection(Section element)
    {
        addMetaModelElement(element);
    }
}
