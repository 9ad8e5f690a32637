/*
 * Finds which of the model's stereotypes are applied to a set of elements, and the tagged value
 * names each declares. It first gathers the stereotype names written on the elements' meta model
 * elements, then walks the model's Stereotype elements and keeps those whose name was gathered.
 * The result therefore follows the store's order, not the elements', and a gathered name with no
 * matching stereotype is left out without notice.
 */
package app.filters;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.datatable.StereotypeElement;
import app.datatable.TaggedValueContainer;
import app.model.ModelRepository;
import v.model.ModelQuery;

/**
 * The stereotypes applied to some elements.
 */
public final class StereotypeUsage
{
    private StereotypeUsage()
    {
    }

    /**
     * One entry for each stereotype of the model applied to one of the elements, in the model's
     * order, with the names of the tagged values it declares.
     */
    public static List<StereotypeUsageEntry> collect(ModelRepository model, ColumnElement[] elements)
    {
        // The linked set folds names repeated across elements into one entry.
        Set<String> applied = new LinkedHashSet<String>();
        for (ColumnElement element : elements) {
            DiagramElement target = element.getMetaModelElement();
            String names = target == null ? null : target.getStereotype();
            if (names != null) {
                // The stereotype text may hold several comma-separated names, each trimmed, so "A,
                // B" yields A and B.
                for (String name : names.split(",")) {
                    applied.add(name.trim());
                }
            }
        }
        List<StereotypeUsageEntry> result = new ArrayList<StereotypeUsageEntry>();
        Iterator<ColumnElement> stereotypes = new ModelQuery(model.getElementStore()).iterateType("Stereotype");
        // A null iterator counts as no stereotypes, giving an empty list.
        while (stereotypes != null && stereotypes.hasNext()) {
            ColumnElement candidate = stereotypes.next();
            // Matching is by name alone, so every stereotype element bearing a gathered name is
            // added.
            if (applied.contains(candidate.getName()) && candidate.getMetaModelElement() instanceof StereotypeElement) {
                StereotypeElement stereotype = (StereotypeElement) candidate.getMetaModelElement();
                Collection<String> declared = new ArrayList<String>();
                TaggedValueContainer values = stereotype.getTaggedValues();
                // A stereotype with no tagged values gets an empty collection, never null.
                DiagramElement[] definitions = values == null ? null : values.toChildrenArray("TaggedValueDefinition");
                if (definitions != null) {
                    for (DiagramElement definition : definitions) {
                        declared.add(definition.getName());
                    }
                }
                result.add(new StereotypeUsageEntry(stereotype, declared));
            }
        }
        return result;
    }
}
