/*
 * Supplies default per-column behaviour for a grid. Each property's column type is resolved
 * through ColumnTypes from the column's model filter, and that type chooses the date class and the
 * Swing cell editor and renderer to install. It also lists the toolbar actions that the grid's
 * column controller allows, and enables three of them from the current selection. Handled cases
 * return an Outcome and unhandled ones return null.
 */
package app.grid;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javax.swing.JTable;

import app.model.ModelRepository;
import app.datatable.DiagramElement;
import app.datatable.SettingSorter;
import app.properties.PropertyDescriptor;
import v.modelfilter.ModelFilter;
import app.table.CustomPropertyCellEditor;
import app.table.CustomPropertyCellRenderer;
import app.ui.Grid;
import app.table.IntSelectionCellEditor;
import app.table.StringSelectionCellEditor;
import app.commands.ToolbarBuilder;

/**
 * 提供默认的列设置。
 */
public class DefaultColumnHandler extends ColumnHandler {

    public DefaultColumnHandler(ColumnContext context) {
        super(context);
    }

    @Override
    public Outcome<Class> getDateClass(PropertyDescriptor element) {
        // Only the two date column types answer with Date.class; every other type falls through to
        // null.
        switch (ColumnTypes.resolveColumnType(getModelFilter(element), element)) {
            case date:
            case date_readonly:
                return Outcome.of(Date.class);
        }
        return null;
    }

    @Override
    public Outcome<String> getRendererName(PropertyDescriptor element) {
        return null;
    }

    @Override
    protected boolean configureEditor(PropertyDescriptor element, JTable table, int col) {
        ModelFilter cf = getModelFilter(element);
        Grid se = getGrid();
        // Selection types get only an editor bound to the grid, while custom-property columns get
        // both a renderer and an editor; other types leave column col as it is.
        switch (ColumnTypes.resolveColumnType(cf, element)) {
            case intSelection: {
                table.getColumnModel().getColumn(col).setCellEditor(new IntSelectionCellEditor(se));
                break;
            }
            case stringSelection:
            case freeStringSelection: {
                table.getColumnModel().getColumn(col).setCellEditor(new StringSelectionCellEditor(se));
                break;
            }
            case customProperty: {
                table.getColumnModel().getColumn(col).setCellRenderer(new CustomPropertyCellRenderer(se));
                table.getColumnModel().getColumn(col).setCellEditor(new CustomPropertyCellEditor(se));
                break;
            }
        }
        // Returns false in every case, including the ones that installed an editor.
        return false;
    }

    @Override
    protected void addToolbarItems(ToolbarBuilder toolbar, UniqueStringList items) {
        ColumnController controller = getGrid().getColumnController();

        // Names are handed to items as one array, in the order they are added here.
        Collection<String> actionNames = new ArrayList<>();

        actionNames.add("GridDiagramSpec");
        actionNames.add("CreateModel");

        // OpenSpec is offered only when the controller reports creatable types, and ShowView and
        // Visualize only when it reports placeable types.
        if (controller.hasCreatableTypes()) {
            actionNames.add("OpenSpec");
        }

        if (controller.hasPlaceableTypes()) {
            actionNames.add("ShowView");
            actionNames.add("Visualize");
        }

        actionNames.add("ConfigColumn");
        actionNames.add("Refresh");

        // Excel export and import appear only where the controller allows creating here.
        if (controller.canCreateHere()) {
            actionNames.add("ExportExcel");
            actionNames.add("ImportExcel");
        }
        items.addUniqueItems(actionNames.toArray(new String[actionNames.size()]));
    }


    @Override
    public void updateToolbarState(ToolbarBuilder toolbar, DiagramElement[] currentElements) {
        // A null selection counts as zero elements; Open and Show need exactly one, so selecting 2
        // disables both.
        int eleCount = (currentElements == null) ? 0 : currentElements.length;
        Component itemOpen = toolbar.getItem("OpenSpec");
        Component itemShow = toolbar.getItem("ShowView");
        Component itemVisible = toolbar.getItem("Visualize");

        itemOpen.setEnabled(eleCount == 1);
        itemShow.setEnabled(eleCount == 1);

        // An empty selection disables Visualize without scanning.
        if (currentElements == null || currentElements.length < 1) {
            itemVisible.setEnabled(false);
            return;
        }
        boolean visible = false;
        ModelRepository repository = getGrid().getRepository();
        // Visualize is enabled when at least one non-null element is visualizable against the
        // grid's repository; the scan stops at the first match.
        for (DiagramElement e : currentElements) {
            if (e != null && SettingSorter.isVisualizable(e, repository)) {
                visible = true;
                break;
            }
        }
        itemVisible.setEnabled(visible);

    }
}
