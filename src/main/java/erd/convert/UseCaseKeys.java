/*
 * Splits use cases into non-extended and extended keys by the isExtended pattern, and adds a
 * built-in Actor key.
 */
package erd.convert;

import v.modelfilter.ModelFilter;

class UseCaseKeys {
   final TypeKey useCaseNotExtended = new TypeKey(ModelFilter.ofTypeAndPattern("UseCase", "isExtended=false"));
   final TypeKey useCaseExtended = new TypeKey(ModelFilter.ofTypeAndPattern("UseCase", "isExtended=true"));
   final TypeKey actor = new TypeKey(ModelFilter.ofBuiltIn("Actor"));
}
