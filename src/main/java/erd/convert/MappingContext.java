/*
 * Holds what relationship mappings need: the source and target models, the classes already known
 * for each type on either side, and the setting that receives the mappings.
 */
package erd.convert;

import java.util.Map;

import app.datatable.ClassElement;
import app.datatable.ModelClass;
import app.datatable.TransformSetting;

/**
 * The classes of the source and target models of a setting, by type, that relationship mappings
 * are made between.
 */
class MappingContext {
  final ModelClass sourceModel;
  /**
   * TypeKey does not override equals or hashCode, so a lookup finds a class only under the same
   * key object.
   */
  final Map<TypeKey, ClassElement> sourceMapping;
  final ModelClass targetModel;
  final Map<TypeKey, ClassElement> targetMapping;
  final TransformSetting setting;

  MappingContext(ModelClass sourceModel, Map<TypeKey, ClassElement> sourceMapping,
      ModelClass targetModel, Map<TypeKey, ClassElement> targetMapping, TransformSetting setting) {
    this.sourceModel = sourceModel;
    this.sourceMapping = sourceMapping;
    this.targetModel = targetModel;
    this.targetMapping = targetMapping;
    this.setting = setting;
  }
}
