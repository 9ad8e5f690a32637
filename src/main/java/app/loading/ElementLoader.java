/*
 * Looks up an element by its address and wraps it in ElementData.
 */
package app.loading;

import app.datatable.DiagramElement;
import app.modeldata.ElementAddress;
import app.modeldata.ElementData;
import app.project.Project;

/**
 * Reads an element's stored data by its address in a project.
 */
public class ElementLoader
{
    /** The data of the element, or null when the project holds no element at the address. */
    public ElementData load(ElementAddress address, Project project)
    {
        // The address path serves as the element id in the project's repository.
        DiagramElement element = project.getRepository().findById(address.getPath());
        return element == null ? null : new ElementData(element);
    }
}
