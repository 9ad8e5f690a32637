/*
 * Defines the read-only query surface that ElementBase and the nodes made by ModelFactory
 * implement. Per-property queries take a Property, and NodeReport passes each Property it got from
 * getProperties back into them on the same node. Relationship queries return nodes as well, so a
 * walk from one node can reach its relationships and their ends without leaving this interface.
 */
package model.view;

import app.datatable.ColumnElement;
import app.datatable.ModelStore;
import app.proxy.ElementProxy;

/**
 * A read-only node over a model element: its type, names, documentation, properties and their
 * values, stereotypes, tagged values, children, relationships and their ends, and views.
 */
public interface ModelNode {
  ClassifierView[] getViews();

  boolean hasStereotype(Stereotype stereotype);

  String getType();

  String getNickname();

  Class getValueClass(Property prop);

  String[] getStereotypeNames(Property prop);

  String getEnumValue(Property prop);

  String getTagValue(Property prop);

  TaggedValue[] getTaggedValues();

  String getReferenceName(Property prop);

  ModelNode getReferencedElement(Property prop);

  String getTextValue(Property prop);

  boolean hasProperty(String name);

  boolean isEnumeration(Property prop);

  boolean isTagged(Property prop);

  boolean isReference(Property prop);

  boolean isMetaModelElement(Property prop);

  boolean isText(Property prop);

  Property[] getProperties();

  Property getProperty(String name);

  Property getProperty(String name, String qualifier);

  ModelNode[] getChildren();

  ModelNode[] getChildrenOfValue(Property prop);

  ModelNode getElementValue(Property prop);

  ModelNode getMetaElementValue(Property prop);

  /**
   * NodeReport dereferences this without a null check, casting it to RelationshipElement for
   * relationship nodes and reading other property values through its meta-model element.
   */
  ColumnElement getProxy();

  boolean isCollectionValue(Property prop);

  boolean isListValue(Property prop);

  boolean isBooleanValue(Property prop);

  boolean isSingleElementValue(Property prop);

  boolean isSingleElementValue2(Property prop);

  boolean hasRelationships();

  String getId();

  ModelNode getToModelElement();

  String getDocumentation();

  long getLongValue(Property prop);

  ModelNode[] getFromRelationships();

  ModelNode[] getToRelationships();

  ModelNode[] getFromRelationshipEnds();

  ModelNode[] getToRelationshipEnds();

  String getName();

  ModelNode getParent();

  ElementProxy getEmptyProxy();

  String getQualifiedPath();

  /** The nicknames of the node's ancestors, outermost first, joined by dots. */
  String getQualifiedName();

  int getIntValue(Property prop);

  ModelNode[] getCollectionValue(Property prop);

  ModelNode getModelReference(Property prop);

  ModelStore getModelRepository();
}
