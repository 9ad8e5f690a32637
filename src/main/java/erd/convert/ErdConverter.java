/*
 * Converts ERD models between conceptual, logical and physical levels by building a temporary
 * transformation setting and executing it. Each public entry point forwards to convert with its
 * ConversionDirection. convert opens an update batch, a model manager and a session, then loads
 * the setting that createErdModel builds for that direction. It runs a TransformExecutor with an
 * ExclusionFilter on the source folder and a NameRewriteFilter on the target folder.
 * createErdModel maps each source object type to its counterpart through ModelTypeSet, creates
 * enabled class mappings, and then maps the relationships between those types.
 */
package erd.convert;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.datatable.ClassElement;
import app.datatable.MetaModel;
import app.datatable.ModelClass;
import app.datatable.ModelManager;
import app.datatable.TransformModel;
import app.datatable.TransformSetting;
import app.datatable.UpdateBatch;
import app.etl.ModelFolder;
import app.etl.ModelRoot;
import app.naming.NamingRules;
import app.model.ModelRepository;
import app.session.TransformSession;
import app.transform.DiagramModeHelper;
import app.transform.TransformExecutor;

/**
 * Converts one model type to another.
 */
public class ErdConverter extends StoryMapBase {

  /**
   * Converts a conceptual model to a logical model.
   * @param sourceFolder the model folder in the source model to convert.
   * @param targetFolder the model folder within the target model.
   * @param naming the renaming informations. Can be <code>null</code>.
   * @param repository the repository to load the temporary transformation model from.
   */
  public static void conceptualToLogical(
      ModelRoot sourceFolder, ModelRoot targetFolder,
      NamingRules naming, ModelRepository repository) {
    // Conceptual conversions pass null for both exclusion collections. Both filters treat null as
    // an empty exclusion set, so their getElements results are not reduced.
    convert(
        ConversionDirection.ConceptualToLogical,
        sourceFolder, targetFolder, naming, null, null,
        repository);
  }

  /**
   * Converts a logical model to a conceptual model.
   * @param sourceFolder the model folder in the source model to convert.
   * @param targetFolder the model folder within the target model.
   * @param naming the renaming informations. Can be <code>null</code>.
   * @param repository the repository to load the temporary transformation model from.
   */
  public static void logicalToConceptual(
      ModelRoot sourceFolder, ModelRoot targetFolder,
      NamingRules naming, ModelRepository repository) {
    // No exclusions can be given here. naming is still forwarded, but NameRewriteFilter applies it
    // only in the two logical/physical directions.
    convert(
        ConversionDirection.LogicalToConceptual,
        sourceFolder, targetFolder, naming, null, null,
        repository);
  }

  /**
   * Converts a logical model to a physical model.
   * @param sourceFolder the model folder in the source model to convert.
   * @param targetFolder the model folder within the target model.
   * @param naming the renaming informations. Can be <code>null</code>.
   * @param repository the repository to load the temporary transformation model from.
   */
  public static void logicalToPhysical(
      ModelRoot sourceFolder, ModelRoot targetFolder,
      NamingRules naming, ModelRepository repository,
      Collection<ModelFolder> sourceExclusions,
      Collection<ModelFolder> targetExclusions) {
    // Exclusions are split by side: sourceExclusions are removed from the source filter's
    // getElements results and targetExclusions from the target filter's. Either collection may be
    // null.
    convert(
        ConversionDirection.LogicalToPhysical,
        sourceFolder, targetFolder, naming, sourceExclusions, targetExclusions,
        repository);
  }

  /**
   * Converts a physical model to a logical model.
   * @param sourceFolder the model folder in the source model to convert.
   * @param targetFolder the model folder within the target model.
   * @param naming the renaming informations. Can be <code>null</code>.
   * @param repository the repository to load the temporary transformation model from.
   */
  public static void physicalToLogical(
      ModelRoot sourceFolder, ModelRoot targetFolder,
      NamingRules naming, ModelRepository repository,
      Collection<ModelFolder> sourceExclusions,
      Collection<ModelFolder> targetExclusions) {

    // NameRewriteFilter applies exactly the same naming rules here as for LogicalToPhysical; it
    // does not tell the two directions apart.
    convert(
        ConversionDirection.PhysicalToLogical,
        sourceFolder, targetFolder, naming, sourceExclusions, targetExclusions,
        repository);
  }

  /**
   * Shared body of all four entry points. The batch, the manager and the session are acquired in
   * that order and released in reverse through nested finally blocks. Each one that was opened is
   * therefore closed, even when loading or executing throws.
   */
  private static void convert(
      ConversionDirection direction,
      ModelRoot sourceFolder, ModelRoot targetFolder,
      NamingRules naming,
      Collection<ModelFolder> sourceExclusions,
      Collection<ModelFolder> targetExclusions,
      ModelRepository repository) {

    try {
      // begin is called before ModelManager.open, so the matching end in the outermost finally
      // also runs if opening the manager fails.
      UpdateBatch.begin();
      ModelManager modelManager =
          ModelManager.open(repository);


      try {
        TransformSession session = new TransformSession();

        try {
          // A new setting is built on every call and exists only for this run. Only the model
          // field of load's result is kept and handed to the executor.
          TransformModel transformModel =
              modelManager.load(
                  createErdModel(direction, repository), false).model;

          TransformExecutor executor =
              new TransformExecutor();

          // ExclusionFilter wraps the source folder with the source exclusions. NameRewriteFilter
          // wraps the target folder with the direction, the naming rules and the target
          // exclusions. Neither filter outlives this call.
          executor.execute(
              new ExclusionFilter(sourceFolder, sourceExclusions),
              new NameRewriteFilter(targetFolder, direction, naming, targetExclusions),
              transformModel,
              DiagramModeHelper.create(true),
              session);

        }
        finally {
          session.close();
        }
      }
      finally {
        modelManager.close();
      }
    }
    finally {
      UpdateBatch.end();
    }
  }

  /**
   * Builds the transformation setting for one direction. It picks the source and target type sets
   * and display names, creates the two model classes, registers one enabled class mapping per
   * object type, and then adds the relationship mappings. The result is what convert loads through
   * ModelManager.load.
   */
  private static TransformSetting createErdModel(
      ConversionDirection direction, ModelRepository repository) {
    ModelTypeSet sourceTypes;
    ModelTypeSet targetTypes;

    String name;
    String sourceModelName;
    String targetModelName;

    // default covers LogicalToConceptual, the only enum value without its own case, so all five
    // local variables are assigned before use.
    switch (direction) {
      case ConceptualToLogical:
        sourceTypes = ModelTypeSet.conceptualTypes();
        targetTypes = ModelTypeSet.logicalTypes();

        name = "ERD (conceptual to logical)";
        sourceModelName = "Conceptual";
        targetModelName = "Logical";
        break;
      case LogicalToPhysical:
        sourceTypes = ModelTypeSet.logicalTypes();
        targetTypes = ModelTypeSet.physicalTypes();

        name = "ERD (logical to physical)";
        sourceModelName = "Logical";
        targetModelName = "Physical";
        break;
      case PhysicalToLogical:
        sourceTypes = ModelTypeSet.physicalTypes();
        targetTypes = ModelTypeSet.logicalTypes();

        name = "ERD (physical to logical)";
        sourceModelName = "Physical";
        targetModelName = "Logical";
        break;
      default:
        sourceTypes = ModelTypeSet.logicalTypes();
        targetTypes = ModelTypeSet.conceptualTypes();

        name = "ERD (logical to conceptual)";
        sourceModelName = "Logical";
        targetModelName = "Conceptual";
        break;
    }

    MetaModel metaModel = repository.getMetaModel();

    TransformSetting transSetting = createTransformSetting(
        metaModel,
        name);
    ModelClass sourceModel = createModel(
        metaModel,
        sourceModelName);
    ModelClass targetModel = createModel(
        metaModel,
        targetModelName);
    // Both model classes are attached to the setting before any class or relationship mapping is
    // created against them.
    transSetting.setModels(false, sourceModel, targetModel);

    // Per-side lookup from type key to the class element created for it. Both maps are later
    // handed to MappingContext for the relationship step.
    Map<TypeKey, ClassElement> sourceMapping =
        new HashMap<TypeKey, ClassElement>();
    Map<TypeKey, ClassElement> targetMapping =
        new HashMap<TypeKey, ClassElement>();

    // Source-to-target type key pairs, kept in insertion order; both loops below look their target
    // keys up here.
    Map<TypeKey, TypeKey> typeMapping =
        new LinkedHashMap<TypeKey, TypeKey>();
    typeMapping.put(sourceTypes.table, targetTypes.table);
    typeMapping.put(sourceTypes.view, targetTypes.view);
    typeMapping.put(sourceTypes.column, targetTypes.column);
    typeMapping.put(sourceTypes.index, targetTypes.index);
    typeMapping.put(sourceTypes.tableDomain, targetTypes.tableDomain);
    typeMapping.put(sourceTypes.columnDomain, targetTypes.columnDomain);
    typeMapping.put(sourceTypes.indexDomain, targetTypes.indexDomain);
    typeMapping.put(sourceTypes.sequence, targetTypes.sequence);
    typeMapping.put(sourceTypes.procedureContainer, targetTypes.procedureContainer);
    typeMapping.put(sourceTypes.procedure, targetTypes.procedure);
    typeMapping.put(sourceTypes.procedureParameter, targetTypes.procedureParameter);
    typeMapping.put(sourceTypes.procedureResultSet, targetTypes.procedureResultSet);
    typeMapping.put(sourceTypes.triggerContainer, targetTypes.triggerContainer);
    typeMapping.put(sourceTypes.trigger, targetTypes.trigger);

    // The four relationship owner types get no class of their own. They must still be in
    // typeMapping because the first relationship loop reads the mapped owner's filter through
    // typeMapping.get, and a missing entry would give null and a NullPointerException.
    typeMapping.put(sourceTypes.foreignKey, targetTypes.foreignKey);
    typeMapping.put(sourceTypes.tableDomainRelationship, targetTypes.tableDomainRelationship);
    typeMapping.put(sourceTypes.columnDomainRelationship, targetTypes.columnDomainRelationship);
    typeMapping.put(sourceTypes.indexDomainRelationship, targetTypes.indexDomainRelationship);


    // -------- create mappings --------------------------------------------

    for (TypeKey sourceType : new TypeKey[] {
        sourceTypes.table,
        sourceTypes.view,
        sourceTypes.column,
        sourceTypes.index,
        sourceTypes.tableDomain,
        sourceTypes.columnDomain,
        sourceTypes.indexDomain,
        sourceTypes.sequence,
        sourceTypes.procedureContainer,
        sourceTypes.procedure,
        sourceTypes.procedureParameter,
        sourceTypes.procedureResultSet,
        sourceTypes.triggerContainer,
        sourceTypes.trigger}) {

      // Only these fourteen object types get classes; foreign keys and domain relationships appear
      // only as relationship owners below. targetType is never null, because every entry in the
      // array was put into typeMapping above.
      TypeKey targetType = typeMapping.get(sourceType);

      ClassElement source = createClass(
          sourceType,
          sourceModel);
      sourceMapping.put(sourceType, source);
      ClassElement target = createClass(
          targetType,
          targetModel);
      targetMapping.put(targetType, target);

      // Each class mapping is enabled as soon as it is created, on the object that
      // createClassMapping returns.
      createClassMapping(source, target, transSetting)
          .setEnabled(true);
    }

    // -------- copy relationships -----------------------------------------

    MappingContext models = new MappingContext(
        sourceModel,
        sourceMapping,
        targetModel,
        targetMapping,
        transSetting);

    // Rows are from, to, owner. The source owner's filter restricts the source side and the mapped
    // owner's filter restricts the target side. For example, the row {table, view, foreignKey}
    // maps source table-to-view foreign keys onto the target table and view types, restricted to
    // the target foreign key type. Every from and to key used here already has a class mapping.
    for (TypeKey[] relSettings : new TypeKey[][] {
        {sourceTypes.table, sourceTypes.table, sourceTypes.foreignKey},
        {sourceTypes.view, sourceTypes.view, sourceTypes.foreignKey},
        {sourceTypes.table, sourceTypes.view, sourceTypes.foreignKey},
        {sourceTypes.table, sourceTypes.tableDomain, sourceTypes.tableDomainRelationship},
        {sourceTypes.column, sourceTypes.columnDomain, sourceTypes.columnDomainRelationship},
        {sourceTypes.index, sourceTypes.indexDomain, sourceTypes.indexDomainRelationship}}) {
      TypeKey sourceFrom = relSettings[0];
      TypeKey sourceTo = relSettings[1];
      TypeKey sourceOwner = relSettings[2];

      mapRelationship(
          sourceFrom,
          sourceTo,
          TypeRestriction.of(sourceOwner.filter),
          typeMapping.get(sourceFrom),
          typeMapping.get(sourceTo),
          TypeRestriction.of(typeMapping.get(sourceOwner).filter),
          false,
          models);
    }

    // Rows without an owner type use TypeRestriction.any() on both sides, and one instance serves
    // every row.
    TypeRestriction unrestricted =
        TypeRestriction.any();
    // Every from/to pair here uses types that were class-mapped above. The sequence type is in no
    // relationship row, so it is mapped only as a class.
    for (TypeKey[] relSettings : new TypeKey[][] {
        {sourceTypes.table, sourceTypes.column},
        {sourceTypes.table, sourceTypes.index},
        {sourceTypes.view, sourceTypes.column},
        {sourceTypes.tableDomain, sourceTypes.columnDomain},
        {sourceTypes.tableDomain, sourceTypes.indexDomain},
        {sourceTypes.procedureContainer, sourceTypes.procedure},
        {sourceTypes.procedure, sourceTypes.procedureParameter},
        {sourceTypes.procedure, sourceTypes.procedureResultSet},
        {sourceTypes.procedureResultSet, sourceTypes.column},
        {sourceTypes.triggerContainer, sourceTypes.trigger}}) {
      TypeKey sourceFrom = relSettings[0];
      TypeKey sourceTo = relSettings[1];

      mapRelationship(
          sourceFrom,
          sourceTo,
          unrestricted,
          typeMapping.get(sourceFrom),
          typeMapping.get(sourceTo),
          unrestricted,
          false,
          models);
    }

    return transSetting;
  }

}
