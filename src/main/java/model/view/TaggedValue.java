/*
 * hasStringValue and hasValueReference say which of the text and reference getters carries a
 * value; NodeReport prefers the text.
 */
package model.view;

/**
 * A tagged value of a node: its name, type, text value or the name of the element it refers to,
 * its enumeration and its definition.
 */
public interface TaggedValue {
  String getValueReference();

  String getName();

  String getStringValue();

  int getType();

  boolean hasValueReference();

  boolean hasStringValue();

  ModelNode getEnumeration();

  ModelNode getDefinition();
}
