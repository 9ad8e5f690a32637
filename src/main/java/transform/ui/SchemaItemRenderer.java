/*
 * Renders schema entries in the schema combos with an icon composed from the model filters found
 * in the schema's BaggageElementSchema children. It lets the default list renderer set the text
 * and colours first and then replaces only the icon. The icon is a composed one when at least one
 * filter is collected, otherwise the factory default.
 */
package transform.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import app.datatable.BaggageElementSchema;
import app.datatable.ModelClass;
import app.datatable.DiagramElement;
import v.modelfilter.ModelFilter;
import app.ModelManager;
import app.icons.IconComposer;
import app.icons.IconFactory;
import app.list.ListEntry;

/*package*/ class SchemaItemRenderer extends DefaultListCellRenderer {

    /* (non-Javadoc)
     * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
     */
    public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus) {
        Component result = super.getListCellRendererComponent(list, value, index, isSelected,
                cellHasFocus);
        
        // Values that are not ListEntry, such as the null an empty combo renders, keep the default
        // rendering unchanged.
        if(!(result instanceof JLabel) || !(value instanceof ListEntry)) {
            return result;
        }
        
        JLabel label = (JLabel) result;
        Collection<ModelFilter> allFilter = new ArrayList<ModelFilter>();
        // Only ModelClass meta-model elements are inspected; any other kind leaves the filter list
        // empty and gets the default icon.
        DiagramElement schema = ((ListEntry) value).element.getMetaModelElement();
        if(schema instanceof ModelClass) {
            DiagramElement[] allFilters = ((ModelClass) schema).toChildrenArray(
                                        "BaggageElementSchema");
            if(allFilters != null && allFilters.length > 0) {
                for(DiagramElement element : allFilters) {
                    BaggageElementSchema filter = (BaggageElementSchema) element;
                    ModelFilter filterElement = ModelFilter.ofTypeAndPattern(
                            filter.getTypeName(), filter.getPattern());
                    // Filters that could not be built, or whose name is a relationship model type,
                    // are skipped. One that is equal to a filter already collected is added only
                    // once, so the composed icon has one part per distinct filter.
                    if(filterElement != null &&
                            !ModelManager.instance.isRelationshipModelType(filterElement.name)) {
                        if(!allFilter.contains(filterElement)) {
                            allFilter.add(filterElement);
                        }
                    }
                }
            }
        }
        
        
        // The composed icon is requested at size 18 from the collected filters, in the order the
        // children were listed.
        if(allFilter.size() > 0) {
            label.setIcon(
                    IconComposer.compose(18, 
                                allFilter.toArray(new ModelFilter[0])));
        }
        else {
            label.setIcon(IconFactory.defaultIcon());
        }
        
        return result;
    }

}
