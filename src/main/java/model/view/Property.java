/*
 * Only the name is visible here; what a property wraps is up to its implementation.
 */
package model.view;

/**
 * A property of a {@link ModelNode}, by name.
 */
public interface Property {
  String getName();
}
