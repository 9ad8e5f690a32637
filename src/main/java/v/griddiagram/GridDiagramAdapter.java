/*
 * Exposes a Baggage element through the EtlTableSpec interface, with the baggage's properties
 * shown as columns. getColumns builds column definitions from those properties on every call, and
 * setColumns writes them back as a fresh property set. The baggage's model type supplies the
 * single model filter, falling back to the diagram's first relationship type. Whether an owning
 * diagram was given decides the column scope, scope ids, selection scopes and project-wide flag.
 * Most other table options are fixed answers or setters that ignore their argument.
 */
package v.griddiagram;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.core.Application;
import v.column.ColumnDefinition;
import app.datatable.ModelObject;
import app.edit.EditSession;
import app.etl.ColumnScope;
import app.etl.Diagram;
import v.etl.DiagramTypes;
import app.etl.EtlTable;
import app.etl.EtlTableSpec;
import app.etl.TableHelper;
import app.etl.TableKind;
import app.etl.TableOptions;
import app.config.FeatureFlags;
import v.model.Baggage;
import v.model.BaggageProperties;
import v.model.BaggageProperty;
import v.model.ColumnLayout;
import v.model.ColumnSetting;
import v.model.GridDiagramColumn;
import v.model.ModelChange;
import app.datatable.ModelElement;
import app.datatable.ProfileRegistry;
import v.model.RelationshipSupport;
import v.model.TableSource;
import v.modelfilter.ModelFilter;
import v.modeltypes.ModelTypeInfo;
import v.modelfilter.ViewSupport;
import app.alvotor.PropertyDefinitionSet;
import app.model.ModelRepository;
import v.selection.SelectionScope;
import v.transform.ProjectContext;

@Deprecated
public final class GridDiagramAdapter implements EtlTableSpec {
   private final ProjectContext project;
   private final Baggage modelElement;
   private final Diagram owner;
   /**
    * Column settings are kept only in this field, as the array passed in, and are not written to
    * the baggage.
    */
   private ColumnSetting[] columns;

   public GridDiagramAdapter(ProjectContext project, Baggage modelElement, Diagram owner) {
      this.project = project;
      this.modelElement = modelElement;
      this.owner = owner;
   }

   public Baggage getModelElement() {
      return this.modelElement;
   }

   public ProjectContext getProject() {
      return this.project;
   }

   /**
    * Open, close and reload need no work, since the adapter reads the baggage live and holds only
    * the column settings array.
    */
   @Override
   public void onOpen() {
   }

   @Override
   public void onClose() {
   }

   @Override
   public void reload() {
   }

   @Override
   public TableKind getTableKind() {
      return TableKind.baggage;
   }

   @Override
   public TableSource getTableSource() {
      return null;
   }

   @Override
   public EtlTable getTable() {
      return null;
   }

   @Override
   public String getName() {
      return this.modelElement.getNickname();
   }

   @Override
   public ModelRepository getModelRepository() {
      // buildColumns and setColumns work on the baggage's own repository, whereas this returns
      // that repository's getRepository() result.
      return this.modelElement.getModelRepository().getRepository();
   }

   @Override
   public String getDescription() {
      return null;
   }

   @Override
   public ModelFilter[] getModelFilters() {
      if (this.modelElement.getModelType() != null) {
         return new ModelFilter[]{ModelFilter.ofBuiltIn(this.modelElement.getModelType())};
      } else {
         // no type chosen yet: fall back to the first relationship type of the diagram
         String[] relationshipTypes = this.getRelationshipTypes();
         if (relationshipTypes != null && relationshipTypes.length > 0) {
            // Saving the fallback into the baggage means later calls take the first branch.
            // Example: with diagram type ChartDiagram and no model type, the type becomes
            // ChartRelationship and the filter is built for it. With no diagram type, null is
            // returned and the baggage is left untouched.
            this.modelElement.setModelType(relationshipTypes[0]);
            return new ModelFilter[]{ModelFilter.ofBuiltIn(this.modelElement.getModelType())};
         } else {
            return null;
         }
      }
   }

   @Override
   public void setModelFilters(ModelFilter[] filters) {
      // Only the first filter's model type is stored; null or an empty array clears the model
      // type.
      if (filters != null && filters.length > 0) {
         this.modelElement.setModelType(filters[0].getModelType());
      } else {
         this.modelElement.setModelType((String)null);
      }

   }

   @Override
   public String[] getRelationshipTypes() {
      // Returns null rather than an empty array when nothing applies, so callers need only a null
      // check. That covers no diagram type, or a type for which RelationshipSupport lists no
      // relationship types. ChartDiagram is answered directly with ChartRelationship.
      String kind = this.project.getDiagramType();
      if (kind == null) {
         return null;
      } else if ("ChartDiagram".equals(kind)) {
         return new String[]{"ChartRelationship"};
      } else {
         String[] types = RelationshipSupport.getRelationshipTypes(DiagramTypes.fromName(kind));
         return types.length == 0 ? null : types;
      }
   }

   @Override
   public ColumnLayout getColumnLayout() {
      return null;
   }

   @Override
   public ColumnDefinition[] getHiddenColumns() {
      return null;
   }

   @Override
   public void setHiddenColumns(ColumnDefinition[] elements) {
   }

   @Override
   public final ColumnDefinition createColumn() {
      // Each call creates a new GridDiagramColumn as a child of the template root, which is
      // obtained from the repository implementation.
      return (GridDiagramColumn)ViewSupport.getTemplateRoot(this.getModelRepository().getImpl(), true).createChild("GridDiagramColumn");
   }

   @Override
   public ColumnSetting[] getDefaultColumnSettings() {
      return null;
   }

   @Override
   public ColumnSetting[] getColumnSettings() {
      return this.columns;
   }

   @Override
   public void setColumnSettings(ColumnSetting[] columns) {
      this.columns = columns;
   }

   @Override
   public final ColumnSetting getActiveColumnSetting() {
      return null;
   }

   @Override
   public boolean isColumnsEditable() {
      return true;
   }

   /**
    * Builds fresh columns on each call, each created in the baggage's repository. A name column
    * with no value and kind 0 comes first whenever the baggage has no properties or none named
    * name. After it comes one column per stored property, carrying that property's name and value.
    */
   public GridDiagramColumn[] buildColumns() {
      Collection collection = new ArrayList();
      ModelRepository modelRepository = this.modelElement.getModelRepository();
      BaggageProperties properties = this.modelElement.getProperties(false);
      GridDiagramColumn column;
      if (properties == null || properties.findProperty("name") == null) {
         column = (GridDiagramColumn)modelRepository.createElement("GridDiagramColumn", false);
         column.r_setModelRepositoryWithoutCheck(modelRepository);
         column.setPropertyName("name");
         column.setKind(0);
         collection.add(column);
      }

      // The profile property set is looked up only when a model type is set; with no type, every
      // property column gets kind 1. Example: the type is set, the properties are name and owner,
      // and the profile defines only name. There is then no synthetic column, name gets kind 0 and
      // owner gets kind 1.
      if (properties != null && properties.metaModelElementCount() > 0) {
         PropertyDefinitionSet definitions = this.modelElement.getModelType() == null ? null : ProfileRegistry.getInstance().getPropertySet(this.modelElement.getModelType());
         Iterator iterator = properties.getProperties().iterator();

         while(iterator.hasNext()) {
            BaggageProperty property = (BaggageProperty)iterator.next();
            column = (GridDiagramColumn)modelRepository.createElement("GridDiagramColumn", false);
            column.r_setModelRepositoryWithoutCheck(modelRepository);
            column.setPropertyName(property.getName());
            column.setValue(property.getValue());
            // properties defined by the profile are plain properties, the rest are custom ones
            if ((definitions == null ? null : definitions.findProperty(property.getName())) != null) {
               column.setKind(0);
            } else {
               column.setKind(1);
            }

            collection.add(column);
         }
      }

      return (GridDiagramColumn[])collection.toArray(new GridDiagramColumn[collection.size()]);
   }

   /**
    * Rebuilds the baggage's property set from the columns in order, replacing the old set
    * entirely, so properties with no matching column are dropped. Null or no columns removes all
    * properties.
    */
   @Override
   public void setColumns(ColumnDefinition[] columns) {
      ModelRepository modelRepository;
      if (columns != null && columns.length > 0) {
         BaggageProperties existingProperties;
         modelRepository = this.modelElement.getModelRepository();
         existingProperties = this.modelElement.getProperties(true);
         BaggageProperties newProperties = new BaggageProperties();
         ColumnDefinition[] definitions = columns;
         int count = columns.length;

         // Only GridDiagramColumn entries of kind Property or CustomProperty are stored; other
         // definitions are skipped.
         for(int index = 0; index < count; ++index) {
            ColumnDefinition definition = definitions[index];
            if (definition instanceof GridDiagramColumn) {
               GridDiagramColumn column = (GridDiagramColumn)definition;
               switch (column.getKind()) {
                  case Property:
                  case CustomProperty:
                     String propertyName = column.getPropertyName();
                     String value = column.getValue();
                     // Values are trimmed, and an empty result becomes null. Example: "  High " is
                     // stored as High. "   " stores a null value, except for the name column,
                     // which is then left out.
                     if (value != null) {
                        value = value.trim();
                        if (value.length() == 0) {
                           value = null;
                        }
                     }

                     // a blank name column is not stored
                     if (!"name".equals(propertyName) || value != null) {
                        // An existing property with the same name is reused and updated, so the
                        // same object stays in the rebuilt set. Otherwise a new named
                        // BaggageProperty is created in the repository.
                        BaggageProperty property = existingProperties.findProperty(propertyName);
                        if (property == null) {
                           property = (BaggageProperty)modelRepository.createNamedElement("BaggageProperty", propertyName);
                        }

                        property.setValue(value);
                        newProperties.addProperty(property);
                     }
               }
            }
         }

         this.modelElement.setProperties(newProperties);
      } else {
         this.modelElement.setProperties((BaggageProperties)null);
      }

   }

   @Override
   public String[] getElementTypes() {
      return null;
   }

   @Override
   public void setElementTypes(String[] types) {
   }

   @Override
   public void setColumnScope(ColumnScope scope) {
   }

   @Override
   public ColumnScope getColumnScope() {
      // With an owning diagram the table is diagram scoped: that diagram's id is its only scope
      // id, selection scopes are null and it is not project wide. Without one it is project
      // scoped, with null scope ids, an empty selection scope array, and project wide.
      if (this.owner != null) {
         return ColumnScope.Diagram;
      } else {
         return ColumnScope.Project;
      }
   }

   @Override
   public void setScopeIds(String[] ids) {
   }

   @Override
   public String[] getScopeIds() {
      if (this.owner != null) {
         return new String[]{this.owner.getId()};
      } else {
         return null;
      }
   }

   @Override
   public void setShowChildren(boolean showChildren) {
   }

   @Override
   public boolean isShowChildren() {
      return false;
   }

   @Override
   public boolean isShowInherited() {
      return false;
   }

   @Override
   public SelectionScope[] getSelectionScopes() {
      if (this.owner != null) {
         return null;
      } else {
         return new SelectionScope[0];
      }
   }

   @Override
   public boolean isProjectWide() {
      if (this.owner != null) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public boolean isReadOnly() {
      return false;
   }

   @Override
   public ModelElement createElement(ModelFilter filter) {
      return null;
   }

   @Override
   public ModelTypeInfo getTypeInfo() {
      return null;
   }

   @Override
   public int getRowHeight() {
      // Follows the application's default row height on every call; setRowHeight ignores its
      // argument, so the height cannot be changed here.
      return Application.getInstance().getOptions().getDefaultRowHeight();
   }

   @Override
   public void setRowHeight(int rowHeight) {
   }

   @Override
   public int getFrozenColumnCount() {
      return 0;
   }

   @Override
   public void setFrozenColumnCount(int count) {
   }

   @Override
   public void addPropertyChangeListener(PropertyChangeListener listener) {
   }

   @Override
   public void removePropertyChangeListener(PropertyChangeListener listener) {
   }

   @Override
   public boolean isGridDiagramEnabled() {
      // Read from the feature flag on each call rather than cached.
      return FeatureFlags.gridDiagramEnabled;
   }

   @Override
   public boolean isGroupingEnabled() {
      return false;
   }

   @Override
   public boolean isFilterEnabled() {
      return true;
   }

   @Override
   public boolean isSearchEnabled() {
      return true;
   }

   @Override
   public boolean isAddRowEnabled() {
      return true;
   }

   @Override
   public boolean isHierarchical() {
      return false;
   }

   @Override
   public TableOptions getTableOptions() {
      return new TableOptions();
   }

   @Override
   public boolean isShowHeader() {
      return true;
   }

   @Override
   public boolean isShowGridLines() {
      return true;
   }

   @Override
   public TableHelper createHelper() {
      // Creates a new TableHelper over the baggage on each call.
      return new TableHelper(this.modelElement);
   }

   @Override
   public ModelObject getModelObject() {
      return this.modelElement;
   }

   @Override
   public ModelElement getSelectedElement() {
      return null;
   }

   @Override
   public ModelElement getParentElement() {
      return null;
   }

   @Override
   public ModelElement createChildElement(ModelElement parent, ModelFilter filter) {
      return null;
   }

   @Override
   public void applyChange(ModelElement element, ModelChange change) {
   }

   @Override
   public Diagram getSourceDiagram() {
      return null;
   }

   @Override
   public void beginEdit(EditSession session) {
   }

   @Override
   public void endEdit(EditSession session) {
   }

   @Override
   public boolean isEditing() {
      return false;
   }

   @Override
   public Diagram getReferenceDiagram() {
      return null;
   }

   @Override
   public Diagram getLinkedDiagram() {
      return null;
   }

   @Override
   public Diagram getParentDiagram() {
      return null;
   }

   @Override
   public Diagram getMasterDiagram() {
      return null;
   }

   @Override
   public ColumnDefinition[] getColumns() {
      // Delegates to buildColumns, so each call returns new column objects reflecting the
      // baggage's current properties.
      return this.buildColumns();
   }
}
