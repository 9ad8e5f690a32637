/*
 * Feeds a table with the elements an EtlTableSpec selects, through the ElementProvider contract.
 * loadElements runs an ElementSelector over the spec's scope on every call and keeps each result's
 * meta-model element. New elements are created inside the spec's container. Folder, diagram and
 * view-config lookups return null, and moving is disabled.
 */
package app.grid;

import java.util.ArrayList;
import java.util.Collection;

import app.support.BlankSearchText;
import app.model.ModelRepository;
import app.datatable.DiagramElement;
import app.datatable.ColumnElement;
import app.datatable.DiagramNode;
import app.datatable.ViewConfig;
import v.modelfilter.ModelFilter;
import app.etl.ModelFolder;
import app.etl.Diagram;
import app.etl.EtlTableSpec;
import app.selection.ElementSelector;
import app.selection.SelectedElement;
import app.tablemodel.ElementProvider;
import app.tablemodel.CreatedElement;
import app.commands.Command;

/**
 * Supplies the elements selected by an EtlTableSpec to a table.
 */
public class ElementAdapter extends ElementProvider
{
    private final EtlTableSpec spec;

    public ElementAdapter(EtlTableSpec spec)
    {
        this.spec = spec;
    }

    @Override
    public ModelRepository getRepository()
    {
        return spec.getRepository();
    }

    @Override
    public String getId()
    {
        // The id comes from the parent element first, then from the spec itself when it is a
        // Diagram, and otherwise is the blank search text.
        if (spec.getParentElement() != null) {
            return spec.getParentElement().getId();
        }
        if (spec instanceof Diagram) {
            return ((Diagram) spec).getId();
        }
        return BlankSearchText.text();
    }

    @Override
    protected DiagramElement[] loadElements(String category)
    {
        Collection<DiagramElement> set = new ArrayList<DiagramElement>();
        // The category argument is not used. Results without a meta-model element are skipped, and
        // a null result gives an empty array.
        SelectedElement[] results = new ElementSelector().selectByScope(spec);
        if (results != null) {
            for (SelectedElement item : results) {
                DiagramElement element = item.element.getMetaModelElement();
                if (element != null) {
                    set.add(element);
                }
            }
        }
        return set.toArray(new DiagramElement[set.size()]);
    }

    @Override
    public ViewConfig getViewConfig()
    {
        return null;
    }

    @Override
    public ModelFolder getFolder(DiagramElement element)
    {
        return null;
    }

    @Override
    public Diagram getDiagram()
    {
        return null;
    }

    @Override
    public boolean canMove()
    {
        // Moving is reported as unsupported, and moveElement below does nothing.
        return false;
    }

    @Override
    public void moveElement(DiagramNode element, DiagramNode newOwner)
    {
    }

    @Override
    public CreatedElement createElement(String modelType, String pattern, String property)
    {
        // Builds a filter from the model type and pattern, creates the element in the spec's
        // container, and lets the base class initialize it with the pattern before wrapping it.
        DiagramElement element = ColumnHandler.create(ModelFilter.ofTypeAndPattern(modelType, pattern), spec, spec.getContainer(), null);
        super.initializeElement(element, pattern);
        return new CreatedElement(element, null, getContext());
    }

    @Override
    public ModelFolder getTargetFolder(DiagramElement entity, String attribute)
    {
        return null;
    }

    @Override
    public Command createCommand(ColumnElement entity, String attribute)
    {
        // No target folder is passed, matching getTargetFolder returning null.
        return buildCommand(entity, attribute, null);
    }
}
