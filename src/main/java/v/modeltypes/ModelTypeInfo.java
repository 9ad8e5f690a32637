package v.modeltypes;

/**
 * The model type a table view creates its rows of.
 */
public class ModelTypeInfo
{
}
