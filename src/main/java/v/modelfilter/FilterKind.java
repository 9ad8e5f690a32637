package v.modelfilter;

/** The kind of model element type a ModelFilter selects. */
public enum FilterKind
{
  /**
   * Only BuiltIn uses its name as model type; others use fixed IDs.
   */
  BuiltIn,
  GenericModel,
  TempModel,
  Diagram
}
