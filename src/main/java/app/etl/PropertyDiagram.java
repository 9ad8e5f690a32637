/*
 * Diagram that shows one data table, found through the id held inside its "qualifier" property.
 * getDataTableElement resolves that qualifier against the model repository, setOwner moves the
 * diagram between parents, and refresh marks the diagram modified so the table is shown again. The
 * nested Properties type wraps a DiagramContent built from the diagram, and callers reach that
 * content through Properties.getModelRepository.
 */
package app.etl;

import app.alvotor.PropertyDefinitionSet;
import app.content.DiagramContent;
import app.datatable.DataTableElement;
import app.datatable.DiagramElement;
import app.datatable.ModelScope;

/**
 * A diagram that shows a data table ("DataTableDiagram"). Its qualifier holds the id of the
 * table it shows.
 */
public class PropertyDiagram extends Diagram {
    public PropertyDiagram(PropertyDefinitionSet definitions) {
        super(definitions);
    }

    public String getQualifier() {
        return getModelPropertyAsString("qualifier");
    }

    public void setQualifier(String qualifier) {
        setModelPropertyAsString("qualifier", qualifier);
    }

    /** Moves the diagram under the owner; a null owner detaches it from its parent. */
    public void setOwner(DiagramOwner owner) {
        // The diagram is detached from its current parent first, so it is never a child of two
        // owners at once.
        DiagramElement parent = getParent();
        if (parent != null) {
            parent.removeChild(this);
        }
        if (owner != null) {
            owner.addChild(this);
        }
    }

    /** The data table the qualifier names, or null. */
    public DataTableElement getDataTableElement() {
        String qualifier = getQualifier();
        // Without a qualifier, or without a repository to search, there is nothing to resolve.
        if (qualifier == null || getModelRepository() == null) {
            return null;
        }
        DiagramElement element = getModelRepository().findById(app.util.QualifierUtil.extractId(qualifier));
        // An id that resolves to some other kind of element also gives null.
        return element instanceof DataTableElement ? (DataTableElement) element : null;
    }

    /** Shows the table's current content again. */
    public void refresh() {
        // Marking the diagram modified is the only step, so the table's current content is read
        // again rather than copied here.
        modified();
    }

    /** What the diagram shows. */
    public Properties getProperties() {
        return new Properties(new DiagramContent(this));
    }

    /** The project the diagram belongs to. */
    public ModelScope getScope() {
        return new ModelScope(getModelRepository());
    }

    /**
     * The content of a data table diagram.
     */
    public static class Properties {
        private final DiagramContent content;

        Properties(DiagramContent content) {
            this.content = content;
        }

        /** The elements the diagram shows. */
        public DiagramContent getModelRepository() {
            return this.content;
        }
    }
}
