/*
 * Groups the type keys for one model level: the object types and relationship types that
 * ErdConverter maps between source and target. Three factories each build a set, and they differ
 * only in the dataModel pattern value (0, 1 or 2) on ten of the types. The other eight keys come
 * from built-in filters without a pattern and are built the same way in every set.
 */
package erd.convert;

import v.modelfilter.ModelFilter;

/**
 * Contains all objects types for conversion in a given model type.
 */
class ModelTypeSet  {
  /**
   * These public final fields are the whole interface; ErdConverter reads them directly when
   * filling its type and relationship tables.
   */
  public final TypeKey table;
  public final TypeKey tableDomain;
  public final TypeKey column;
  public final TypeKey columnDomain;
  public final TypeKey index;
  public final TypeKey indexDomain;
  public final TypeKey view;
  public final TypeKey sequence;
  public final TypeKey procedureContainer;
  public final TypeKey procedure;
  public final TypeKey procedureParameter;
  public final TypeKey procedureResultSet;
  public final TypeKey triggerContainer;
  public final TypeKey trigger;
  public final TypeKey foreignKey;
  public final TypeKey tableDomainRelationship;
  public final TypeKey columnDomainRelationship;
  public final TypeKey indexDomainRelationship;

  /**
   * The parameter order differs from the field order. All parameters share the TypeKey type, so a
   * factory that passes keys in the wrong order still compiles and silently mismaps types.
   */
  private ModelTypeSet(
      TypeKey table, TypeKey tableDomain,
      TypeKey view, TypeKey sequence,
      TypeKey procedureContainer, TypeKey procedure,
      TypeKey procedureResultSet,
      TypeKey triggerContainer, TypeKey trigger,
      TypeKey foreignKey) {

    // These eight keys carry no dataModel pattern. Source and target sets therefore hold separate
    // TypeKey instances built from the same built-in filter.
    this.column =
        new TypeKey(ModelFilter.ofBuiltIn("DBColumn"));
    this.columnDomain =
        new TypeKey(ModelFilter.ofBuiltIn("DBColumnDomain"));
    this.index =
        new TypeKey(ModelFilter.ofBuiltIn("DBIndex"));
    this.indexDomain =
        new TypeKey(ModelFilter.ofBuiltIn("DBIndexDomain"));
    this.procedureParameter =
        new TypeKey(ModelFilter.ofBuiltIn("ProcedureParameter"));

    this.tableDomainRelationship =
        new TypeKey(ModelFilter.ofBuiltIn("DBTableDomainRelationship"));
    this.columnDomainRelationship =
        new TypeKey(ModelFilter.ofBuiltIn("DBColumnDomainRelationship"));
    this.indexDomainRelationship =
        new TypeKey(ModelFilter.ofBuiltIn("DBIndexDomainRelationship"));

    this.table = table;
    this.tableDomain = tableDomain;
    this.view = view;
    this.sequence = sequence;
    this.procedureContainer = procedureContainer;
    this.procedure = procedure;
    this.procedureResultSet = procedureResultSet;
    this.triggerContainer = triggerContainer;
    this.trigger = trigger;
    this.foreignKey = foreignKey;
  }

  /**
   * Each call creates new TypeKey objects, so two calls never share key instances, even for the
   * same level.
   */
  public static ModelTypeSet conceptualTypes() {

    return new ModelTypeSet(
        new TypeKey(ModelFilter.ofTypeAndPattern("DBTable", "dataModel=0")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBTableDomain", "dataModel=0")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBView", "dataModel=0")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBSequence", "dataModel=0")),
        new TypeKey(ModelFilter.ofTypeAndPattern("ProcedureContainer", "dataModel=0")),
        new TypeKey(ModelFilter.ofTypeAndPattern("Procedure", "dataModel=0")),
        new TypeKey(ModelFilter.ofTypeAndPattern("ProcedureResultSet", "dataModel=0")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBTriggerContainer", "dataModel=0")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBTrigger", "dataModel=0")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBForeignKey", "dataModel=0")));
  }

  public static ModelTypeSet logicalTypes() {

    // Same ten types as conceptualTypes, with the pattern dataModel=1.
    return new ModelTypeSet(
        new TypeKey(ModelFilter.ofTypeAndPattern("DBTable", "dataModel=1")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBTableDomain", "dataModel=1")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBView", "dataModel=1")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBSequence", "dataModel=1")),
        new TypeKey(ModelFilter.ofTypeAndPattern("ProcedureContainer", "dataModel=1")),
        new TypeKey(ModelFilter.ofTypeAndPattern("Procedure", "dataModel=1")),
        new TypeKey(ModelFilter.ofTypeAndPattern("ProcedureResultSet", "dataModel=1")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBTriggerContainer", "dataModel=1")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBTrigger", "dataModel=1")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBForeignKey", "dataModel=1")));
  }

  public static ModelTypeSet physicalTypes() {

    // Same ten types again, with the pattern dataModel=2.
    return new ModelTypeSet(
        new TypeKey(ModelFilter.ofTypeAndPattern("DBTable", "dataModel=2")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBTableDomain", "dataModel=2")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBView", "dataModel=2")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBSequence", "dataModel=2")),
        new TypeKey(ModelFilter.ofTypeAndPattern("ProcedureContainer", "dataModel=2")),
        new TypeKey(ModelFilter.ofTypeAndPattern("Procedure", "dataModel=2")),
        new TypeKey(ModelFilter.ofTypeAndPattern("ProcedureResultSet", "dataModel=2")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBTriggerContainer", "dataModel=2")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBTrigger", "dataModel=2")),
        new TypeKey(ModelFilter.ofTypeAndPattern("DBForeignKey", "dataModel=2")));
  }

}
