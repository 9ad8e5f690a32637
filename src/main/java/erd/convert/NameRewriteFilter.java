/*
 * Target-side copy filter used by ErdConverter. getElements hides the elements of excluded target
 * folders. For the three domain meta types it also keeps only domains that match the target root's
 * model index. copyProperty never writes dataModel. In logical/physical conversions with naming
 * rules, it rewrites copied names through the table or column rule and schema references through
 * the schema rule.
 */
package erd.convert;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import app.change.ChangeFilter;
import app.copy.CopyFilter;
import app.datatable.ColumnItem;
import app.datatable.DataModelItem;
import app.datatable.DiagramElement;
import app.datatable.ModelProperty;
import app.datatable.NamedItem;
import app.datatable.ProcedureContainerItem;
import app.datatable.ProcedureItem;
import app.datatable.ReferenceProperty;
import app.datatable.SequenceItem;
import app.datatable.TriggerContainerItem;
import app.datatable.TriggerItem;
import app.datatable.ViewItem;
import app.etl.ModelFolder;
import app.etl.ModelRoot;
import app.naming.NamingRules;

/**
 * Target-side filter that skips excluded objects and applies the
 * naming rules to the copied names and schemas.
 */
class NameRewriteFilter extends CopyFilter {

  /**
   * When naming is null there is no renaming, and copyProperty handles only dataModel.
   */
  private NamingRules naming;
  /**
   * Only LogicalToPhysical and PhysicalToLogical enable renaming, and both apply identical rules.
   */
  private ConversionDirection direction;
  private final Collection<DiagramElement> excludedObjects;

  // -- constructors ------------------------------------------------

  public NameRewriteFilter(
      ModelRoot targetRoot,
      ConversionDirection direction,
      NamingRules naming,
      Collection<ModelFolder> excludedFolders) {
    super(
        targetRoot,
        false,
        false,
        true);
    this.direction = direction;
    this.naming = naming;

    // Built the same way as ExclusionFilter's set: a null collection, or a folder without a
    // diagram element, adds nothing.
    this.excludedObjects = new HashSet<DiagramElement>();
    if (excludedFolders != null) {
      for (ModelFolder excludedFolder : excludedFolders) {
        DiagramElement excludedElement =
            excludedFolder.getDiagramElement();
        if (excludedElement != null) {
          this.excludedObjects.add(excludedElement);
        }
      }
    }
  }

  @Override
  protected DiagramElement[] getElements(String metaType) {
    DiagramElement[] result =
        super.getElements(metaType);

    // Exclusions run first, so an excluded domain never reaches the model-index check below.
    if (this.excludedObjects.size() > 0) {
      Collection<DiagramElement> filteredElements =
          new ArrayList<DiagramElement>();
      for (DiagramElement element : result) {
        if (!this.excludedObjects.contains(element)) {
          filteredElements.add(element);
        }
      }
      result = filteredElements.toArray(
          new DiagramElement[filteredElements.size()]);
    }

    // domain elements are only kept when they belong to the target's data model
    if ("DBTableDomain".equals(metaType) ||
        "DBColumnDomain".equals(metaType) ||
        "DBIndexDomain".equals(metaType)) {

      // For example, with a target index of 2, a DBColumnDomain whose parent DataModelItem reports
      // 1 is dropped, and one reporting 2 is kept.
      int modelIndex =
          getRoot().getModelIndex();

      Collection<DiagramElement> filteredElements =
          new ArrayList<DiagramElement>();
      for (DiagramElement element : result) {
        // An element that is itself a DataModelItem is checked directly, and otherwise its parent
        // is tried. Elements with neither are kept, since there is no index to compare.
        DataModelItem elementParent = null;
        if (element instanceof DataModelItem) {
          elementParent = (DataModelItem) element;
        } else if (element.getParent() instanceof DataModelItem) {
          elementParent = (DataModelItem) element.getParent();
        }

        if ((elementParent == null) ||
            elementParent.getModelIndex() == modelIndex) {
          filteredElements.add(element);
        }
      }

      result = filteredElements.toArray(
          new DiagramElement[filteredElements.size()]);
    }
    return result;
  }

  @Override
  public boolean copyProperty(ModelProperty sourceProperty,
      ModelProperty targetProperty,
      ChangeFilter changeFilter) {

    // This check comes before the naming test, so dataModel is handled the same way in every
    // direction, even without naming rules. This method never writes the target's value.
    if (targetProperty.getName().equals("dataModel")) {
      return true;
    }

    // Returns true where this method handled the property itself, whether or not the change filter
    // let it write. Returns false for everything else, including every property in the two
    // conceptual directions.
    if (this.naming != null) {
      switch (this.direction) {
        case LogicalToPhysical:
        case PhysicalToLogical:
          // Names of NamedItem or ViewItem sources go through tableNaming, and ColumnItem names go
          // through columnNaming. Other owners fall through to the final return false.
          if (targetProperty.getName().equals("name")) {
            DiagramElement sourceOwner =
                sourceProperty.getModelPropertyOwner().getOwnerAsMetaModelElement();
            if ((sourceOwner instanceof NamedItem) ||
                (sourceOwner instanceof ViewItem)) {
              String sourceValue =
                  sourceProperty.getValueAsString();
              String newValue =
                  this.naming.tableNaming.apply(
                      sourceValue);
              // A null change filter lets every rewritten name through. Otherwise the filter
              // judges the new value, not the source value.
              if ((changeFilter == null) ||
                  changeFilter.accepts(
                      targetProperty.getName(),
                      ChangeFilter.of((Object) newValue))) {
                targetProperty.setValueFromObject(newValue);
            }
            // true is returned even when the change filter rejected the value, in which case this
            // method leaves the target name untouched.
            return true;
            } else if (sourceOwner instanceof ColumnItem) {
              String sourceValue =
                  sourceProperty.getValueAsString();
              String newValue =
                  this.naming.columnNaming.apply(
                      sourceValue);
              if ((changeFilter == null) ||
                  changeFilter.accepts(
                      targetProperty.getName(),
                      ChangeFilter.of((Object) newValue))) {
                targetProperty.setValueFromObject(newValue);
            }
            return true;
            }
          }
          else if (targetProperty.getName().equals("schemaLookup")) {
            DiagramElement sourceOwner =
                sourceProperty.getModelPropertyOwner().getOwnerAsMetaModelElement();
            if ((sourceOwner instanceof NamedItem) ||
                (sourceOwner instanceof ViewItem) ||
                (sourceOwner instanceof SequenceItem) ||
                (sourceOwner instanceof ProcedureContainerItem) ||
                (sourceOwner instanceof TriggerContainerItem) ||
                (sourceOwner instanceof TriggerItem) ||
                (sourceOwner instanceof ProcedureItem)) {

              // schemaLookup is read as a ReferenceProperty holding the schema element. Its name,
              // not a string value of the property, is fed to schemaNaming.
              DiagramElement linkedSchema =
                  ((ReferenceProperty) sourceProperty).getValue();
              if (linkedSchema != null) {
                String sourceValue = linkedSchema.getName();
                String newValue =
                    this.naming.schemaNaming.apply(
                        sourceValue);

                // Only a changed schema name is handled here. For example, if schemaNaming returns
                // its input unchanged, or the reference is null, control reaches the break and
                // false is returned.
                if (!sourceValue.equals(newValue)) {
                  if ((changeFilter == null) ||
                      changeFilter.accepts(
                          targetProperty.getName(),
                          ChangeFilter.of((Object) newValue))) {
                    // The new schema name is set through the target owner's own setSchemaName,
                    // matched against the same seven types as the source check. A target owner of
                    // any other type receives nothing.
                    DiagramElement targetOwner =
                        targetProperty.getModelPropertyOwner().getOwnerAsMetaModelElement();
                    if (targetOwner instanceof NamedItem) {
                      ((NamedItem) targetOwner).setSchemaName(newValue);
                    } else if (targetOwner instanceof ViewItem) {
                      ((ViewItem) targetOwner).setSchemaName(newValue);
                    } else if (targetOwner instanceof SequenceItem) {
                      ((SequenceItem) targetOwner).setSchemaName(newValue);
                    } else if (targetOwner instanceof ProcedureContainerItem) {
                      ((ProcedureContainerItem) targetOwner).setSchemaName(newValue);
                    } else if (targetOwner instanceof TriggerContainerItem) {
                      ((TriggerContainerItem) targetOwner).setSchemaName(newValue);
                    } else if (targetOwner instanceof TriggerItem) {
                      ((TriggerItem) targetOwner).setSchemaName(newValue);
                    } else if (targetOwner instanceof ProcedureItem) {
                      ((ProcedureItem) targetOwner).setSchemaName(newValue);
                    }
                  }
                  // As in the name branch, true is returned even when the change filter refused
                  // the value.
                  return true;
                }
              }
            }
            break;
          }
          break;
        // No renaming happens when either side is conceptual, so both of these cases return false.
        case ConceptualToLogical:
          break;
        case LogicalToConceptual:
          break;
      }
    }

    return false;
  }

}
