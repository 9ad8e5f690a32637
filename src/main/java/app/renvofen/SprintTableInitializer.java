/*
 * Configures the sprint data source created by the first wizard pass of createProcessPort.
 */
package app.renvofen;

import app.datafill.DataSourceFiller;
import app.datatable.DataSourceElement;
import app.datatable.DataTableColumn;
import app.datatable.DataTableElement;
import app.datatable.DataTableProperty;
import app.datatable.DataTableQuery;
import app.datatable.ElementRef;
import app.datatable.ElementRepository;
import app.datatable.HandleElement;
import app.datatable.ShapeElement;
import app.wizard.CreationListener;
import app.wizard.CreationResult;

final class SprintTableInitializer implements CreationListener {
    @Override
    public void onHandleReady(ElementRef port, HandleElement handle) {}

    @Override
    public void onShapeCreated(ElementRef port, HandleElement handle, ShapeElement shape) {}

    @Override
    public void onPortPrepared(ElementRef port, HandleElement handle, CreationResult wrapper) {}

    /**
     * Hands the new port and data source back through slot 0 of the shared arrays, then builds a
     * table with Name, Start Date and Finish Date columns. The two date columns use the
     * "yyyy-MM-dd" format. The table is sorted on column 0 and queries the "Sprint" table; its
     * rows are filled from the owner repository's "Sprint" elements.
     */
    @Override
    public void onPortCreated(ElementRef port, HandleElement handle, CreationResult wrapper) {
        ports[0] = port;
        DataSourceElement dataSource = (DataSourceElement) wrapper.element;
        definitions[0] = dataSource;
        dataSource.setName("Sprint");
        DataTableElement table = (DataTableElement) dataSource.createChild("DataTable");
        dataSource.setDataTable(table);
        // Only this initializer writes ports[0], so createProcessPort depends on this callback
        // having run during its first wizard pass.
        table.setFixedRowCount(1);
        table.setSelectionMode(1);
        DataTableColumn col = (DataTableColumn) table.createChild("DataTableCol");
        table.getColumns(true).add(col);
        col.setCaption("Name");
        col.setProperty((DataTableProperty) col.createChild("DataTableProperty", "name"));
        col = (DataTableColumn) table.createChild("DataTableCol");
        table.getColumns(true).add(col);
        col.setCaption("Start Date");
        DataTableProperty prop = (DataTableProperty) col.createChild("DataTableProperty", "startDate");
        col.setProperty(prop);
        prop.setFormat("yyyy-MM-dd");
        prop.setType(2);
        prop.setDescription("The calendar day on which the sprint initiates.");
        col = (DataTableColumn) table.createChild("DataTableCol");
        table.getColumns(true).add(col);
        col.setCaption("Finish Date");
        prop = (DataTableProperty) col.createChild("DataTableProperty", "finishDate");
        col.setProperty(prop);
        prop.setFormat("yyyy-MM-dd");
        prop.setType(2);
        prop.setDescription("The calendar day on which the sprint ends.");
        table.setSortColumn(0);
        DataTableQuery query = (DataTableQuery) table.createChild("DataTableQuery");
        table.getQueries(true).add(query);
        query.setTableName("Sprint");
        table.setStyle("TableNormalSided");
        table.setWidth(2000);
        table.setColumnCount(3);
        dataSource.setAutoCreated(true);
        DataSourceFiller.fill(dataSource, repository.getOwnerRepository().findElements("Sprint"));
    }

    /**
     * The arrays are shared with createProcessPort and with SprintTeamTableInitializer, which
     * reads definitions[0] to set its parent source.
     */
    SprintTableInitializer(ElementRef ports[], DataSourceElement definitions[], ElementRepository repository) {
        this.ports = ports;
        this.definitions = definitions;
        this.repository = repository;
    }

    final ElementRef ports[];
    final DataSourceElement definitions[];
    final ElementRepository repository;
}
