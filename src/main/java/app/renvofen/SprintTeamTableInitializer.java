/*
 * Configures the sprint team data source created by the second wizard pass of createProcessPort
 * and makes the sprint data source its parent.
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

final class SprintTeamTableInitializer implements CreationListener {
    @Override
    public void onHandleReady(ElementRef port, HandleElement handle) {}

    @Override
    public void onShapeCreated(ElementRef port, HandleElement handle, ShapeElement shape) {}

    @Override
    public void onPortPrepared(ElementRef port, HandleElement handle, CreationResult wrapper) {}

    /**
     * Builds a two-column table: a multi-valued Team column whose choices come from "Team" rows
     * with active="true", and a Notes column. The table queries "SprintTeam" and is filled from
     * the owner repository's "SprintTeam" elements.
     */
    @Override
    public void onPortCreated(ElementRef port, HandleElement handle, CreationResult wrapper) {
        DataSourceElement dataSource = (DataSourceElement) wrapper.element;
        // Slot 1 is where createProcessPort and syncProcessPort expect the sprint team source.
        definitions[1] = dataSource;
        dataSource.setName("Sprint Team");
        DataTableElement table = (DataTableElement) dataSource.createChild("DataTable");
        dataSource.setDataTable(table);
        table.setHeight(1000);
        table.setSelectionMode(1);
        DataTableColumn col = (DataTableColumn) table.createChild("DataTableCol");
        table.getColumns(true).add(col);
        col.setAlignment(4);
        col.setCaption("Team");
        col.setWidth(2000);
        DataTableProperty prop = (DataTableProperty) col.createChild("DataTableProperty", "team");
        col.setProperty(prop);
        DataTableQuery query2_ = (DataTableQuery) prop.createChild("DataTableQuery");
        prop.getQueries(true).add(query2_);
        query2_.setTableName("Team");
        query2_.setCondition("active=\"true\"");
        prop.setType(6);
        prop.setMultiple(true);
        col = (DataTableColumn) table.createChild("DataTableCol");
        table.getColumns(true).add(col);
        col.setCaption("Notes");
        col.setWidth(4500);
        prop = (DataTableProperty) col.createChild("DataTableProperty", "notes");
        col.setProperty(prop);
        prop.setType(1);
        table.setSortColumn(0);
        DataTableQuery query_ = (DataTableQuery) table.createChild("DataTableQuery");
        table.getQueries(true).add(query_);
        query_.setTableName("SprintTeam");
        table.setStyle("TableNormalSided");
        table.setWidth(2000);
        table.setColumnCount(2);
        dataSource.setAutoCreated(true);
        DataSourceFiller.fill(dataSource, repository.getOwnerRepository().findElements("SprintTeam"));
        // definitions[0] is set by SprintTableInitializer, so that initializer's pass has to run
        // before this one for the parent link to point at the sprint source.
        dataSource.setParentSource(definitions[0]);
    }

    SprintTeamTableInitializer(DataSourceElement definitions[], ElementRepository repository) {
        this.definitions = definitions;
        this.repository = repository;
    }

    final DataSourceElement definitions[];
    final ElementRepository repository;
}
