/*
 * Looks up the profile definition of a model type and returns the parent types it declares, which
 * are the types whose elements may contain elements of that type.
 */
package v.modelfilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import app.alvotor.PropertyDefinitionSet;
import app.datatable.ProfileRegistry;

/**
 * Finds the model types whose elements may hold children of a type.
 */
public class TypeNameLookup
{
  /**
   * The parent types of the model type, as its profile names them; null when it has no
   * definition.
   *
   * @param modelType the child type
   * @return a new collection the caller may change
   */
  public Collection<String> findTypeNames(String modelType)
  {
    PropertyDefinitionSet definitions = ProfileRegistry.getInstance().getDefinitionSet(modelType);
    // Null, not an empty collection, means no answer is known. A declared but empty parent list
    // gives an empty collection.
    if (definitions == null || definitions.getParentTypes() == null)
    {
      return null;
    }
    // Copied into a new ArrayList, so changes by the caller never reach the definition set.
    return new ArrayList<String>(Arrays.asList(definitions.getParentTypes()));
  }
}
