/*
 * Merges the tagged value definitions of stereotypes into one entry per property name. collectFrom
 * walks an element's applied stereotypes and passes each definition to collectDefinition.
 * collectDefinition fills two maps that the caller owns: single holds the first definition seen
 * for each name, and multiple repeats the entries whose name a second stereotype also declares.
 * The first definition decides the value type, enumeration and element types, and entries sort by
 * name ignoring case.
 */
package app.columns;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import app.datatable.ColumnElement;
import app.datatable.DiagramElement;
import app.datatable.RelationTypeResolver;
import app.datatable.StereotypeElement;
import app.datatable.TaggedValueContainer;
import app.datatable.TaggedValueDefinition;
import app.datatable.ValueConstraint;
import app.datatable.ValueFormat;
import app.model.ModelRepository;
import app.values.ValueType;
import v.model.ModelQuery;
import v.modelfilter.ModelFilter;

/**
 * A custom property (tagged value) that stereotypes of the shown types declare, gathered by name:
 * its value type, its enumeration, the element types it refers to, and the stereotype declaring it
 * (or that several do).
 */
class CustomPropertyInfo implements Comparable<CustomPropertyInfo> {
  private final String name;
  private final String stereotypeName;
  private final String baseType;
  /**
   * The only mutable field; collectDefinition sets it when a second stereotype declares the same
   * name, and nothing clears it.
   */
  private boolean multipleStereotypes;

  final ValueType propertyType;
  final ValueFormat typeFilter;
  final ValueConstraint enumDefinition;
  final ModelFilter[] elementTypes;

  private CustomPropertyInfo(ModelFilter type, StereotypeElement stereotype, TaggedValueDefinition definition) {
    this.name = definition.getName();
    // With no stereotype, the name stays null and the base type comes from the model type filter
    // instead.
    this.stereotypeName = stereotype == null ? null : stereotype.getName();
    this.baseType = stereotype == null ? type.getModelType() : stereotype.getBaseType();
    this.propertyType = definition.getValueType();
    this.typeFilter = null;
    // For enumerations the definition itself serves as the enumeration; other value types leave it
    // null, and elementTypes is likewise null unless the value refers to model elements.
    this.enumDefinition = this.propertyType == ValueType.ENUMERATION ? definition : null;
    this.elementTypes = this.propertyType == ValueType.MODEL_ELEMENT || this.propertyType == ValueType.MODEL_ELEMENT_REF_COLLECTION
        ? RelationTypeResolver.getTypesOf(definition) : null;
  }

  /**
   * Gathers the tagged values the stereotypes applied to the element declare.
   */
  static void collectFrom(ColumnElement element, ModelQuery query, ModelRepository store, Map<String, CustomPropertyInfo> single, Map<String, CustomPropertyInfo> multiple, Collection<String> excluded)
  {
    DiagramElement target = element.getMetaModelElement();
    // The applied stereotypes come as one comma-separated string; null or empty means there is
    // nothing to gather.
    String applied = target == null ? null : target.getStereotype();
    if (applied == null || applied.length() == 0) {
      return;
    }
    ModelFilter type = ModelFilter.ofBuiltIn(element.getModelType());
    for (String stereotypeName : applied.split(",")) {
      // A fresh iterator is made for each applied name, so every Stereotype element is scanned
      // again: "Entity, Audited" gives two full scans.
      Iterator<ColumnElement> stereotypes = query.iterateType("Stereotype");
      while (stereotypes != null && stereotypes.hasNext()) {
        ColumnElement candidate = stereotypes.next();
        // The applied name is trimmed and then must match exactly, case included; every matching
        // stereotype contributes its definitions.
        if (stereotypeName.trim().equals(candidate.getName()) && candidate.getMetaModelElement() instanceof StereotypeElement) {
          StereotypeElement stereotype = (StereotypeElement) candidate.getMetaModelElement();
          TaggedValueContainer values = stereotype.getTaggedValues();
          DiagramElement[] definitions = values == null ? null : values.toChildrenArray("TaggedValueDefinition");
          if (definitions != null) {
            for (DiagramElement definition : definitions) {
              collectDefinition(type, stereotype, (TaggedValueDefinition) definition, single, multiple, excluded);
            }
          }
        }
      }
    }
  }

  /**
   * Adds one tagged value definition. A name already listed as a use-case column is skipped; a
   * name declared by a second stereotype is marked as declared by several and listed in multiple
   * too.
   */
  static void collectDefinition(ModelFilter type, StereotypeElement stereotype, TaggedValueDefinition definition, Map<String, CustomPropertyInfo> single, Map<String, CustomPropertyInfo> multiple, Collection<String> excluded)
  {
    String name = definition.getName();
    if (name == null || excluded.contains(name)) {
      return;
    }
    CustomPropertyInfo known = single.get(name);
    if (known == null) {
      // The first definition seen wins: the entry keeps this stereotype and type even when later
      // stereotypes declare the name differently.
      single.put(name, new CustomPropertyInfo(type, stereotype, definition));
    } else if (stereotype != null && !stereotype.getName().equals(known.stereotypeName)) {
      // If A declares Priority and then B does, the A entry is flagged and put in multiple; a
      // repeat from A itself, or from a null stereotype, changes nothing.
      known.multipleStereotypes = true;
      multiple.put(name, known);
    }
  }

  String getName() {
    return this.name;
  }

  String getStereotypeName() {
    return this.stereotypeName;
  }

  String getBaseType() {
    return this.baseType;
  }

  boolean hasMultipleStereotypes() {
    return this.multipleStereotypes;
  }

  public int compareTo(CustomPropertyInfo other) {
    return String.CASE_INSENSITIVE_ORDER.compare(this.name, other.name);
  }
}
