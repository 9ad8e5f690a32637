/*
 * Follows a dot-separated path from the holder's element through element-valued properties. It
 * returns the value of the first plain property, or else the lead attribute of the last element
 * reached. Each step is bracketed by startAttribute and endAttribute calls on the holder, and the
 * value found is reported through setValue.
 */
package app.path;

import app.datatable.DiagramElement;
import app.datatable.MetaModelElement;

/**
 * Resolves an attribute path ("owner.name") from the element of a holder: each step that names an
 * element-valued property moves to that element; the first step that names any other property,
 * or else the lead attribute of the element reached, gives the value. The holder is told of each
 * attribute and value on the way.
 */
public class PathResolver
{
    /** The result of a resolution: the value found, or null. */
    public static class PathValue
    {
        public final String value;

        PathValue(String value)
        {
            this.value = value;
        }
    }

    public PathValue resolve(PathValueHolder holder, String path, String leadAttribute)
    {
        // An id the store cannot find yields an empty result, and the holder is never called.
        DiagramElement element = holder.getModelStore().findElement(holder.getId());
        if (element == null)
            return new PathValue(null);
        // A null or empty path goes straight to the lead attribute of the holder's own element.
        String[] steps = path == null || path.isEmpty() ? new String[0] : path.split("\\.");
        for (String step : steps) {
            holder.startAttribute(step);
            MetaModelElement next = element.getModelPropertyAsMetaModelElement(step);
            // For "owner.name", "owner" gives an element, so the walk moves on; "name" gives text,
            // which ends the walk.
            if (next instanceof DiagramElement) {
                element = (DiagramElement) next;
                holder.endAttribute(step);
                continue;
            }
            String value = element.getModelPropertyAsString(step);
            holder.setValue(element.getId(), value);
            holder.endAttribute(step);
            return new PathValue(value);
        }
        // Reached only when every step named an element; this value is reported without a
        // start/end bracket.
        String value = element.getModelPropertyAsString(leadAttribute);
        holder.setValue(element.getId(), value);
        return new PathValue(value);
    }
}
